/*
 * On any touch, shows the movie view's controls and reschedules their hiding; returning false lets
 * the view still handle the event.
 */
package belrenor.ux.student.groupteach;

import android.view.MotionEvent;
import android.view.View;

final class FrameTouchListener implements View.OnTouchListener {

    private GroupTeachMovieView frame;

    FrameTouchListener(GroupTeachMovieView frame) {

        this.frame = frame;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        frame.controlLayout.setVisibility(View.VISIBLE);
        frame.scheduleHide();

        return false;
    }
}
