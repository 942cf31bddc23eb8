/*
 * Runnable that reads whether the net movie binder has video enabled, logs that as the full-screen
 * flag and applies it to the classroom frame.
 */
package belrenor.ux.student.form;

import android.util.Log;

/**
 * 处理网络影视消息的任务
 */
final class NetMovieParamRunnable implements Runnable {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	NetMovieParamRunnable(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		// 切换全屏
		Boolean bFullscreen = frame.refService.getNetMovieBinder().isVideoEnabled();
		Log.d("ClassroomClient", "FrmClassroom, slotNetMovieParam:" + bFullscreen);
		frame.setFullScreen(bFullscreen);
	}

}
