/*
 * Forwards touches on the overlay view to the activity set on the OverlayWindow, but only when one
 * is set. Below API 19 each event is first moved down by getStatusBarHeight, which returns 0 when
 * a navigation bar is detected.
 */
package belrenor.util;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class OverlayTouchListener implements View.OnTouchListener {
    private OverlayWindow overlay;

    OverlayTouchListener(OverlayWindow mOverlay) {
        this.overlay = mOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Log.d("LockScreenView", "onTouch:" + motionEvent);
        // When no activity is set, events are dropped.
        if (this.overlay.activity != null) {
            if (Build.VERSION.SDK_INT < 19) {
                motionEvent.offsetLocation(0.0f, (float) this.overlay.getStatusBarHeight());
            }
            // The same MotionEvent object is passed on; offsetLocation has already changed it in
            // place.
            this.overlay.activity.dispatchTouchEvent(motionEvent);
        }
        // Returns false, so the overlay does not report the event as handled.
        return false;
    }
}
