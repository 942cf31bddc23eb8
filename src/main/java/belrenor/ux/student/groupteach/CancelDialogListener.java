package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

/** 对话框取消时触发 */
final class CancelDialogListener implements DialogInterface.OnCancelListener
{
	private ClassroomFileSubmitFrame host;

	CancelDialogListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onCancel(DialogInterface dialogInterface)
	{
		// Cancelling ends the same way as the OK button in DialogOkListener: sizeCalculated set true.
		this.host.sizeCalculated = true;
	}
}
