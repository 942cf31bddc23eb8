/*
 * Clears the width button's checked state on the toolbar whenever the width popup closes, whatever
 * closed it.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class ToolbarDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPanel owner;

    ToolbarDismissListener(AnswerSheetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.drawToolbar.resetWidthChecked(false);
    }
}
