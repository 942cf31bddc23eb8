/*
 * Runs the activity's pending init task on the UI thread when a message with what code 1 arrives.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;

final class UiMessageHandler extends Handler {
    private MainActivity activity;

    UiMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other code, or a task already cleared, is ignored.
        if(message.what == 1 && this.activity.initTask != null) {
            this.activity.runOnUiThread(this.activity.initTask);
            // Clearing the task means a repeated message does not run start-up twice.
            MainActivity.clearInitTask(this.activity, null);
        }

    }
}
