package belrenor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkService$BroadcastModeSettingChangedBroadcastReceiver extends BroadcastReceiver {

	private static String settingChangedAction = "belrenor.classroom.broadcastmode.settingchanged";
	private NetworkService service;

	public NetworkService$BroadcastModeSettingChangedBroadcastReceiver(NetworkService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This literal equals settingChangedAction.
		if (intent.getAction().equals("belrenor.classroom.broadcastmode.settingchanged")) {
			Log.d("classroom", "BroadcastModeSettingChanged");
			String extra = intent.getStringExtra("UseBroadcastMode");
			// The extra's content is never checked. Any non-null value, even "0", restarts the
			// timer with true.
			if (extra != null) {
				Log.d("classroom", "BroadcastModeSettingChanged:" + extra);
				service.restartWifiTimer(true);
			}
		}
	}
}
