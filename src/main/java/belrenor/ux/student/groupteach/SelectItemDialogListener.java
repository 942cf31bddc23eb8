/*
 * Applies a choice from the sort dialog. The dialog is always dismissed; only a new choice updates
 * sortMode, the button label and the list.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

/** 提交文件-排序弹窗点击item触发 */
final class SelectItemDialogListener implements DialogInterface.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	SelectItemDialogListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.dismiss();
		if(this.host.sortMode != which)		// 若不是再次点击同一个排序按钮
		{			
			this.host.sortMode = which;
			// which is also the index into sortOptions, so the dialog's items have to be in the
			// same order as that array.
			this.host.btnSort.setText(this.host.sortOptions[this.host.sortMode]);
			this.host.refreshList();   //再次显示到界面上
		}
	}
}
