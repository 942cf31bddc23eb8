package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

/**
 * Orders entries ascending by the Integer in items[2]. Equal values compare as 0.
 */
public final class SortByIndexComparator implements Comparator {
	public SortByIndexComparator(QuizResultForm quizResultForm)
	{
	}
	private QuizResultForm owner;
	/**
	 * Same ascending ordering as compare, on already cast items, but equal values never compare as 0.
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
		int i0 = ((Integer)((TaskOptions)arg0).items[2]).intValue(), i1 = ((Integer)((TaskOptions)arg1).items[2]).intValue();
		return i0<i1?-1:(i0==i1?0:1);
	}
};
