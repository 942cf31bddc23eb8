/*
 * Handler owned by CameraPanel that hides the panel's control bar when the delayed hide message
 * arrives. CameraPanel.showControls schedules and cancels that message.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CameraPanelHandler extends Handler {
	
	private CameraPanel panel;	// 摄像头对象
	
	CameraPanelHandler(CameraPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Any other message code is ignored.
		case CameraPanel.hideMessageWhat: {
			// 隐藏控制栏
			panel.controlLayout.setVisibility(View.INVISIBLE);
			break;
		}
		}
	}

}
