/*
 * Orders TaskOptions by title, placing empty titles after all non-empty ones.
 */
package belrenor.ux.student.groupteach;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class NameComparator implements Comparator
{
    private GroupTeachFileRecv teacher;
    
    public NameComparator(GroupTeachFileRecv teacher){}

    private static int compareNames(TaskOptions t1, TaskOptions t2){
        if ((t1.title.isEmpty()) || (t2.title.isEmpty())){
            return t1.title.isEmpty() ? 1 : -1;
        }
        return t1.title.compareTo(t2.title);
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        TaskOptions t1=(TaskOptions) o1;
        TaskOptions t2=(TaskOptions) o2;
        // When both titles are empty the result is 0.
        if ((t1.title.isEmpty()) || (t2.title.isEmpty())){
            // Example: an empty title against "a" gives 1, so the empty one goes last; "a" against
            // an empty title gives -1.
            return t1.title.isEmpty() ? (t2.title.isEmpty() ? 0 : 1) : -1;
        }
        
        // Non-empty titles compare by String.compareTo, so "B" sorts before "a" by character code.
        return t1.title.compareTo(t2.title);
    }
}
