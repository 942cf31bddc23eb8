/*
 * Calls host.slotDlgConfirmClearOk on every click it receives, whatever the dialog instance or the
 * which index.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class ClearConfirmListener2 implements DialogInterface.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	ClearConfirmListener2(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		this.host.slotDlgConfirmClearOk();
	}
}
