/*
 * Negative-button handler used when HandwrittenAnswerDialog is view-only; it only passes an empty
 * argument array to the dialog's callbacks signal.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
	private HandwrittenAnswerDialog dialog;

	CloseClickListener(HandwrittenAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.callbacks.a(new Object[0]);
	}
}
