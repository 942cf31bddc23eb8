/*
 * Accepts only names that end in ".html", with a case-sensitive match; these are the quiz pages
 * that loadFileList lists.
 */
package belrenor.ux.student.form;

import java.io.File;
import java.io.FilenameFilter;

final class QuizFileFilter implements FilenameFilter {
	private QuizResultForm quizForm;
	QuizFileFilter(QuizResultForm quizForm) {
	}
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".html");
	}
}
