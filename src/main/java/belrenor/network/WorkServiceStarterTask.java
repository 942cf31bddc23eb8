/*
 * Each run sends an explicit startService intent naming the WorkService component in the
 * belrenor.classroom.systemservice package. A SecurityException from that call is logged; other
 * exceptions are not caught.
 */
package belrenor.network;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import java.util.TimerTask;

final class WorkServiceStarterTask extends TimerTask {
	private static int intervalMs = 600000;
	private NetworkService service;

	public WorkServiceStarterTask(NetworkService s) {
		this.service = s;
	}

	@Override
	public final void run() {
		ComponentName name = new ComponentName("belrenor.classroom.systemservice",
				"belrenor.classroom.systemservice.WorkService");
		Intent intent = new Intent();
		intent.setComponent(name);
		try {
			this.service.startService(intent);
		} catch (SecurityException e) {
			// Logging instead of rethrowing keeps the exception out of run; an uncaught exception
			// there would end the Timer's thread.
			Log.d("belrenor", e.toString());
		}
	}
}
