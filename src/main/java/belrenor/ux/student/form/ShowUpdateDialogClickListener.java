/*
 * Dialog button handler that shows the frame's cloud menu and then passes that same menu to the
 * about button through setDialog.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

/**
 * 点击按钮显示菜单对话框
 */
final class ShowUpdateDialogClickListener implements DialogInterface.OnClickListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	ShowUpdateDialogClickListener(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		frame.cloudMenu.show();
		frame.btnAbout.setDialog(frame.cloudMenu);
	}

}
