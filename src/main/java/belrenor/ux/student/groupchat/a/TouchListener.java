/*
 * Receives touch-down and touch-up motion events, plus a reset notification.
 */
package belrenor.ux.student.groupchat.a;

import android.view.MotionEvent;

public interface TouchListener {
	public void onTouchDown(MotionEvent event);

	public void onTouchUp(MotionEvent event);

	public void onReset();
}
