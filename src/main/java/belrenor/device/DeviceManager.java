package belrenor.device;

import android.app.Activity;

/**
 * Device-specific handling; only the QK360 type asks for permissions its own way.
 */
public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * No device-specific type is known here.
     */
    public DeviceType getDeviceType() {
        return DeviceType.NORMAL;
    }

    /**
     * QK360 devices grant through their own settings screen, which is the app's details page.
     */
    public void requestPermissions(Activity activity) {
        belrenor.permission.PermissionManager.getInstance().openPermissionSettings(activity);
    }
}
