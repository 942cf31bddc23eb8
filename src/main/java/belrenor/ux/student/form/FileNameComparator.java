/*
 * Orders file-list items by title using String.compareTo, so the order is case-sensitive and
 * uppercase letters sort before lowercase; empty titles go last. For example, "b", "", "A" sorts
 * to "A", "b", "".
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class FileNameComparator implements Comparator
{
    private ClassroomFileSubmitForm host;

    public FileNameComparator(ClassroomFileSubmitForm f)
    {
    }

    /**
     * Same rule, except that two empty titles yield 1 instead of 0.
     */
    private static int compare(TaskOptions left, TaskOptions right)
    {
        if (left.title.isEmpty())
        {
            return 1;
        }
        else if (right.title.isEmpty())
        {
            return -1;
        }
        else
        {
            return left.title.compareTo(right.title);
        }
    }

    public final int compare(Object left, Object right)
    {
        // Both titles must be non-null, since isEmpty is called on them.
        TaskOptions i1 = (TaskOptions) left;
        TaskOptions i2 = (TaskOptions) right;

        // The left title is checked first, so an empty left title yields 1, or 0 when the
        // right title is also empty.
        if (i1.title.isEmpty())
        {
            return i2.title.isEmpty() ? 0 : 1;
        }
        else if (i2.title.isEmpty())
        {
            return -1;
        }
        else
        {
            return i1.title.compareTo(i2.title);
        }
    }
}
