/*
 * Click handler for the Close button; it only fires the dialog's notifier, and only when the
 * dialog is not read-only.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class BlankCloseListener implements DialogInterface.OnClickListener {

    BlankCloseListener(BlankAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        if (!dialog.readOnly) {
            dialog.notifier.a(new Object[0]);
        }
    }

    private BlankAnswerDialog dialog;

}
