/*
 * Ignores the dialog and button passed in and calls slotDlgConfirmClearOk, which deletes every
 * listed result.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ClearConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private QuizResultForm quizForm;
	ClearConfirmListener(QuizResultForm quizForm) {
		this.quizForm= quizForm;
	}
	public void onClick(DialogInterface dialog, int which) {
		quizForm.slotDlgConfirmClearOk();
	}
}
