/*
 * Sorts TaskOptions items by title in String.compareTo order, placing empty titles after all
 * non-empty ones. The constructor's form argument is not kept.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class NameComparator
        implements Comparator
{
    public NameComparator(ClassroomFileRecvForm paramClassroomFileRecvForm) {}

    /**
     * Same ordering as compare, except that two empty titles give 1 instead of 0.
     */
    private static int compareByName(TaskOptions paramHRecvFileInfo1, TaskOptions paramHRecvFileInfo2)
    {
        if (paramHRecvFileInfo1.title.isEmpty()) {
            return 1;
        }
        if (paramHRecvFileInfo2.title.isEmpty()) {
            return -1;
        }
        return paramHRecvFileInfo1.title.compareTo(paramHRecvFileInfo2.title);
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        TaskOptions paramHRecvFileInfo1 = (TaskOptions)paramObject1;
        TaskOptions paramHRecvFileInfo2 = (TaskOptions)paramObject2;
        if (paramHRecvFileInfo1.title.isEmpty()) {
            // Two empty titles compare equal, so the sort sees them as ties.
            return paramHRecvFileInfo2.title.isEmpty() ? 0 : 1;
        }
        if (paramHRecvFileInfo2.title.isEmpty()) {
            return -1;
        }
        return paramHRecvFileInfo1.title.compareTo(paramHRecvFileInfo2.title);
    }
}
