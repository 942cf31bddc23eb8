/*
 * Increments the quiz view's font size by one on each click and applies it only while the result
 * is at most 40, so 40 is the ceiling.
 */
package belrenor.ux.student.form;

import android.view.View;

final class IncreaseCountClickListener implements View.OnClickListener {
    private QuizFrame owner;

    IncreaseCountClickListener(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void onClick(View v) {
        int current = owner.quizView.getFontSize() + 1;
        if (current <= 40) {
            owner.applyFontScale(current);
        }
    }
}
