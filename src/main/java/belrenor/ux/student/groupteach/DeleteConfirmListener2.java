/*
 * Calls host.slotDlgConfirmDeleteOk on every click it receives, whatever the dialog instance or
 * the which index.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

/** 提交文件删除弹窗确认删除按钮触发 */
final class DeleteConfirmListener2 implements DialogInterface.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	DeleteConfirmListener2(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		host.slotDlgConfirmDeleteOk();
	}
}
