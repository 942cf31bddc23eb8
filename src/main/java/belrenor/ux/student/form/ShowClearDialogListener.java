/*
 * Opens the clear-history confirmation dialog, whose OK button leads to slotDlgConfirmClearOk.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowClearDialogListener implements
		android.view.View.OnClickListener {
	private QuizResultForm quizForm;
	ShowClearDialogListener(QuizResultForm quizForm) {
		this.quizForm = quizForm;
	}
	public void onClick(View v) {
		quizForm.clearHistoryDialog.show();
	}
}
