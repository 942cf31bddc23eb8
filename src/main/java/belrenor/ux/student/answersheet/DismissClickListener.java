/*
 * Negative-button handler for TrueFalseAnswerDialog; a choice already written by
 * ChoiceClickListener2 stays in place, and it only passes an empty array to callbacks.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private TrueFalseAnswerDialog dialog;

	DismissClickListener(TrueFalseAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.callbacks.a(new Object[0]);
	}
}
