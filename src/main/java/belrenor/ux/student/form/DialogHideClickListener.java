/*
 * Dialog button handler that calls the classroom frame's checkLicenseAndShow, whichever button was
 * pressed.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DialogHideClickListener implements DialogInterface.OnClickListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	DialogHideClickListener(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		frame.checkLicenseAndShow();
	}

}
