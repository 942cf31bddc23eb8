/*
 * Forwards each click to the form's fileRecvCommand signal with an empty argument array; that
 * field must already be set.
 */
package belrenor.ux.student.form;

import android.view.View;

final class FileRecvClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	FileRecvClickListener(ClassroomHomeLoggedForm owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.fileRecvCommand.a(new Object[0]);
	}
}
