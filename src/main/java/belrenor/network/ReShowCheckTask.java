/*
 * On each tick, sends an empty message with what 0 to the service's delayHandler, moving the check
 * from the Timer thread to that handler's thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class ReShowCheckTask extends TimerTask {
    private ReShowCheckStarter owner;

    ReShowCheckTask(ReShowCheckStarter s) {
        this.owner = s;
    }

    @Override
    public final void run() {
        this.owner.service.delayHandler.sendEmptyMessage(0);
    }
}
