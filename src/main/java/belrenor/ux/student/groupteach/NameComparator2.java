/*
 * Orders TaskOptions by title using String.compareTo and places empty titles after all others; two
 * empty titles compare equal.
 */
package belrenor.ux.student.groupteach;

import java.util.Comparator;

import belrenor.util.TaskOptions;

// 按名字排序
public final class NameComparator2 implements Comparator
{
	private ClassroomFileSubmitFrame host;

	public NameComparator2(ClassroomFileSubmitFrame frame)
	{
	}

	private static int compareByName(TaskOptions taskOptions, TaskOptions taskOptions2)
	{
		if (taskOptions.title.isEmpty())
		{
			return 1;
		}
		if (taskOptions2.title.isEmpty())
		{
			return -1;
		}
		return taskOptions.title.compareTo(taskOptions2.title);
	}

	public final int compare(Object obj, Object obj2)
	{
		TaskOptions taskOptions = (TaskOptions) obj;
		TaskOptions taskOptions2 = (TaskOptions) obj2;
		// compareTo is case-sensitive by character code, so "Zoo" sorts before "apple"; a null
		// title throws here.
		if (taskOptions.title.isEmpty())
		{
			return taskOptions2.title.isEmpty() ? 0 : 1;
		}
		if (taskOptions2.title.isEmpty())
		{
			return -1;
		}
		return taskOptions.title.compareTo(taskOptions2.title);
	}
	
}
