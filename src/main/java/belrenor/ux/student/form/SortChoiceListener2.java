/*
 * Closes the sort dialog after a pick; only when the index actually changed does it store the new
 * index, relabel the button and re-sort the current rows without reloading files.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SortChoiceListener2 implements DialogInterface.OnClickListener {
	private QuizResultForm quizForm;
	SortChoiceListener2(QuizResultForm quizForm) {
		this.quizForm= quizForm;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (quizForm.sortIndex != which) {
			quizForm.sortIndex= which;
			quizForm.sortButton.setText(quizForm.sortLabels[quizForm.sortIndex]);
			quizForm.applySortOrder();
		}
	}
}
