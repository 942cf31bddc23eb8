/*
 * Click handler that backs out of whichever capture mode the owning AnswerSheetFrame is showing.
 * It checks the camera view before the handwriting view, so the camera branch wins if both are
 * visible.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    NavigateClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Camera visible: release the camera, then notify eventNotifier. Handwriting visible: run
     * restartSession. Neither visible: nothing happens.
     */
    @Override
    public final void onClick(View v) {
        if (this.owner.cameraView.getRootView().getVisibility() == View.VISIBLE) {
            HandwritingCameraView handwritingCameraView = this.owner.cameraView;
            // The camera is released before eventNotifier fires, so listeners never see a
            // still-open camera.
            handwritingCameraView.releaseCamera();
            handwritingCameraView.eventNotifier.a(new Object[0]);
        } else if (this.owner.handwritingView.getRootView().getVisibility() == View.VISIBLE) {
            this.owner.handwritingView.restartSession();
        }
    }
}
