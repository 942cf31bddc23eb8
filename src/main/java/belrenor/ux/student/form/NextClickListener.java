/*
 * Handles Next in the offline update dialog. When the dialog's step equals its ready state and a
 * service is attached, it runs the offline update with the chosen file path, shows the result
 * message and moves to the end step.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class NextClickListener implements DialogInterface.OnClickListener {
    private OfflineUpdateDialog dialog;
    
    NextClickListener(OfflineUpdateDialog offlineUpdateDialog) {
        dialog = offlineUpdateDialog;
    }
	@Override
	public final void onClick(DialogInterface dialog,int which) {
		if (this.dialog.step == OfflineUpdateDialog.readyState(this.dialog) && this.dialog.service != null) {
			String offlineUpdateFile = this.dialog.fileEdit.getText().toString();
			int bindResult = this.dialog.service.getWksLicenseBinder().offlineUpdate(offlineUpdateFile);
			String bindMessage = this.dialog.service.getWksLicenseBinder().getBindMessage(bindResult);
			this.dialog.endInfoView.setText(bindMessage);
			// A result of 1 marks the update as done. Any other result still goes to the end step,
			// showing its message.
			if (bindResult == 1) {				
				this.dialog.done = true;
			}
			this.dialog.step = this.dialog.endStep;
		}
		// Runs even when no update took place, so the screens still match the current step.
		this.dialog.updateStepView();
	}

}
