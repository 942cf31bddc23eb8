/*
 * Asks for runtime permissions. On a QK360 device the DeviceManager makes the request. On any
 * other device the activity asks at once for coarse location, external storage write, camera and
 * audio recording.
 */
package belrenor.ux.student.form;

import java.util.ArrayList;
import java.util.List;

import belrenor.device.DeviceManager;
import belrenor.device.DeviceType;

final class PermissionRequestAction implements ActionCallback {
    private MainActivity activity;

    PermissionRequestAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        if(DeviceManager.getInstance().getDeviceType() == DeviceType.QK360) {
            DeviceManager.getInstance().requestPermissions(this.activity);
        } else {
            List list = new ArrayList<>();
            list.add("android.permission.ACCESS_COARSE_LOCATION");
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            list.add("android.permission.CAMERA");
            list.add("android.permission.RECORD_AUDIO");
            // The result arrives in the activity's onRequestPermissionsResult with request code 2.
            this.activity.requestPermissions((String[]) list.toArray(new String[list.size()]), 2);
        }

    }
}
