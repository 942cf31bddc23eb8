/*
 * Shows a camera preview sized to the answer canvas, takes a photo and publishes it scaled to that
 * size. initData picks the preview widget by API level: below 14 a SurfaceView driven by
 * CameraSurfaceCallback, otherwise a TextureView driven by TextureSurfaceCallback that replaces
 * the SurfaceView in its container. Those callbacks, or startCamera when the texture is already
 * available, call openCamera, which opens the camera, chooses picture and preview sizes, sets
 * rotation and starts the preview. focusAndCapture leads through AutoFocusHandler or directly to
 * PictureTakenHandler, which releases the camera and passes the bitmap to bitmapNotifier. initData
 * must run before setCanvasSize, startCamera or hideCameraView, because those use previewView.
 */
package belrenor.ux.student.answersheet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.TextWrapper;

/**
 * 手写题拍照FrmHandWrittingCameraView，拍照后通过bitmapNotifier发出缩放后的Bitmap
 */
public final class HandwritingCameraView extends FrameHelper {
    /**
     * Built with Bitmap.class; PictureTakenHandler passes the scaled photo to it.
     */
    public belrenor.liba.Signal bitmapNotifier;
    /**
     * Built with no argument types; closeView calls it only after the camera is released.
     */
    public belrenor.liba.Signal eventNotifier;
    /**
     * Info for the camera that openCamera is opening or has opened, read for rotation; null again
     * after any release or failed open.
     */
    Camera.CameraInfo cameraInfo = null;
    /**
     * The open camera, or null. It is shared with the surface callbacks and PictureTakenHandler,
     * which read it and clear it.
     */
    Camera camera;
    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Whichever of surfaceView or textureView initData chose; null until initData runs.
     */
    private View previewView;
    /**
     * Created lazily by PictureTakenHandler on the first capture and reused after that.
     */
    TextWrapper handwritingCanvas;
    /**
     * Target size in pixels for the preview widget, for camera size selection and for the scaled
     * output bitmap.
     */
    int canvasWidth;
    int canvasHeight;

    public HandwritingCameraView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
        this.bitmapNotifier = new belrenor.liba.Signal(Bitmap.class);
        this.eventNotifier = new belrenor.liba.Signal(new Class[0]);
        this.canvasWidth = AnswerSheetUtil.getWidth();
        this.canvasHeight = AnswerSheetUtil.getHeight();
    }

    /**
     * Nothing happens when the size is unchanged. A new size resizes previewView at once, but the
     * camera sizes pick it up only on the next openCamera.
     */
    public final void setCanvasSize(int width, int height) {
        if (this.canvasWidth != width || this.canvasHeight != height) {
            this.canvasWidth = width;
            this.canvasHeight = height;
            ViewGroup.LayoutParams localParams = this.previewView.getLayoutParams();

            localParams.width = this.canvasWidth;
            localParams.height = this.canvasHeight;
            this.previewView.setLayoutParams(localParams);
        }
    }

    private HandwritingCameraView(Activity activity) {
        super(activity);
        this.bitmapNotifier = new belrenor.liba.Signal(Bitmap.class);
        this.eventNotifier = new belrenor.liba.Signal(new Class[0]);
        this.canvasWidth = AnswerSheetUtil.getWidth();
        this.canvasHeight = AnswerSheetUtil.getHeight();
    }


    private static void stepOne() {
    }

    private static void stepTwo() {
    }

    private static void stepThree() {
    }

    private static void stepFour() {
    }

    private static void stepFive() {
    }

    /**
     * Turns the display rotation code 0 to 3 into 0, 90, 180 or 270 degrees and combines it with
     * the camera's mounting angle. Example for a back camera at 90 with the display rotation code
     * 1: (360 - 90 + 90) % 360 = 0.
     */
    private static int computeDisplayOrientation(Activity activity, Camera.CameraInfo paramCameraInfo) {
        int rotationOffset = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 1:
                rotationOffset = 90;
                break;
            case 2:
                rotationOffset = 180;
                break;
            case 3:
                rotationOffset = 270;
                break;
            case 0:
            default:
                break;
        }
        // Facing value 1 is CAMERA_FACING_FRONT. The front camera's angle is mirrored: with
        // rotation 0 and orientation 270 the result is (360 - 270) % 360 = 90.
        if (paramCameraInfo.facing == 1) {
            return (360 - (rotationOffset + paramCameraInfo.orientation) % 360) % 360;
        } else {
            return (360 - rotationOffset + paramCameraInfo.orientation) % 360;
        }
    }

    /**
     * First looks among sizes whose width/height ratio lies within 0.001 of aspectRatio and keeps
     * the one whose height is closest to min(width, height) while still being taller than height.
     * Example with a 1280x720 canvas: minSize is 720, 1280x720 fails the taller-than-720 test, and
     * 1920x1080 is chosen with a difference of 360. Returns null only when sizes is null or empty.
     */
    private static Camera.Size chooseOptimalSize(int width, int height, List<Camera.Size> sizes, double aspectRatio) {
        Camera.Size newSize = null;
        double minDiff = Double.MAX_VALUE;
        int minSize = Math.min(width, height);

        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (!(Math.abs((double) size.width / size.height - aspectRatio) > 0.001)) {
                    if (Math.abs(size.height - minSize) < minDiff && size.height > height) {
                        newSize = size;
                        minDiff = Math.abs(size.height - minSize);
                    }
                }
            }

            // Fallback when no size passed both tests: the aspect ratio and the taller-than test
            // are dropped, and only closeness of height to minSize counts.
            if (newSize == null) {
                Log.d("FrmHandWrittingCameraView", "No size match the aspect ratio");
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.height - minSize) < minDiff) {
                        newSize = size;
                        minDiff = Math.abs(size.height - minSize);
                    }
                }
            }
        }

        return newSize;
    }

    private static Bitmap getPlaceholderBitmap() {
        return null;
    }

    @Override
    public final void initViews() {
    }

    @TargetApi(14)
    @Override
    public final void initData() {
        surfaceView = (SurfaceView) rootView.findViewById(R.id.cameraSurfaceView);

        // Re-reads the canvas size, so any size set earlier through setCanvasSize is replaced
        // here.
        canvasWidth = AnswerSheetUtil.getWidth();
        canvasHeight = AnswerSheetUtil.getHeight();
        // TextureView exists only from API 14, so older devices keep the SurfaceView from the
        // layout.
        if (Build.VERSION.SDK_INT < 14) {
            surfaceView.getHolder().setKeepScreenOn(true);
            // The camera is opened later from surfaceCreated, not from here.
            surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this, (byte) 0));
            surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            layoutParams.width = canvasWidth;
            layoutParams.height = canvasHeight;
            surfaceView.setLayoutParams(layoutParams);
            previewView = surfaceView;
        } else {
            FrameLayout cameraContainer = (FrameLayout) rootView.findViewById(R.id.answersheet_handwritting_camera_view);
            // The SurfaceView is removed so the container holds only the TextureView. That view's
            // listener opens the camera when its texture becomes available.
            cameraContainer.removeView(surfaceView);
            textureView = new TextureView(activity);
            textureView.setSurfaceTextureListener(new TextureSurfaceCallback(this, (byte) 0));
            cameraContainer.addView(textureView);
            // After addView the TextureView carries the container's default
            // FrameLayout.LayoutParams, which makes this cast valid.
            FrameLayout.LayoutParams localParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            localParams.width = canvasWidth;
            localParams.height = canvasHeight;
            localParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(localParams);
            previewView = textureView;
        }
    }

    @Override
    public final void bindEvents() {
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void release() {
    }

    /**
     * @ 开启相机
     */
    @TargetApi(14)
    public final void startCamera() {
        boolean bAvailable;

        // Shows the views and locks landscape before any camera work, so the views become visible
        // even on the paths that return early below.
        rootView.setVisibility(View.VISIBLE);

        previewView.setVisibility(View.VISIBLE);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // No TextureView means the SurfaceView path is in use, where surfaceCreated opens the
        // camera, so nothing more is done here.
        if (textureView == null) {

            return;
        }
        // If the texture is not yet available, onSurfaceTextureAvailable will open the camera
        // later instead.
        bAvailable = textureView.isAvailable();
        try {
            if (bAvailable) {
                int num = Camera.getNumberOfCameras();
                if (num == 0) {
                    return;

                }
                for (int i = 0; i < num; i++) {

                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        openCamera(info, i, null, textureView.getSurfaceTexture());

                        break;

                    }

                }
                // Same back-then-front order as the surface callbacks: a front camera is tried
                // only when camera is still null.
                if (camera == null) {
                    for (int j = 0; j < num; j++) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(j, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            openCamera(info, j, null, textureView.getSurfaceTexture());
                            return;

                        }

                    }

                } else {
                    return;

                }

            } else {
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }

    }

    /**
     * @ 隐藏相机界面
     */
    public final void hideCameraView() {
        // Only hides the views and changes orientation. The camera stays open until releaseCamera
        // or closeView runs.
        previewView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * autoFocus()、takePicture()不可以同时执行
     * <p>
     * 要在autoFocus完成后执行takePicture
     */
    public final void focusAndCapture() {
        if (camera == null) {
            return;

        }
        // Only the focus mode "auto" leads to an autofocus before capture. In any other mode the
        // picture is taken at once, because autoFocus and takePicture must not overlap.
        if (!(camera.getParameters().getFocusMode().equalsIgnoreCase("auto"))) {
            camera.takePicture(null, null, new PictureTakenHandler(this, (byte) 0));


        } else {
            camera.autoFocus(new AutoFocusHandler(this));
        }
    }

    /**
     * @ 重新聚焦
     */
    public final void triggerFocus() {
        if (camera != null) {
            // A null callback means the focus result is ignored and no picture follows.
            camera.autoFocus(null);
        }
    }

    /**
     * 释放相机并通知关闭手写题拍照界面
     */
    public final void closeView() {

        // The camera is released before eventNotifier is called, so any listener already sees
        // camera as null.
        releaseCamera();
        eventNotifier.a(new Object[0]);

    }

    /**
     * 释放相机
     */
    public final void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. Nulling both fields makes repeated calls do
            // nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraInfo = null;

        }

    }

    @Override
    public final void attachService(Service paramService) {

    }

    @SuppressWarnings("deprecation")
    public final void openCamera(
            Camera.CameraInfo info, int cameraId, SurfaceHolder holder,
            SurfaceTexture surface) {
        // Any exception is logged and the camera is released, so camera is null afterwards and
        // the preview is not started.
        try {
            // Stored before opening so that the rotation computed near the end uses this same
            // info.
            cameraInfo = info;
            camera = Camera.open(cameraId);
            // A holder is passed on the SurfaceView path and a texture on the TextureView path. If
            // both are null, no preview target is set.
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            } else if (surface != null) {
                camera.setPreviewTexture(surface);
            }
            int displayOrientation = computeDisplayOrientation(this.activity, info);
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            for (Camera.Size tempSize : pictureSizes)
                Log.d("FrmHandWrittingCameraView getSupportedPictureSizes", "size width:" + tempSize.width + " size height:" + tempSize.height);
            Camera.Size tempPictureSize = parameters.getPictureSize();
            Log.d("FrmHandWrittingCameraView getPictureSize", "size width:" + tempPictureSize.width + " size height:" + tempPictureSize.height);
            // The photo aspect follows the canvas: for example 1280 / 720 gives about 1.778.
            double pictureAspectRatio = (double) canvasWidth / (double) canvasHeight;
            Camera.Size bestPictureSize = chooseOptimalSize(canvasWidth, canvasHeight, pictureSizes, pictureAspectRatio);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            Log.d("FrmHandWrittingCameraView getOptimalPictureSize", "size width:" + bestPictureSize.width + " size height:" + bestPictureSize.height);
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size tempPreviewSize : previewSizes) {
                Log.d("FrmHandWrittingCameraView getSupportedPreviewSizes", "size width:" + tempPreviewSize.width + " size height:" + tempPreviewSize.height);
            }
            Camera.Size previewSize = parameters.getPreviewSize();
            Log.d("FrmHandWrittingCameraView getPreviewSize", "size width:" + previewSize.width + " size height:" + previewSize.height);
            // The preview aspect follows the chosen picture size rather than the canvas, so the
            // preview frames the same area as the photo. For example 1920x1080 gives about 1.778.
            double previewAspectRatio = (double) bestPictureSize.width / (double) bestPictureSize.height;
            Camera.Size bestPreviewSize = chooseOptimalSize(canvasWidth, canvasHeight, previewSizes, previewAspectRatio);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            Log.d("FrmHandWrittingCameraView getOptimalPreviewSize", "size width:" + bestPreviewSize.width + " size height:" + bestPreviewSize.height);
            // The display-orientation angle is reused as the rotation parameter for captured
            // pictures.
            parameters.setRotation(HandwritingCameraView.computeDisplayOrientation(this.activity, this.cameraInfo));
            // Sizes and rotation take effect only through setParameters, which must come before
            // startPreview.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            cameraInfo = null;
        }
    }
}
