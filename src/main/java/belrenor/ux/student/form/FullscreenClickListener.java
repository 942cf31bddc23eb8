/*
 * Click handler that switches the camera panel into full screen. It passes true to the panel's
 * signal, swaps the full-screen button for the restore button, and hides the line layout and the
 * bars.
 */
package belrenor.ux.student.form;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
	
	private CameraPanel panel;	// 摄像头对象
	
	FullscreenClickListener(CameraPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// 切换全屏
		panel.cameraParamSignal.a(new Object[]{ true });
		panel.fullscreenButton.setVisibility(View.GONE);
		panel.lineLayout.setVisibility(View.GONE);
		panel.restoreButton.setVisibility(View.VISIBLE);
		// Set before showControls, so that call queues the auto-hide of the control bar.
		panel.fullscreen = true;
		panel.hideBars();
		panel.showControls();
	}

}
