/*
 * Calls the activity's slotTerminateOwn when any button of the dialog is pressed; which button was
 * pressed is not checked.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class TerminateClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    TerminateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.slotTerminateOwn();
    }
}
