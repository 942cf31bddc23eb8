/*
 * Click handler that takes the camera panel out of full screen. It restores the full-screen button
 * and the line layout, hides the restore button, passes false to the panel's signal and shows the
 * bars.
 */
package belrenor.ux.student.form;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener {
	
	private CameraPanel panel;	// 摄像头对象
	
	RestoreClickListener(CameraPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// 退出全屏
		panel.fullscreenButton.setVisibility(View.VISIBLE);
		panel.lineLayout.setVisibility(View.VISIBLE);
		panel.restoreButton.setVisibility(View.GONE);
		// Cleared before showControls, so no auto-hide is queued and the control bar stays
		// visible.
		panel.fullscreen = false;
		panel.cameraParamSignal.a(new Object[]{ false });
		panel.showBars();
		panel.showControls();
	}

}
