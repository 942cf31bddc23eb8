/*
 * Closes the range dialog after a pick; only for a new index does it store it, relabel the button
 * and call loadFileList, because the range filter is applied while files are read.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class WithinChoiceListener2 implements android.content.DialogInterface.OnClickListener {
	private QuizResultForm quizForm;
	WithinChoiceListener2(QuizResultForm quizForm) {
		this.quizForm= quizForm;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (quizForm.withinIndex!= which) {
			quizForm.withinIndex= which;
			quizForm.withinButton.setText(quizForm.withinLabels[quizForm.withinIndex]);
			quizForm.loadFileList();
		}
	}
}
