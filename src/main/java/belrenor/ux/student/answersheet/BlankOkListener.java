/*
 * Click handler for OK. Outside read-only mode it calls submitAnswers, which saves the typed blank
 * texts if they changed and fires notifier.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class BlankOkListener implements DialogInterface.OnClickListener {

    BlankOkListener(BlankAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (!dialog.readOnly)
        {
            dialog.submitAnswers();
        }
    }

    private BlankAnswerDialog dialog;

}
