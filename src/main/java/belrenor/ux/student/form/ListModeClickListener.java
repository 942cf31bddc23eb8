/*
 * Back button listener that returns from the page view to the file list by calling
 * setListMode(true).
 */
package belrenor.ux.student.form;

import android.view.View;

final class ListModeClickListener implements
		android.view.View.OnClickListener {
	private QuizResultForm quizForm;
	ListModeClickListener(QuizResultForm quizForm) {
		this.quizForm = quizForm;
	}
	public void onClick(View v) {
		quizForm.setListMode(true);
	}
}
