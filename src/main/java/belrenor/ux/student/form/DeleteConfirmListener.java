/*
 * Ignores its arguments and calls slotDlgConfirmDeleteOk to delete the entry held in
 * pendingDelete.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private QuizResultForm quizForm;
	DeleteConfirmListener(QuizResultForm quizForm) {
		this.quizForm= quizForm;
	}
	public void onClick(DialogInterface dialog, int which) {
		quizForm.slotDlgConfirmDeleteOk();
	}
}
