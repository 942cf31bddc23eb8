/*
 * Dialog button handler that calls the file submit form's slotDlgConfirmClearOk and ignores which
 * dialog and button fired.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmClearListener implements DialogInterface.OnClickListener
{
    private ClassroomFileSubmitForm host;

    ConfirmClearListener(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        host.slotDlgConfirmClearOk();
    }
}
