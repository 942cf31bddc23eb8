/*
 * Click handler for Cancel. Outside read-only mode it sets the dialog's cancelled flag, so the
 * dismiss that follows saves nothing, and fires notifier.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class EssayCancelListener implements DialogInterface.OnClickListener {

    EssayCancelListener(EssayAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (!this.dialog.readOnly) {
            this.dialog.cancelled = true;
            this.dialog.notifier.a(new Object[0]);
        }
    }

    private EssayAnswerDialog dialog;
}
