/*
 * Camera autofocus callback that fires the shutter once focusing ends, whether or not focus
 * succeeded, and hands the JPEG to TakePictureCallback.
 */
package belrenor.ux.student.whiteboard;

import android.hardware.Camera;
import android.util.Log;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    private WhiteboardCamera host;

    AutoFocusListener(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Log.v("ccc", "takePic onAutoFocus：" + String.valueOf(this.host.takingPicture) + " success:" + success);
        // The host's flag turns true as soon as a shot is fired, so a repeated callback does not
        // shoot twice.
        if (!this.host.takingPicture.booleanValue()) {
            this.host.camera.takePicture(null, null, new TakePictureCallback(this.host, (byte) 0));
            this.host.takingPicture = true;
        }
    }
}
