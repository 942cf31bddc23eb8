package belrenor.ux.student.form;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class WriteSettingsAction implements ActionCallback {
    private MainActivity activity;

    WriteSettingsAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        // Opens the system write-settings permission screen for this package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
    }
}
