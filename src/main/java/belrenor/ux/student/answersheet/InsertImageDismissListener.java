/*
 * Unchecks the insert-image toolbar button whenever the insert-picture popup closes, however it
 * was closed, keeping the toolbar in step.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class InsertImageDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPanel owner;

    InsertImageDismissListener(AnswerSheetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.drawToolbar.setToolChecked(R.id.as_btn_insertImage, false);
    }
}
