package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetFrame owner;

    PopupDismissListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Closing the popup also submits its helper's answer and cancels timer task 0.
     */
    @Override
    public final void onDismiss() {
        this.owner.choiceAnswerView.submitAnswer();
        this.owner.timer.cancelTask(0);
    }
}
