/*
 * Dialog button handler that returns the owning AnswerSheetFrame to its paper view, then fires the
 * frame's no-argument signal with an empty payload.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    private AnswerSheetFrame owner;

    ConfirmClickListener3(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.resetToPaper();
        this.owner.noArgSignal.a(new Object[0]);
    }
}
