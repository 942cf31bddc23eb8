/*
 * Runnable that reads the broadcast binder's full-screen flag through the classroom frame's
 * service, logs it and applies it to the frame through setFullScreen.
 */
package belrenor.ux.student.form;

import android.util.Log;

/**
 * 处理广播消息的任务
 */
final class BroadcastParamRunnable implements Runnable {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	BroadcastParamRunnable(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		// 切换全屏
		Boolean bFullscreen = frame.refService.getBroadcastPassiveBinder().isFullScreen();
		Log.d("ClassroomClient", "FrmClassroom, slotBroadtcastParam:" + bFullscreen);	
		frame.setFullScreen(bFullscreen);
	}

}
