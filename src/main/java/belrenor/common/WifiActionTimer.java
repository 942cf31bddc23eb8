/*
 * Keeps the chosen wifi action and its three values until the countdown ends, showing a toast with
 * the seconds left on each tick, then calls the work service binder reached through the manager's
 * network service.
 */
package belrenor.common;

import android.os.CountDownTimer;
import android.os.RemoteException;

import belrenor.classroom.client.R;

/**
 * Counts down, then performs a delayed wifi action through the work service: type 0 connects, type
 * 1 adds the network, and any other type does nothing.
 */
final class WifiActionTimer extends CountDownTimer
{

	private RemoteSettingManager rm;
	private int type = 0;
	private String value1;
	private String value2;
	private int value3 = 0;

	public WifiActionTimer(RemoteSettingManager rm,
			long millisInFuture, long countDownInterval, int type,
			String value1, String value2, int value3) 
	{
		// The tick interval is fixed at one second, so onTick's integer division gives whole
		// seconds left; for example 4500 ms remaining shows 4.
		super(millisInFuture, 1000);
		this.rm = rm;
		this.type = type;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}

	@Override
	public void onFinish() 
	{
		if (type == 0){
			// A RemoteException from the binder is only printed, so a failed call is neither
			// retried nor passed to the caller.
			try {
				rm.networkService.getWorkServiceBinder().connectWifi(value1, value2, value3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else if (type == 1){
			try {
				rm.networkService.getWorkServiceBinder().addWifi(value1, value2, value3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		String info = rm.networkService.getResources().getString(R.string.toast_wificonnect_remain_time, value1, millisUntilFinished / 1000);
		rm.networkService.showToast(info);
	}

}
