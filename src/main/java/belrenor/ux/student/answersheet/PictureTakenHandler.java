/*
 * Receives the JPEG bytes of a capture and decodes them. It hands the full-size bitmap to the
 * view's lazily created TextWrapper through saveScreenshot, then scales it to the canvas size. The
 * camera is released before the scaled bitmap goes to bitmapNotifier. Any exception is printed; if
 * it happens before releaseCamera, the camera stays open and no bitmap is sent.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import belrenor.util.TextWrapper;

/**
 * 响应takePicture()的回调
 */
final class PictureTakenHandler implements Camera.PictureCallback {
    private HandwritingCameraView view;

    private PictureTakenHandler(HandwritingCameraView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PictureTakenHandler(HandwritingCameraView view, byte b) {
        this(view);
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            Log.d("FrmHandWrittingCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
            // Undecodable data gives a null bitmap, which makes the calls below throw into the
            // catch.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);


            if (view.handwritingCanvas == null) {

                view.handwritingCanvas = new TextWrapper(view.activity);
            }

            view.handwritingCanvas.saveScreenshot(bitmap, false, null, false, false);
            Log.d("FrmHandWrittingCameraView", "onPictureTaken nOrgWidth:" + bitmap.getWidth() + " nOrgHeight:" + bitmap.getHeight());
            Log.d("FrmHandWrittingCameraView", "onPictureTaken mCanvasWidth:" + view.canvasWidth + " mCanvasHeight:" + view.canvasHeight);
            // Scaled to exactly the canvas size, whatever the source aspect. For example 1920x1080
            // to 1280x720 keeps the ratio, while other pairs stretch the image.
            Bitmap bmpScale = Bitmap.createScaledBitmap(bitmap, view.canvasWidth, view.canvasHeight, true);
            Log.d("FrmHandWrittingCameraView", "onPictureTaken bmpScale.Width:" + bmpScale.getWidth() + " bmpScale.Height:" + bmpScale.getHeight());
            Log.d("FrmHandWrittingCameraView", "onPictureTaken2:" + SystemClock.uptimeMillis());
            // Released before notifying, so listeners see camera as null.
            view.releaseCamera();
            view.bitmapNotifier.a(new Object[]{bmpScale});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
