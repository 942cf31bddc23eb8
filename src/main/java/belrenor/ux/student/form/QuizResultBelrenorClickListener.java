package belrenor.ux.student.form;

import android.view.View;

/**
 * Forwards a click to quizResultBelrenorCommand with no arguments; that field must already be set.
 */
final class QuizResultBelrenorClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	QuizResultBelrenorClickListener(ClassroomHomeLoggedForm owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.quizResultBelrenorCommand.a(new Object[0]);
	}
}
