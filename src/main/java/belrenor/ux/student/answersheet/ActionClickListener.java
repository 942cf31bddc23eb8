/*
 * Routes view clicks back to the AnswerSheetFrame passed in at construction and keeps no state
 * beyond that owner reference.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    ActionClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Forwards the click to the owning frame's focusPreviousUnanswered.
     */
    @Override
    public final void onClick(View v) {
        this.owner.focusPreviousUnanswered();
    }
}
