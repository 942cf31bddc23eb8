/*
 * Does nothing when the eraser popup closes, and the constructor does not store the panel passed
 * to it.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class NoopDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPanel owner;
    NoopDismissListener(AnswerSheetPanel owner) {
    }

    @Override
    public final void onDismiss() {
    }
}
