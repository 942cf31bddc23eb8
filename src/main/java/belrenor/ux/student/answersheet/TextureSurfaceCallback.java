/*
 * The TextureView counterpart of CameraSurfaceCallback. When the texture becomes available it
 * opens the first back camera, or a front camera if none is open afterward. When the texture is
 * destroyed it releases the camera and clears the view's camera fields. Size changes and frame
 * updates are ignored, so the camera keeps the sizes chosen when it was opened. startCamera runs
 * the same search itself when the texture is already available.
 */
package belrenor.ux.student.answersheet;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

/**
 * 回调SurfaceTextureListener
 */
@TargetApi(14)
final class TextureSurfaceCallback implements TextureView.SurfaceTextureListener {
    private HandwritingCameraView view;

    private TextureSurfaceCallback(HandwritingCameraView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    TextureSurfaceCallback(HandwritingCameraView view, byte b) {
        this(view);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
        try {
            int num = Camera.getNumberOfCameras();
            if (num == 0) {
                return;
            }
            for (int i = 0; i < num; i++) {
                Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, localCameraInfo);
                if (localCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    view.openCamera(localCameraInfo, i, null, paramSurfaceTexture);
                    // Only the first back camera found is tried, even if opening it fails.
                    break;
                }
            }
            // openCamera leaves camera null on failure, so a failed back camera also leads to the
            // front-camera search.
            if (view.camera == null) {
                for (int j = 0; j < num; j++) {
                    Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(j, localCameraInfo);
                    if (localCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        view.openCamera(localCameraInfo, j, null, paramSurfaceTexture);
                        // The first front camera found ends the search, whether or not it opened.
                        return;
                    }
                }
            } else {
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture) {
        // Nulling the fields lets the view's later null checks treat the camera as closed.
        if (view.camera != null) {
            view.camera.stopPreview();
            view.camera.release();
            view.camera = null;
            view.cameraInfo = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    /**
     * Does not reopen the camera, so the preview and picture sizes stay as chosen at open time.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {
    }
}
