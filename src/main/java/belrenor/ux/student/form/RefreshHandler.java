/*
 * Handler that refreshes the activity's UI for every message it receives, whatever its what code
 * or data.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private MainActivity activity;

    RefreshHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.refreshUi();
    }
}
