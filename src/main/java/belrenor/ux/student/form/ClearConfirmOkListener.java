/*
 * Forwards the positive button of the clear-history dialog to form.slotDlgConfirmClearOk, ignoring
 * the button index it receives.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ClearConfirmOkListener implements DialogInterface.OnClickListener {
    private ClassroomFileRecvForm form;

    ClearConfirmOkListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        form.slotDlgConfirmClearOk();
    }
}
