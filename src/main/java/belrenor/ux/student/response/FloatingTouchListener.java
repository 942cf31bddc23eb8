/*
 * Lets the user drag a floating window. On each move event it sets the window's top-left to the
 * raw screen touch point, writing into the controller's shared layoutParams, and asks the window
 * manager to lay the view out again.
 */
package belrenor.ux.student.response;

import android.view.MotionEvent;
import android.view.View;

final class FloatingTouchListener implements View.OnTouchListener
{
	private FloatingWindowController controller;

	FloatingTouchListener(FloatingWindowController controller)
	{
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			this.controller.layoutParams.x = ((int) event.getRawX());
			this.controller.layoutParams.y = ((int) event.getRawY());
			this.controller.windowManager.updateViewLayout(this.controller.floatingView, this.controller.layoutParams);
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
