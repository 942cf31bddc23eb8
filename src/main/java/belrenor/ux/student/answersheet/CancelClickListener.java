/*
 * Handles a ChoiceAnswerDialog's negative button by calling a on the dialog's notifier with an
 * empty Object array.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private ChoiceAnswerDialog dialog;

    
    CancelClickListener(ChoiceAnswerDialog dialog) {
        this.dialog = dialog;
    }
    
    
    /**
     * Runs in read-only mode too, unlike ConfirmClickListener, which checks readOnly and sheetData
     * first.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.notifier.a(new Object[0]);
    }
}
