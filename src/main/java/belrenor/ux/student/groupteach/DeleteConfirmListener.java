/*
 * Dialog button handler that calls slotDlgConfirmDeleteOk on its GroupTeachFileRecv, whatever
 * button index it receives.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    private GroupTeachFileRecv teacher;

    DeleteConfirmListener(GroupTeachFileRecv teacher)
    {
        this.teacher = teacher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.teacher.slotDlgConfirmDeleteOk();
    }
}
