/*
 * Dialog button handler that calls the file submit form's slotDlgConfirmDeleteOk and ignores which
 * dialog and button fired.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    private ClassroomFileSubmitForm host;

    ConfirmDeleteListener(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        host.slotDlgConfirmDeleteOk();
    }
}
