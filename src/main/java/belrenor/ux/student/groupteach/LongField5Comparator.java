/*
 * Orders TaskOptions by the Long in items[5], ascending, with 0 placed after every nonzero value;
 * for example 5, 0, 3 sorts to 3, 5, 0.
 */
package belrenor.ux.student.groupteach;

import java.util.Comparator;

import belrenor.util.TaskOptions;

/** 按 items[5] 的数值排序，0 排在最后 */
public final class LongField5Comparator implements Comparator
{
	private ClassroomFileSubmitFrame host;

	public LongField5Comparator(ClassroomFileSubmitFrame frame)
	{
	}

	private static int compareByField5(TaskOptions taskOptions, TaskOptions taskOptions2)
	{
		long longValue = ((Long) taskOptions.items[5]).longValue();
		long longValue2 = ((Long) taskOptions2.items[5]).longValue();
		if (longValue == 0)
		{
			return 1;
		}
		if (longValue2 == 0)
		{
			return -1;
		}
		return longValue < longValue2 ? -1 : 1;
	}

	public final int compare(Object obj, Object obj2)
	{
		TaskOptions taskOptions = (TaskOptions) obj;
		TaskOptions taskOptions2 = (TaskOptions) obj2;
		long longValue = ((Long) taskOptions.items[5]).longValue();
		long longValue2 = ((Long) taskOptions2.items[5]).longValue();
		// Equal values give 0. A zero first value gives 1, a nonzero value against zero gives -1,
		// and otherwise the smaller value comes first. items[5] must hold a Long or the cast
		// throws.
		if (longValue == longValue2)
		{
			return 0;
		}
		if (longValue != 0)
		{
			if (longValue2 == 0)
			{
				return -1;
			}
			if (longValue < longValue2)
			{
				return -1;
			}
		}
		return 1;
	}

}
