package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetFrame owner;

    PopupDismissListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Closing the popup also dismisses its helper and resets the timer to 0.
     */
    @Override
    public final void onDismiss() {
        this.owner.questionPopupHelper.dismiss();
        this.owner.timer.setValue(0);
    }
}
