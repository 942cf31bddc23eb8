/*
 * Declares one callback, onTouchEvent, that receives a MotionEvent and returns nothing.
 */
package belrenor.util;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent motionEvent);
}
