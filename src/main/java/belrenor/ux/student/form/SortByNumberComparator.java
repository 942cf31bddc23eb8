package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

/**
 * Orders entries ascending by the Long in items[1]. Equal values compare as 0.
 */
public final class SortByNumberComparator implements Comparator {
    public SortByNumberComparator(QuizResultForm quizResultForm)
    {
    }
    private QuizResultForm owner;
    /**
     * Same ordering as compare for unequal values, on already cast items.
     */
    private static int compareNumber(TaskOptions arg0, TaskOptions arg1)
    {
        return ((Long)arg0.items[1]).longValue()<((Long)arg1.items[1]).longValue()?-1:1;
    }
    /**
     * Auto-unboxing does the comparison, so a null items[1] throws.
     */
    @Override
    public final int compare(Object arg0, Object arg1) {
        return Long.compare((Long)((TaskOptions)arg0).items[1], (Long)((TaskOptions)arg1).items[1]);
    }
}
