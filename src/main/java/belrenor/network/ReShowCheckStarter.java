/*
 * Starts the re-show check: if no reconnectTimer exists, it creates one that runs ReShowCheckTask
 * after 1000 ms and then every 2000 ms.
 */
package belrenor.network;

import android.util.Log;

import java.util.Timer;

final class ReShowCheckStarter implements Runnable {
    final NetworkService service;

    ReShowCheckStarter(NetworkService s) {
        this.service = s;
    }

    @Override
    public final void run() {
        Log.d("belrenor", "NetworkService, CheckActivityReShow 0");
        // The null check stops repeated calls from stacking timers; ActivityReShowHandler nulls
        // the field when it cancels.
        if (this.service.reconnectTimer == null) {
            this.service.reconnectTimer = new Timer();
            this.service.reconnectTimer.schedule(new ReShowCheckTask(this), 1000, 2000);
        }
    }
}
