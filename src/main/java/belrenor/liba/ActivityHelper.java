package belrenor.liba;

import android.app.ActivityManager;

/**
 * Wraps one running process record together with foreground and visible flags.
 */
public class ActivityHelper {

	boolean foreground;
	boolean visible;
	ActivityManager.RunningAppProcessInfo processInfo;

	public ActivityHelper() {
	}

	ActivityHelper(ActivityManager.RunningAppProcessInfo processInfo) {
		this.processInfo = processInfo;
	}
}
