/*
 * Touch listener on the camera area that shows the control bar on every touch event.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

final class CameraTouchListener implements View.OnTouchListener {
	
	private CameraPanel panel;	// 摄像头对象
	
	CameraTouchListener(CameraPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		panel.showControls();
		// Returning false leaves the event unconsumed.
		return false;
	}

}
