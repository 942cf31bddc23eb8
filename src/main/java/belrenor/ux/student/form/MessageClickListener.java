/*
 * Passes each click on the message button on as an empty-argument call to the form's
 * messageCommand; that field must be set before any click.
 */
package belrenor.ux.student.form;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	MessageClickListener(ClassroomHomeLoggedForm ClassroomHomeLoggedForm) {
		this.owner = ClassroomHomeLoggedForm;
	}

	@Override
	public final void onClick(View view) {
		this.owner.messageCommand.a(new Object[0]);
	}
}
