package belrenor.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import belrenor.liba.Signal;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;

/**
 * Screen capture for the teacher: asks for a screen projection, hands captured frames to the
 * native side, and holds the screen rotation while the teacher locks it.
 */
public class ScreenCapJNIBinder {

    static final String TAG = "ScreenCapJNIBinder";

    static {
        System.loadLibrary("Desk");
    }

    public final Signal requestScreenCapSignal = new Signal(Intent.class);
    public final Signal requestScreenShotSignal = new Signal(Intent.class);
    public boolean capturing = false;
    public boolean shooting = false;

    MediaProjection mediaProjection;
    final MediaProjection.Callback projectionCallback = new ProjectionStopCallback(this);
    VirtualDisplay captureDisplay;
    VirtualDisplay shotDisplay;
    private ImageReader captureReader;
    private ImageReader shotReader;

    final WindowManager windowManager;
    final Display defaultDisplay;
    View overlayView;
    final WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
    final int[] screenOrientations = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE};
    int orientationIndex = 0;

    private final NetworkService networkService;
    private final MediaProjectionManager projectionManager;
    private final Handler handler = new Handler();

    public ScreenCapJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
        windowManager = (WindowManager) networkService.getSystemService(Context.WINDOW_SERVICE);
        defaultDisplay = windowManager.getDefaultDisplay();
        projectionManager = (MediaProjectionManager) networkService.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    static native int JNIJTCGetHWRotation();

    private static native void JNIJTCPutFrame(ByteBuffer pixels, int width, int height, int rowStride, boolean shot);

    public void JNICTJNativeNotify(int type, byte[] data) {
        Log.d(TAG, "JNICTJNativeNotify() type:" + type);
        switch (ScreenCapEvent.values()[type]) {
            case NEV_FUNCTION_SCREENCAP_START:
                if (!capturing) {
                    capturing = true;
                    requestScreenCapSignal.a(new Object[]{projectionManager.createScreenCaptureIntent()});
                }
                break;
            case NEV_FUNCTION_SCREENCAP_STOP:
                if (capturing) {
                    capturing = false;
                    stopCapture();
                }
                break;
            case NEV_FUNCTION_LOCK_SCREENROTATION:
                lockRotation(data.length > 0 && data[0] != 0);
                break;
            default:
                break;
        }
    }

    /**
     * A screenshot is one frame: the projection is asked for once more and its first image goes
     * to the native side.
     */
    public void JNICTJRequestScreenShot() {
        if (!shooting) {
            shooting = true;
            requestScreenShotSignal.a(new Object[]{projectionManager.createScreenCaptureIntent()});
        }
    }

    public final boolean isCapturing() {
        return capturing;
    }

    /**
     * resultCode -1 is RESULT_OK; anything else leaves capturing off.
     */
    public final void onScreenCapResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            capturing = false;
            return;
        }
        captureReader = newReader(false);
        captureDisplay = startProjection(resultCode, data).createVirtualDisplay(TAG, captureReader.getWidth(),
                captureReader.getHeight(), densityDpi(), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                captureReader.getSurface(), null, null);
    }

    public final void onScreenShotResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            shooting = false;
            return;
        }
        shotReader = newReader(true);
        shotDisplay = startProjection(resultCode, data).createVirtualDisplay(TAG, shotReader.getWidth(),
                shotReader.getHeight(), densityDpi(), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                shotReader.getSurface(), null, null);
    }

    public final void stopCapture() {
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
    }

    /**
     * Re-applies the locked rotation after a configuration change.
     */
    public final void onConfigChanged() {
        if (overlayView != null) {
            handler.post(new ScreenRotationTask(this));
        }
    }

    private MediaProjection startProjection(int resultCode, Intent data) {
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            mediaProjection.registerCallback(projectionCallback, handler);
        }
        return mediaProjection;
    }

    private ImageReader newReader(final boolean shot) {
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(metrics);
        ImageReader reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            JNIJTCPutFrame(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride(), shot);
            image.close();
            if (shot && shooting) {
                shooting = false;
                shotDisplay.release();
                shotDisplay = null;
            }
        }, handler);
        return reader;
    }

    private int densityDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * While locked, an invisible overlay pins the current orientation.
     */
    private void lockRotation(boolean locked) {
        if (locked && overlayView == null) {
            orientationIndex = defaultDisplay.getRotation();
            overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            overlayParams.width = 0;
            overlayParams.height = 0;
            overlayParams.screenOrientation = screenOrientations[orientationIndex];
            overlayView = new View(networkService);
            try {
                windowManager.addView(overlayView, overlayParams);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        } else if (!locked && overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            overlayView = null;
        }
    }
}
