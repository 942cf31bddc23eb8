/*
 * Closes the main activity on a dialog button press, unless the network service reports the
 * license as valid.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class FinishIfIdleClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    FinishIfIdleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With a valid license, the click leaves the activity open.
        if(!this.activity.networkService.isLicenseValid()) {
            this.activity.finish();
        }

    }
}
