/*
 * Replaces whatever fills the activity's center area with the sign-in page, and logs the switch at
 * error level.
 */
package belrenor.ux.student.form;

import android.util.Log;

final class SwitchToSigninRunnable implements Runnable {
    private MainActivity activity;

    SwitchToSigninRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.e("sigin", "switchToFrmSignin");
        // Clearing first also detaches the sign-in root if it is already shown.
        this.activity.centerContent.removeAllViews();
        this.activity.centerContent.addView(this.activity.signinPage.getRootView());
    }
}
