/*
 * Click handler that commits the active capture mode of the owning AnswerSheetFrame, either a
 * camera capture or a handwriting save, checking the camera first.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    NavigationClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.cameraView.getRootView().getVisibility() == View.VISIBLE) {
            // Confirm and cancel are disabled before the capture starts, so repeated presses
            // cannot begin a second capture. Nothing here enables them again.
            this.owner.confirmButton.setEnabled(false);
            this.owner.cancelButton.setEnabled(false);
            this.owner.cameraView.focusAndCapture();
        } else if (this.owner.handwritingView.getRootView().getVisibility() == View.VISIBLE) {
            this.owner.handwritingView.saveAndNotifyAsync();
        }
    }
}
