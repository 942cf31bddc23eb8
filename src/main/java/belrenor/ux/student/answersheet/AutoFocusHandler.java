/*
 * Autofocus callback that takes a picture once focusing finishes, whether or not focus succeeded,
 * and hands the JPEG data to a new PictureTakenHandler for the same view.
 */
package belrenor.ux.student.answersheet;

import android.hardware.Camera;
import android.util.Log;

/**
 * 响应autoFocus()的回调
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private HandwritingCameraView view;

    AutoFocusHandler(HandwritingCameraView view) {
        this.view = view;
    }

    @Override
    public final void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
        /**
         *聚焦完后开始拍照
         */
        try {

            view.camera.takePicture(null, null, new PictureTakenHandler(view, (byte) 0));

        } catch (Exception exception) {
            Log.e("belrenor", "exception:" + exception);
        }
    }
}
