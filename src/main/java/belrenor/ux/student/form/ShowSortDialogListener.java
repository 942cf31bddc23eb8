/*
 * Opens the single-choice sort dialog, and SortChoiceListener2 handles the row that gets picked.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowSortDialogListener implements android.view.View.OnClickListener {
	private QuizResultForm quizForm;
	ShowSortDialogListener(QuizResultForm quizForm) {
		this.quizForm = quizForm;
	}
	public void onClick(View v) {
		quizForm.sortDialog.show();
	}
}
