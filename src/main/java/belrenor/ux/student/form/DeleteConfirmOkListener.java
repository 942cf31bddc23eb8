/*
 * Forwards the OK button of the single-file delete dialog to form.slotDlgConfirmDeleteOk, ignoring
 * the button index it receives.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    private ClassroomFileRecvForm form;

    DeleteConfirmOkListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        form.slotDlgConfirmDeleteOk();
    }
}
