/*
 * Orders TaskOptions by the Long time in items[2], earliest first, with zero times placed after
 * all others.
 */
package belrenor.ux.student.groupteach;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class TimeComparator implements Comparator
{
    private GroupTeachFileRecv teacher;

    public TimeComparator(GroupTeachFileRecv teacher){
    }
    
    private static int compareTimes(TaskOptions t1,TaskOptions t2){
        Long l1=(Long) t1.items[2];
        Long l2=(Long) t2.items[2];
        if ((l1 == 0) || (l2 == 0)){
            return l1 == 0 ? 1 : -1;
        }
        return l1 < l2 ? -1 : 1;
    }
    
    @Override
    public final int compare(Object o1, Object o2)
    {
        TaskOptions t1=(TaskOptions) o1;
        TaskOptions t2=(TaskOptions) o2;
        
        // items[2] must hold a Long. Any other type throws ClassCastException, and null throws
        // NullPointerException at the first comparison with 0.
        Long l1=(Long) t1.items[2];
        Long l2=(Long) t2.items[2];
        // Returns -1 only when l1 is nonzero and l2 is zero or larger. Equal times give 0; every
        // other case gives 1.
        if (l1 != 0){
            // Example: 3 and 7 give -1, 7 and 3 give 1, 5 and 0 give -1, and 0 and 5 give 1.
            if (l2 != 0){
                if (l1 < l2)
                    return -1;
                if (l1.longValue() == l2.longValue())
                    return 0;
            }else{
                return -1;
            }
        }else if (l2 == 0){
            return 0;
        }
        
        return 1;
    }
}
