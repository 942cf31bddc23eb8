/*
 * Click handler that only opens the owning AnswerSheetFrame's submit dialog, which the frame must
 * have created beforehand.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    ShowMenuClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.submitDialog.show();
    }
}
