/*
 * Builds a focusable popup from an inflated layout that closes on outside touches, and shows it as
 * a dropdown with its right edge aligned to the anchor's right edge. The window is sized
 * WRAP_CONTENT whatever width and height are passed in.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import belrenor.classroom.client.R;

public final class CustomPopupWindow extends PopupWindow {
	public CustomPopupWindow(Activity activity,int layoutId,int width,int height) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId,
				null);
		// Measuring with unspecified specs (0, 0) gives the content its natural size.
		// showAsDropDown needs that size before the window has ever been laid out.
		contentView.measure(0, 0);
		this.setContentView(contentView);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(ContextCompat.getDrawable(activity,
				R.drawable.cloud_popupwindow_background));
		Log.v("ccc", "CustomPopupWindow ");
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// Shifts the popup left by the amount the content is wider than the anchor, so the right
		// edges line up. For example, a 300px menu under a 100px anchor with xoff 0 gives xOff
		// -200.
		int xOff = xoff - (this.getContentView().getMeasuredWidth() - anchor.getWidth());
		super.showAsDropDown(anchor, xOff, yoff);
	};
}
