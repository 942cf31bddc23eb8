/*
 * Hides the system bars on the UI thread and is posted by HideBarTimerTask on each timer tick. It
 * picks flags by API level: hide navigation plus fullscreen from Jelly Bean, hide navigation alone
 * from Ice Cream Sandwich, otherwise low profile.
 */
package belrenor.liba;

import android.os.Build;
import android.util.Log;
import android.view.View;

/**
* 隐藏系统任务条工作类
*/
final class HideBarRunnable implements Runnable {
	private HideBarTimerTask task;

	HideBarRunnable(HideBarTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Log.e("FrameHelper", "HideBarTimerTask");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.task.frame.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.task.frame.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else {
			this.task.frame.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}
}
