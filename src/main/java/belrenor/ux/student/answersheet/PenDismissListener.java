/*
 * When the color popup closes, clears the color button's checked state and makes the pen the
 * active tool again.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class PenDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPanel owner;

    PenDismissListener(AnswerSheetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.drawToolbar.resetColorChecked(false);
        owner.selectPen();
    }
}
