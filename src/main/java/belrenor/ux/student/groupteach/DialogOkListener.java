/*
 * Sets host.sizeCalculated to true on any click; CancelDialogListener does the same on cancel, so
 * the flag is set whichever way the dialog closes.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	DialogOkListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		this.host.sizeCalculated = true;
	}
}
