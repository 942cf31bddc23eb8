/*
 * Routes view clicks to the AnswerSheetFrame given at construction, moving it toward a later
 * unanswered item. No state is kept beyond the owner.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    SecondActionClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Forwards the click to the owning frame's focusNextUnanswered.
     */
    @Override
    public final void onClick(View v) {
        this.owner.focusNextUnanswered();
    }
}
