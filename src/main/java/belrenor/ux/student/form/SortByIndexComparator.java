package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

/**
 * Orders entries ascending by the Integer in items[2]. Equal values never compare as 0.
 */
public final class SortByIndexComparator implements Comparator {
	public SortByIndexComparator(QuizResultForm quizResultForm)
	{
	}
	private QuizResultForm owner;
	/**
	 * Same ordering as compare, on already cast items.
	 */
	private static int compareIndex(TaskOptions arg0, TaskOptions arg1)
	{
		return ((Integer)arg0.items[2]).intValue()<((Integer)arg1.items[2]).intValue()?-1:1;
	}
	/**
	 * Cast fails unless both arguments are TaskOptions with an Integer at items[2].
	 */
	@Override
	public final int compare(Object arg0, Object arg1) {
		return ((Integer)((TaskOptions)arg0).items[2]).intValue()<((Integer)((TaskOptions)arg1).items[2]).intValue()?-1:1;
	}
};
