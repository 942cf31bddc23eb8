/*
 * Orders TaskOptions rows by title using String.compareTo, so the order is case-sensitive and
 * follows UTF-16 code units; QuizResultForm uses it for its sort-by-name choice.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

import belrenor.util.TaskOptions;

public final class FileNameComparator2 implements Comparator {
	private QuizResultForm quizForm;
	public FileNameComparator2(QuizResultForm quizForm) {
	}
	private static int compareName(TaskOptions fileItem, TaskOptions fileItem2) {
		return fileItem.title.compareTo(fileItem2.title);
	}
	@Override
	public final int compare(Object item1, Object item2) {
		TaskOptions fileItem= (TaskOptions) item1;
		TaskOptions fileItem2= (TaskOptions) item2;
		return fileItem.title.compareTo(fileItem2.title);
	}
}
