/*
 * Sorts TaskOptions items by the Long in items[2], earliest first, placing zero times after every
 * nonzero one. The constructor's form argument is not kept.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class TimeComparator
        implements Comparator
{
    public TimeComparator(ClassroomFileRecvForm paramClassroomFileRecvForm) {}

    /**
     * Unlike compare, equal times give 1 here, and so do two zeros.
     */
    private static int compareByTime(TaskOptions paramHRecvFileInfo1, TaskOptions paramHRecvFileInfo2)
    {
        long l1 = ((Long)paramHRecvFileInfo1.items[2]).longValue();
        long l2 = ((Long)paramHRecvFileInfo2.items[2]).longValue();
        if (l1 == 0L) {
            return 1;
        }
        if (l2 == 0L) {
            return -1;
        }
        if (l1 < l2) {
            return -1;
        }
        return 1;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        TaskOptions paramHRecvFileInfo1 = (TaskOptions)paramObject1;
        TaskOptions paramHRecvFileInfo2 = (TaskOptions)paramObject2;
        // items[2] must hold a non-null Long; otherwise the cast or the unboxing throws.
        long l1 = ((Long)paramHRecvFileInfo1.items[2]).longValue();
        long l2 = ((Long)paramHRecvFileInfo2.items[2]).longValue();
        // Checked first so two zero times compare equal instead of reaching the zero rules.
        if (l1 == l2) {
            return 0;
        }
        if (l1 == 0L) {
            return 1;
        }
        if (l2 == 0L) {
            return -1;
        }
        // Returns 0 only for equal times, handled above. For example, 100 vs 200 gives -1, and 0 vs
        // 200 gives 1.
        if (l1 < l2) {
            return -1;
        }
        return 1;
    }
}
