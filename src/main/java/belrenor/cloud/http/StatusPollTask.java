package belrenor.cloud.http;

import java.util.TimerTask;

/**
 * A timer tick that runs a status check for the client's current status task, if one is set.
 */
final class StatusPollTask extends TimerTask {
    private CloudHttpClient owner;

    StatusPollTask(CloudHttpClient client) {
        owner = client;
    }

    @Override
    public void run() {
        // The field is read again on every tick, so setting statusTask to null turns later ticks
        // into no-ops without cancelling the timer.
        if (owner.statusTask != null) {
            owner.checkStatus(owner.statusTask);
        }
    }
}
