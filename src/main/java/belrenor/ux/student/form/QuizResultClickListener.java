/*
 * Forwards clicks to the form's quizResultCommand with no arguments; a null field there fails on
 * the first click.
 */
package belrenor.ux.student.form;

import android.view.View;

final class QuizResultClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	QuizResultClickListener(ClassroomHomeLoggedForm owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.quizResultCommand.a(new Object[0]);
	}
}
