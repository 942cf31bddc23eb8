/*
 * On any button click, shows the offline update dialog and makes it the About button's dialog.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	private FrmClassroom form;

	DialogOkListener(FrmClassroom frmClassroom) {
		this.form = frmClassroom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		form.websiteMenu.show();
		form.btnAbout.setDialog(form.websiteMenu);

	}
}
