package belrenor.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * Finishes the wifi off/on cycles started by RemoteSettingManager by reacting to wifi state
 * broadcasts and using its package-visible flags.
 */
public class RemoteSettingManager$WifiBroadcastReceiver extends BroadcastReceiver {
    private RemoteSettingManager manager;

    public RemoteSettingManager$WifiBroadcastReceiver(RemoteSettingManager remoteSettingManager) {
        this.manager = remoteSettingManager;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to 4, WIFI_STATE_UNKNOWN, which matches no branch. State 1
            // is disabled and 3 is enabled.
            int intExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 4);
            // The restart branches are checked first. If both flags are set, a restart consumes
            // the disabled state and multicastFixing stays set.
            if (this.manager.wifiRestarting && intExtra == 1) {
                ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                Log.i("wifi-test", "RestartWifi setWifiEnabled true");
            } else if (this.manager.wifiRestarting && intExtra == 3) {
                // wifi is back on: reconnect to the network remembered before the restart
                WifiInfo connectionInfo = ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                if (!(connectionInfo == null || this.manager.currentWifi == null)) {
                    boolean z = TextUtils.equals(connectionInfo.getSSID(), this.manager.currentWifi.getSSID());
                    if (!z) {
                        int findNetworkId = this.manager.findNetworkId(this.manager.currentWifi.getSSID());
                        Log.e("remote setting wifi", "ssid:" + this.manager.currentWifi.getSSID() + ",netId:" + findNetworkId);
                        if (findNetworkId != -1) {
                            this.manager.networkService.bindWorkService();
                            if (this.manager.networkService.getWorkServiceBinder() != null) {
                                try {
                                    this.manager.networkService.getWorkServiceBinder().connectNetwork(findNetworkId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Cleared whether or not a reconnect was attempted, which ends the restart cycle.
                this.manager.wifiRestarting = false;
                Log.i("wifi-test", "RestartWifi sucessful");
            } else if (this.manager.multicastFixing && intExtra == 1) {
                // Cleared before enabling, so the following enabled broadcast falls through every
                // branch.
                this.manager.multicastFixing = false;
                ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                Log.i("wifi-test", "RestartingWifiFixMulticas setWifiEnabled true");
            }
        }
    }
}
