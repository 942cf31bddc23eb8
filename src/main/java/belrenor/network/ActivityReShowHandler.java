/*
 * Each message makes this handler decide, from the service's shared fields, whether the periodic
 * re-show check goes on. If the activity is shown, or the class is no longer active, it cancels
 * the service's reconnectTimer. Otherwise it brings the main activity to the front. If the screen
 * is also off and a work-service binder exists, it rebinds and asks the work service to wake up.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import belrenor.liba.ActivityState;

final class ActivityReShowHandler extends Handler {
	private NetworkService service;

	ActivityReShowHandler(NetworkService s) {
		this.service = s;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (service.appState == ActivityState.shown) {
			if (service.reconnectTimer != null) {
				// Cancelling and nulling together lets ReShowCheckStarter build a fresh Timer
				// later, since it only schedules when this field is null.
				service.reconnectTimer.cancel();
				service.reconnectTimer = null;
			}
		}
		else {
			if (service.isClassActive()) {
				service.bringMainActivityToFront();
				Log.d("belrenor", "NetworkService, CheckActivityReShow 1");
				if (!service.powerManager.isScreenOn() && service.workServiceBinder != null) {
					Log.d("belrenor", "NetworkService, CheckActivityReShow 2");
					service.bindWorkService();
					// The field is read again after bindWorkService because
					// SystemServiceConnection.onServiceDisconnected can set it to null.
					if (service.workServiceBinder != null) {
						try {
							Log.d("belrenor", "NetworkService, CheckActivityReShow 3");
							// Current uptime in milliseconds is passed as the wake time; any
							// exception from the call is printed and swallowed, so the handler
							// keeps running.
							service.workServiceBinder.wakeUp(SystemClock.uptimeMillis());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			else if (service.reconnectTimer != null) {
				service.reconnectTimer.cancel();
				service.reconnectTimer = null;
			}
		}
	}
}
