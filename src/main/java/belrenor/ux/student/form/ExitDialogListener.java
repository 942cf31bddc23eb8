/*
 * Finishes the LicenseDialog's host activity whichever dialog button was pressed, since buttonId
 * is ignored.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
	private LicenseDialog owner;

	ExitDialogListener(LicenseDialog licenseDialog) {
		owner = licenseDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int buttonId) {
		owner.host.finish();
	}
}
