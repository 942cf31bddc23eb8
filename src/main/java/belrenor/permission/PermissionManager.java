package belrenor.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells which permission scheme the device uses and opens the app's permission settings.
 */
public final class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * No device-specific scheme is known here, so every device uses runtime permissions.
     */
    public PermissionStatus getStatus() {
        return PermissionStatus.NORMAL;
    }

    public void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
