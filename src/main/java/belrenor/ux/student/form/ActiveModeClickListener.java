/*
 * Handles the confirm button of the active-mode dialog. It reads the chosen mode and, for mode 2,
 * the code typed twice, then stores both values in the dialog's prefs.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ActiveModeClickListener implements DialogInterface.OnClickListener {
    private ActiveModeDialog dialog;
    
    ActiveModeClickListener(ActiveModeDialog activeModeDialog) {
        dialog = activeModeDialog;
    }
	@Override
	public final void onClick(DialogInterface dialog,int which) {
		String digitalCode = "";//数字密码
		// Only mode 2 reads the code fields. Any other mode stores an empty string as the code.
		if (this.dialog.activeMode == 2) {
			digitalCode = this.dialog.digitalCodeEdit.getText().toString().trim();
			String confirmCode = this.dialog.confirmCodeEdit.getText().toString().trim();
			// If the two entries differ, nothing is written to prefs.
			if (!digitalCode.equals(confirmCode)) {
				this.dialog.suppressDismiss = false;

				return;
			}
		}
		this.dialog.prefs.add("WksActiveMode", String.valueOf(this.dialog.activeMode), true);
		this.dialog.prefs.add("WksActiveDigitalCode", digitalCode, true);
		if (this.dialog.listener != null) {
			belrenor.liba.Callback listener = this.dialog.listener;
		}
	}

}
