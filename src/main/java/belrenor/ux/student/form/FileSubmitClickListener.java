/*
 * On each click, sends an empty argument array through the form's fileSubmitCommand, which must be
 * assigned before the first click.
 */
package belrenor.ux.student.form;

import android.view.View;

final class FileSubmitClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	FileSubmitClickListener(ClassroomHomeLoggedForm answerActivity) {
		owner = answerActivity;
	}

	@Override
	public final void onClick(View view) {
		owner.fileSubmitCommand.a(new Object[0]);
	}
}
