/*
 * Handles the progress dialog's cancel button by setting the form's dialogDismissed flag, the same
 * effect a cancel has.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ProgressCancelClickListener implements DialogInterface.OnClickListener {
	
	ProgressCancelClickListener(ClassroomFileSubmitForm form) {
		this.form = form;
	}
	
	private ClassroomFileSubmitForm form;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		form.dialogDismissed = true;
	}

}
