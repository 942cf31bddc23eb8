/*
 * Click handler for the Close button; it only fires the dialog's notifier, and only when the
 * dialog is not read-only.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class EssayCloseListener implements DialogInterface.OnClickListener {

    EssayCloseListener(EssayAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (!this.dialog.readOnly) {
            this.dialog.notifier.a(new Object[0]);
        }
    }

    private EssayAnswerDialog dialog;
}
