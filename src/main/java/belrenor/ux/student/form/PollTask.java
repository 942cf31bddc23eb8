/*
 * Timer task that calls attachNameWatcher on the login name dialog each time the timer runs it.
 */
package belrenor.ux.student.form;

import java.util.TimerTask;

final class PollTask extends TimerTask {
    private LoginNameDialog dialog;

    PollTask(LoginNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.attachNameWatcher();
    }
}
