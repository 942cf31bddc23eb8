/*
 * Sets the form's dialogDismissed flag when the progress dialog it is attached to is cancelled.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SubmitCancelListener implements DialogInterface.OnCancelListener {
	SubmitCancelListener(ClassroomFileSubmitForm form){
		this.form = form;
	}
	
	private ClassroomFileSubmitForm form;
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		form.dialogDismissed = true;
	}

}
