/*
 * Counts down before a Wi-Fi action, showing a toast each second with the remaining seconds for
 * the target network. At the end it asks the work service binder to connect to that network (mode
 * 0) or add it (mode 1).
 */
package belrenor.common;

import android.os.CountDownTimer;

import belrenor.classroom.client.R;

final class WifiConnectTimer extends CountDownTimer {
	private RemoteSettingManager manager;
	private String ssid;
	private String password;
	private int networkId = 0;
	private int mode = 0;

	public WifiConnectTimer(RemoteSettingManager manager, long millisInFuture, long countDownInterval, 
			int mode, String ssid, String password, int networkId) {
		// The countDownInterval argument is ignored, so ticks are always one second apart.
		super(millisInFuture, 1000);

		this.manager = manager;
		this.mode = mode;
		this.ssid = ssid;
		this.password = password;
		this.networkId = networkId;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		String str = manager.networkService.getResources().getString(
                R.string.toast_wificonnect_remain_time, ssid, millisUntilFinished / 1000);
		manager.networkService.showToast(str);
	}

	@Override
	public final void onFinish() {
		// Any other mode does nothing. An exception from the binder is printed and swallowed.
		if (mode == 0) {
			try {
				manager.networkService.getWorkServiceBinder().connectWifi(ssid, password, networkId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mode == 1) {
			try {
				manager.networkService.getWorkServiceBinder().addWifi(ssid, password, networkId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
