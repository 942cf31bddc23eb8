/*
 * Orders file-list items in ascending order of the long stored at index 2 of their items array,
 * with zero values placed after every non-zero one. For example, 5, 0, 3 sorts to 3, 5, 0.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class DateColumnComparator implements Comparator
{
    private ClassroomFileSubmitForm host;

    private DateColumnComparator(ClassroomFileSubmitForm f)
    {
    }

    /**
     * Same ordering without an equality case, so equal non-zero values and two zeros both yield 1.
     */
    private static int compare(TaskOptions left, TaskOptions right)
    {
        long i1 = (Long) left.items[2];
        long i2 = (Long) right.items[2];

        if (i1 == 0)
        {
            return 1;
        }
        else if (i2 == 0)
        {
            return -1;
        }
        else if (i1 < i2)
        {
            return -1;
        }
        else
        {
            return 1;
        }
    }

    public final int compare(Object left, Object right)
    {
        TaskOptions i1 = (TaskOptions) left;
        TaskOptions i2 = (TaskOptions) right;

        // Index 2 must hold a non-null Long; otherwise the cast or the unboxing throws.
        long l1 = (Long) i1.items[2];
        long l2 = (Long) i2.items[2];

        // Equal values yield 0; otherwise a zero on the left yields 1, so zero values sort after every non-zero value.
        if (l1 == l2)
        {
            return 0;
        }
        else if (l1 == 0)
        {
            return 1;
        }
        else if (l2 == 0)
        {
            return -1;
        }
        else if (l1 < l2)
        {
            return -1;
        }
        else
        {
            // Only l1 greater than l2 reaches here.
            return 1;
        }
    }
}
