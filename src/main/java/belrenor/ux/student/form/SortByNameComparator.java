/*
 * Orders list entries by title with String.compareTo, case-sensitive by character code, so
 * "Quiz10" sorts before "Quiz2" and "B" before "a". compareName gives the same result on already
 * cast items.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class SortByNameComparator implements Comparator {
    public SortByNameComparator(QuizResultForm2 quizResultForm)
    {
    }
    private QuizResultForm2 form;
    private static int compareName(TaskOptions arg0, TaskOptions arg1)
    {
        return arg0.title.compareTo(arg1.title);
    }
    @Override
    public final int compare(Object arg0, Object arg1) {
        return ((TaskOptions)arg0).title.compareTo(((TaskOptions)arg1).title);
    }
}
