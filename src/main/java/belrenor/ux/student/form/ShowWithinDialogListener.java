/*
 * Opens the single-choice time-range dialog, and WithinChoiceListener2 handles the row that gets
 * picked.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowWithinDialogListener implements android.view.View.OnClickListener {
	private QuizResultForm quizForm;
	ShowWithinDialogListener(QuizResultForm quizForm) {
		this.quizForm = quizForm;
	}
	public void onClick(View v) {
		quizForm.withinDialog.show();
	}
}
