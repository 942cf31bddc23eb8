package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class SecondPopupDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetFrame owner;

    SecondPopupDismissListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Keeps the true/false view in step when its window is dismissed.
     */
    @Override
    public final void onDismiss() {
        this.owner.trueFalseView.submitAnswer();
    }
}
