/*
 * Runnable that takes the camera binder's running state as the full-screen flag, logs it and
 * applies it to the classroom frame through setFullScreen.
 */
package belrenor.ux.student.form;

import android.util.Log;

/**
 * 处理摄像头消息的任务
 */
final class CameraParamRunnable implements Runnable {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	CameraParamRunnable(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		// 切换全屏
		Boolean bFullscreen = frame.refService.getCameraBinder().isRunning();
		Log.d("ClassroomClient", "FrmClassroom, slotCameraParam:" + bFullscreen);
		frame.setFullScreen(bFullscreen);
	}

}
