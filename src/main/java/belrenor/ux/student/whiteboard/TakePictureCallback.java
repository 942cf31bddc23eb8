/*
 * Receives the captured JPEG and decodes it, then saves the full-size bitmap through the host's
 * TextWrapper and scales it to the host's canvas size. It then releases the camera and emits the
 * scaled bitmap on the host's bitmapEvent. Any exception is only printed.
 */
package belrenor.ux.student.whiteboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import belrenor.util.TextWrapper;

final class TakePictureCallback implements Camera.PictureCallback {
    private WhiteboardCamera host;

    private TakePictureCallback(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    TakePictureCallback(WhiteboardCamera whiteboardCamera, byte ignored) {
        this(whiteboardCamera);
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            Log.d("FrmHandWrittingCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The TextWrapper is created on the first capture and reused by later ones.
            if (this.host.textWrapper == null) {
                this.host.textWrapper = new TextWrapper(this.host.activity);
            }
            this.host.textWrapper.saveScreenshot(decodeByteArray, false, null, false, false);
            Log.d("FrmHandWrittingCameraView", "onPictureTaken nOrgWidth:" + decodeByteArray.getWidth() + " nOrgHeight:" + decodeByteArray.getHeight());
            Log.d("FrmHandWrittingCameraView", "onPictureTaken mCanvasWidth:" + this.host.canvasWidth + " mCanvasHeight:" + this.host.canvasHeight);
            // Scaling stretches to exactly canvasWidth by canvasHeight, so the aspect ratio
            // changes unless the photo already has the canvas ratio.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeByteArray, this.host.canvasWidth, this.host.canvasHeight, true);
            Log.d("FrmHandWrittingCameraView", "onPictureTaken bmpScale.Width:" + createScaledBitmap.getWidth() + " bmpScale.Height:" + createScaledBitmap.getHeight());
            Log.d("FrmHandWrittingCameraView", "onPictureTaken2:" + SystemClock.uptimeMillis());
            // If decoding returned null, an exception is thrown no later than the width read
            // above, and the catch skips both this release and the event.
            this.host.releaseCamera();
            this.host.bitmapEvent.a(new Object[]{createScaledBitmap});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
