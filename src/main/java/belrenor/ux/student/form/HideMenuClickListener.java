/*
 * View click handler that calls the classroom frame's checkLicenseAndShow, whatever view was
 * clicked.
 */
package belrenor.ux.student.form;

import android.view.View;

final class HideMenuClickListener implements View.OnClickListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	HideMenuClickListener(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		frame.checkLicenseAndShow();
	}

}
