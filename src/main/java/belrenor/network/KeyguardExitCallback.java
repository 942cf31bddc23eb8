/*
 * Receives the result of a keyguard-exit request and, only on success, posts a
 * KeyguardToggleRunnable to the service's wifiHandler to run 1000 ms later.
 */
package belrenor.network;

import android.app.KeyguardManager;
import android.util.Log;

final class KeyguardExitCallback implements KeyguardManager.OnKeyguardExitResult {
    /**
     * Package-visible so KeyguardToggleRunnable can reach the service through its owner.
     */
    final NetworkService service;

    KeyguardExitCallback(NetworkService s) {
        this.service = s;
    }

    @Override
    public final void onKeyguardExitResult(boolean success) {
        Log.d("belrenor", "NetworkService, exitKeyguardSecurely:" + success);
        if (success) {
            this.service.wifiHandler.postDelayed(new KeyguardToggleRunnable(this), 1000);
        }
    }
}
