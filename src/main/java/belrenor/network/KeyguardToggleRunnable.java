/*
 * While the service is logged in, it re-enables and then disables the keyguard lock, in that
 * order, so the lock ends disabled.
 */
package belrenor.network;

final class KeyguardToggleRunnable implements Runnable {
    private KeyguardExitCallback owner;

    KeyguardToggleRunnable(KeyguardExitCallback s) {
        this.owner = s;
    }

    @Override
    public final void run() {
        if (this.owner.service.loggedInFlag) {
            this.owner.service.keyguardLock.reenableKeyguard();
            this.owner.service.keyguardLock.disableKeyguard();
        }
    }
}
