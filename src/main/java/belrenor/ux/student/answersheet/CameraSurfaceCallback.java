/*
 * Opens a camera for the SurfaceView preview when the surface is created and releases it when the
 * surface is destroyed. Back-facing cameras are tried first, and a front-facing camera is tried
 * only if no back camera ended up open. The camera and its info are fields of
 * HandwritingCameraView: openCamera fills them in and this class clears them.
 */
package belrenor.ux.student.answersheet;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * 回调SurfaceHolder.Callback
 */
final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    private HandwritingCameraView view;

    private CameraSurfaceCallback(HandwritingCameraView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CameraSurfaceCallback(HandwritingCameraView view, byte b) {
        this(view);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,

                               int paramInt2, int paramInt3) {


    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            int cameraCount = Camera.getNumberOfCameras();
            if (cameraCount == 0) {
                return;
            }
            //优先打开后置摄像头，没有时再打开前置摄像头
            for (int i = 0; i < cameraCount; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    view.openCamera(info, i, holder, null);
                    // Only the first back camera found is tried; the break ends the search even if
                    // opening it failed.
                    break;

                }

            }
            // openCamera leaves camera null when it fails, so a back camera that failed to open
            // also leads to the front-camera search.
            if (view.camera == null) {
                for (int j = 0; j < cameraCount; j++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(j, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        view.openCamera(info, j, holder, null);
                        return;

                    }

                }

            } else {
                return;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return;

        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Setting both fields to null lets the view's later null checks treat the camera as
        // closed.
        if (view.camera != null) {
            view.camera.stopPreview();
            view.camera.release();
            view.camera = null;
            view.cameraInfo = null;
        }
    }
}
