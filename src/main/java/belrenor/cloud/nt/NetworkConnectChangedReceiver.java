package belrenor.cloud.nt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Keeps NetworkService.connected in step with the system's connectivity broadcasts. */
final class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private final NetworkService service;

    NetworkConnectChangedReceiver(NetworkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        service.connected = info != null && info.isConnected();
    }
}
