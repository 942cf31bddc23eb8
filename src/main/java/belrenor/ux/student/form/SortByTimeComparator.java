package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

/**
 * Orders entries ascending by the timestamp Long in items[2], so the oldest comes first. Equal
 * times compare as 0.
 */
public final class SortByTimeComparator implements Comparator {
    public SortByTimeComparator(QuizResultForm2 quizResultForm)
    {
    }
    private QuizResultForm2 owner;
    private static int compareTime(TaskOptions arg0, TaskOptions arg1)
    {
        return ((Long)arg0.items[2]).longValue()<((Long)arg1.items[2]).longValue()?-1:1;
    }
    @Override
    public final int compare(Object arg0, Object arg1) {
        long t0 = ((Long)((TaskOptions)arg0).items[2]).longValue();
        long t1 = ((Long)((TaskOptions)arg1).items[2]).longValue();
        return t0 < t1 ? -1 : (t0 > t1 ? 1 : 0);
    }
}
