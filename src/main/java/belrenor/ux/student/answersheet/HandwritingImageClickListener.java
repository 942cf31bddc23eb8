/*
 * When a handwriting item's image is clicked, hides the keyboard and asks the answer sheet to show
 * the answer dialog for that question's number.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class HandwritingImageClickListener implements View.OnClickListener {
    private HandwritingItemView view;

    HandwritingImageClickListener(HandwritingItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.paperView.hideKeyboard();
        this.view.paperView.slotQuestionAnswerDlgShow(this.view.question.getNumber());
    }
}
