/*
 * Handles a ChoiceAnswerDialog's positive button: only in editable mode with non-null sheetData
 * does it call a on the dialog's notifier with an empty Object array.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private ChoiceAnswerDialog dialog;

    
    ConfirmClickListener(ChoiceAnswerDialog dialog) {
        this.dialog = dialog;
    }
    
    
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.dialog.readOnly) {
            if (this.dialog.sheetData != null) {
                if (this.dialog.changed) {
                    belrenor.liba.Callback sheetData = this.dialog.sheetData;
                    this.dialog.question.getNumber();
                }

                // Reached whether or not changed is set, so an unmodified confirm still calls the
                // notifier.
                this.dialog.notifier.a(new Object[0]);
            }
        }
    }
}
