/*
 * Dialog button handler that calls slotDlgConfirmClearOk on its GroupTeachFileRecv, whatever
 * button index it receives.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener
{
    private GroupTeachFileRecv teacher;

    ClearConfirmListener(GroupTeachFileRecv teacher)
    {
        this.teacher = teacher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.teacher.slotDlgConfirmClearOk();
    }
}
