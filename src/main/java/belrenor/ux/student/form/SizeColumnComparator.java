/*
 * Orders file-list items in ascending order of the long stored at index 5 of their items array,
 * with zero values placed after every non-zero one. For example, 40, 0, 7 sorts to 7, 40, 0.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class SizeColumnComparator implements Comparator
{
    private ClassroomFileSubmitForm host;

    public SizeColumnComparator(ClassroomFileSubmitForm f)
    {
    }

    /**
     * Same ordering without an equality case, so equal non-zero values and two zeros both yield 1.
     */
    private static int compare(TaskOptions left, TaskOptions right)
    {
        long i1 = (Long) left.items[5];
        long i2 = (Long) right.items[5];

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

        // Index 5 must hold a non-null Long; otherwise the cast or the unboxing throws.
        long l1 = (Long) i1.items[5];
        long l2 = (Long) i2.items[5];

        // Equal values compare as 0; zero values sort after every non-zero value.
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
            // Only a strictly greater non-zero value reaches here.
            return 1;
        }
    }
}
