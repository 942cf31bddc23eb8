/*
 * Dialog button handler that forwards any click to slotDlgConfirmSubmitBtnOk without reading the
 * dialog or the button index.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SubmitDialogOkListener implements DialogInterface.OnClickListener {
    private QuizFrame owner;

    SubmitDialogOkListener(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.slotDlgConfirmSubmitBtnOk();
    }
}
