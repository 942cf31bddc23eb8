/*
 * Press-and-hold toggle for looking at the question paper. Pressing shows the paper, list and
 * splitter and hides the handwriting and camera views. Releasing hides them again and resumes the
 * mode named by the confirm button's label.
 */
package belrenor.ux.student.answersheet;

import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.client.R;

final class PageTouchToggleListener implements View.OnTouchListener {
    private AnswerSheetFrame owner;

    PageTouchToggleListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.paperView.setVisibility(View.VISIBLE);
            this.owner.listScrollView.setVisibility(View.VISIBLE);
            this.owner.splitter.setVisibility(View.VISIBLE);
            this.owner.handwritingView.refresh();
            this.owner.handwritingView.hideAll();
            this.owner.cameraView.hideCameraView();
            this.owner.floatingButton.setChecked(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The confirm button's text serves as the mode marker. When it reads the take-picture
            // string the camera restarts; otherwise the handwriting canvas is shown.
            if (this.owner.confirmButton.getText().equals(this.owner.resources.getString(R.string.IDS_ANSWERSHEET_TAKE_PICTURE))) {
                this.owner.cameraView.startCamera();
            } else {
                this.owner.handwritingView.showCanvas();
            }
            this.owner.paperView.setVisibility(View.GONE);
            this.owner.listScrollView.setVisibility(View.GONE);
            this.owner.splitter.setVisibility(View.GONE);
            this.owner.floatingButton.setChecked(false);
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its own
        // handling.
        return false;
    }
}
