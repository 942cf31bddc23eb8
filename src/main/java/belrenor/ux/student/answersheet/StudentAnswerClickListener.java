/*
 * Toggle handler for studentButton: it hides that button, reveals teacherButton and displays
 * referenceBitmap, the same state show() starts in.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class StudentAnswerClickListener implements View.OnClickListener {
	private HandwrittenAnswerDialog dialog;

	StudentAnswerClickListener(HandwrittenAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.studentButton.setVisibility(View.INVISIBLE);
		this.dialog.teacherButton.setVisibility(View.VISIBLE);
		this.dialog.imageView.setImageBitmap(this.dialog.referenceBitmap);
	}
}
