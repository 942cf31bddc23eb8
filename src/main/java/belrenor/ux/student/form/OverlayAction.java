package belrenor.ux.student.form;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OverlayAction implements ActionCallback {
    private MainActivity activity;

    OverlayAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        // Opens the system overlay permission screen for this package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
    }
}
