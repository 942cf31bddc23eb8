/*
 * TextureView counterpart of the surface callback: it opens a camera into the SurfaceTexture once
 * the texture becomes available and releases it when the texture is destroyed. The camera choice
 * matches WhiteboardCamera.show, which handles a texture that was already available before this
 * listener could fire. The opened camera and its info live in the host's shared fields.
 */
package belrenor.ux.student.whiteboard;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

/**
 * TextureView and this listener interface exist only from API level 14.
 */
@TargetApi(14)
final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    private WhiteboardCamera host;

    private CameraTextureListener(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CameraTextureListener(WhiteboardCamera whiteboardCamera, byte ignored) {
        this(whiteboardCamera);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            int frontIndex = 0;
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras != 0) {
                // Prefer the back camera, fall back to the front one
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo backInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, backInfo);
                    if (backInfo.facing == 0) {
                        this.host.startCamera(backInfo, i, null, surfaceTexture);
                        break;
                    }
                }
                // Still null when no back camera exists or startCamera failed on it; the first
                // front-facing camera is then used.
                if (this.host.camera == null) {
                    for (; frontIndex < numberOfCameras; frontIndex++) {
                        Camera.CameraInfo frontInfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(frontIndex, frontInfo);
                        if (frontInfo.facing == 1) {
                            this.host.startCamera(frontInfo, frontIndex, null, surfaceTexture);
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
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true tells the TextureView to release the SurfaceTexture itself, including
        // when no camera was open.
        if (this.host.camera == null) {
            return true;
        }
        this.host.camera.stopPreview();
        this.host.camera.release();
        this.host.camera = null;
        this.host.cameraInfo = null;
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
