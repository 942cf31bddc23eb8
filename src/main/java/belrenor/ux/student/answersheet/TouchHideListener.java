/*
 * Touch handler that asks the camera to focus on each press while the owning frame's camera view
 * is visible; other touch actions are ignored.
 */
package belrenor.ux.student.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {

    private AnswerSheetFrame owner;

    TouchHideListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.owner.cameraView.getRootView().getVisibility() == View.VISIBLE) {
                this.owner.cameraView.triggerFocus();
            }
        }
        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
