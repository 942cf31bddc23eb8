/*
 * Counts down with a toast of the seconds left each second, then marks the manager as restarting
 * and turns Wi-Fi off through WifiManager.
 */
package belrenor.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.util.Log;

import belrenor.classroom.client.R;

final class WifiRestartTimer extends CountDownTimer {

	private RemoteSettingManager manager;

	public WifiRestartTimer(RemoteSettingManager manager, long millisInFuture, long countDownInterval) {
		// countDownInterval is ignored in favour of a fixed one-second tick.
		super(millisInFuture, 1000);

		this.manager = manager;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		String str = manager.networkService.getResources().getString(R.string.toast_wifirestart_remain_time,
				millisUntilFinished / 1000);
		manager.networkService.showToast(str);
	}

	@Override
	public final void onFinish() {
		// Set before the disable request, so the flag is already true when Wi-Fi starts going
		// down.
		manager.wifiRestarting = true;
		WifiManager wm = (WifiManager) manager.networkService.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(false);
		Log.i("wifi-test", "RestartWifi setWifiEnabled false");
	}
}
