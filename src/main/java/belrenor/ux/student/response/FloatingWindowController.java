/*
 * Shows a view as its own floating window through WindowManager and removes it again. show builds
 * the layout parameters, places the window near the bottom-right corner, adds the view and
 * attaches a FloatingTouchListener. That listener later moves the window by editing this object's
 * layoutParams and windowManager. hide removes the view only if it is shown and then clears
 * floatingView, so calling hide twice does nothing the second time.
 */
package belrenor.ux.student.response;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatingWindowController
{
	WindowManager.LayoutParams layoutParams;
	protected WindowManager windowManager;
	protected View floatingView = null;

	public final View getView()
	{
		return floatingView;
	}

	public final void show(Context context, View floatingView)
	{
		this.layoutParams = new WindowManager.LayoutParams();
		this.windowManager = (WindowManager) context.getSystemService("window");
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// The window never takes focus, and touches outside it pass through to the windows behind
		// it.
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.alpha = 50.0F;
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Offsets from the display edges: for a 1280-wide display and a 200-wide view, x is 1020.
		this.layoutParams.x = (this.windowManager.getDefaultDisplay().getWidth() - floatingView.getWidth() - 60);
		this.layoutParams.y = (this.windowManager.getDefaultDisplay().getHeight() - floatingView.getHeight() - 120);
		this.windowManager.addView(floatingView, this.layoutParams);
		// The view is stored only after addView returns, so getView and hide see it only once it
		// has been added.
		this.floatingView = floatingView;
		this.floatingView.setOnTouchListener(new FloatingTouchListener(this));
	}

	public final void hide()
	{
		if (this.floatingView != null)
		{
			this.windowManager.removeView(this.floatingView);
			this.floatingView = null;
		}
	}
}
