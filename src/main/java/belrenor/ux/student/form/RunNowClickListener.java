/*
 * Broadcasts an intent with a fixed custom action whenever any button of its dialog is pressed.
 * The response is left to receivers registered for that action.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.content.Intent;

final class RunNowClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    RunNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("belrenor.classroom.client.runnow");
        this.activity.sendBroadcast(intent);
    }
}
