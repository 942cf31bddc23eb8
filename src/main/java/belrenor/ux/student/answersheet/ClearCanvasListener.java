/*
 * Calls the panel's resetCanvas when the clear confirmation's Yes is pressed, so the blank canvas
 * counts as changed.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class ClearCanvasListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetPanel owner;

    ClearCanvasListener(AnswerSheetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.resetCanvas();
    }
}
