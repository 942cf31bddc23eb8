/*
 * Click handler that shows the classroom frame's manual popup, whatever view was clicked.
 */
package belrenor.ux.student.form;

import android.view.View;

/**
 * 显示对话框
 */
final class ShowDialogClickListener implements View.OnClickListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	ShowDialogClickListener(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		frame.manualPopup.show();
	}

}
