/*
 * Closes the main activity when any button of the dialog it is set on is pressed.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
