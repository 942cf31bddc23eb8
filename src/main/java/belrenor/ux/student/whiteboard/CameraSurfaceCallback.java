/*
 * Opens a camera for the host when a SurfaceView's surface is created and releases it when the
 * surface is destroyed. Preview setup and sizing go through WhiteboardCamera.startCamera, which
 * stores the opened camera in the host's shared camera field. This class checks that field to
 * decide whether to try a front camera.
 */
package belrenor.ux.student.whiteboard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    private WhiteboardCamera host;

    private CameraSurfaceCallback(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CameraSurfaceCallback(WhiteboardCamera whiteboardCamera, byte ignored) {
        this(whiteboardCamera);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            int frontIndex = 0;
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras != 0) {
                // Prefer the back camera, fall back to the front one
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo backInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, backInfo);
                    // Facing 0 is the back camera, and only the first back camera found is tried.
                    if (backInfo.facing == 0) {
                        this.host.startCamera(backInfo, i, surfaceHolder, null);
                        break;
                    }
                }
                // A null camera here means either no back camera exists or startCamera failed and
                // released it, so the first front camera (facing 1) is tried next.
                if (this.host.camera == null) {
                    for (; frontIndex < numberOfCameras; frontIndex++) {
                        Camera.CameraInfo frontInfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(frontIndex, frontInfo);
                        if (frontInfo.facing == 1) {
                            this.host.startCamera(frontInfo, frontIndex, surfaceHolder, null);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Same teardown as WhiteboardCamera.releaseCamera; clearing both fields lets later checks
        // see that no camera is open.
        if (this.host.camera != null) {
            this.host.camera.stopPreview();
            this.host.camera.release();
            this.host.camera = null;
            this.host.cameraInfo = null;
        }
    }
}
