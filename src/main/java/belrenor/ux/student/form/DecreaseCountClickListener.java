/*
 * Decrements the quiz view's font size by one on each click and applies it only while the result
 * stays at 20 or above, so 20 is the floor.
 */
package belrenor.ux.student.form;

import android.view.View;

final class DecreaseCountClickListener implements View.OnClickListener {
    private QuizFrame owner;

    DecreaseCountClickListener(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void onClick(View v) {
        int current = owner.quizView.getFontSize() - 1;
        if (current >= 20) {
            owner.applyFontScale(current);
        }
    }
}
