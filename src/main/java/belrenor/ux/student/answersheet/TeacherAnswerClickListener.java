/*
 * Toggle handler for teacherButton: it hides that button, reveals studentButton and displays
 * studentBitmap, which is null when the question has no image path.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class TeacherAnswerClickListener implements View.OnClickListener {
	private HandwrittenAnswerDialog dialog;

	TeacherAnswerClickListener(HandwrittenAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.studentButton.setVisibility(View.VISIBLE);
		this.dialog.teacherButton.setVisibility(View.INVISIBLE);
		this.dialog.imageView.setImageBitmap(this.dialog.studentBitmap);
	}
}
