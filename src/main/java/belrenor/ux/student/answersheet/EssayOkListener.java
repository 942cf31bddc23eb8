/*
 * Click handler for OK. Outside read-only mode it calls submitAnswer, which stores the typed text
 * if it changed and fires notifier.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class EssayOkListener implements DialogInterface.OnClickListener {

    EssayOkListener(EssayAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        if (!this.dialog.readOnly) {
            this.dialog.submitAnswer();
        }
    }

    private EssayAnswerDialog dialog;

}
