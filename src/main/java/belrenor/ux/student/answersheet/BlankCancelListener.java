/*
 * Click handler for Cancel. Outside read-only mode it sets the dialog's cancelled flag, so the
 * dismiss that follows saves nothing, and fires notifier.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class BlankCancelListener implements DialogInterface.OnClickListener {

    BlankCancelListener(BlankAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {

        if (!dialog.readOnly) {
            dialog.cancelled = true;
            dialog.notifier.a(new Object[0]);
        }

    }

    private BlankAnswerDialog dialog;
}
