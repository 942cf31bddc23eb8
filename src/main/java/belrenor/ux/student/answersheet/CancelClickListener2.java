/*
 * Negative-button handler for an editable HandwrittenAnswerDialog: it stores nothing and only
 * passes an empty argument array to the dialog's callbacks signal.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	private HandwrittenAnswerDialog dialog;

	CancelClickListener2(HandwrittenAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.callbacks.a(new Object[0]);
	}
}
