/*
 * Positive-button handler for TrueFalseAnswerDialog. It acts only when the dialog is editable and
 * its answer field is non-null. It marks the question changed again if a choice was clicked since
 * show(), then passes an empty argument array to callbacks.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	private TrueFalseAnswerDialog dialog;

	ConfirmClickListener2(TrueFalseAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!this.dialog.readOnly && this.dialog.answer != null) {
			if (this.dialog.changed) {
				android.support.v4.media.a.j answer = this.dialog.answer;
				this.dialog.question.markChanged();
			}
			this.dialog.callbacks.a(new Object[0]);
		}
	}
}
