/*
 * Full-screen camera panel that captures a whiteboard photo sized to the answer sheet canvas.
 * initViews inflates the layout, and initData then picks a TextureView (API 14 and up) or a
 * SurfaceView and installs the matching listener. That listener opens a back camera, or failing
 * that a front one, through startCamera. The take-picture button runs takePicture, and
 * TakePictureCallback then emits the scaled photo on bitmapEvent, while cancel releases the camera
 * and emits cancelEvent.
 */
package belrenor.ux.student.whiteboard;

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
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;
import belrenor.util.TextWrapper;
import belrenor.ux.student.answersheet.AnswerSheetUtil;

public final class WhiteboardCamera extends FrameHelper {
    /**
     * Info of the open camera, read again for the picture rotation and cleared together with
     * camera on every release.
     */
    Camera.CameraInfo cameraInfo = null;
    /**
     * Open camera or null; each release path stops the preview, releases it and nulls this field,
     * and the surface listeners read null as no camera open.
     */
    Camera camera;
    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Whichever of surfaceView or textureView initData put on screen; setCanvasSize, show and hide
     * need initData to have set it.
     */
    private View previewView;
    private StyleButton takePicButton = null;
    private StyleButton cancelButton = null;
    /**
     * Created lazily by TakePictureCallback on the first capture.
     */
    TextWrapper textWrapper;
    /**
     * Emits one argument, the canvas-sized bitmap of a capture.
     */
    public belrenor.liba.Signal bitmapEvent = new belrenor.liba.Signal(Bitmap.class);
    /**
     * Emits with no arguments when the user cancels.
     */
    public belrenor.liba.Signal cancelEvent = new belrenor.liba.Signal(new Class[0]);
    /**
     * Target size of the preview and the emitted bitmap, read again in initData and changeable
     * through setCanvasSize.
     */
    int canvasWidth = AnswerSheetUtil.getWidth();
    int canvasHeight = AnswerSheetUtil.getHeight();
    /**
     * False from a takePicture request until the shutter is fired; both shutter paths fire only
     * while it is false and set it back to true.
     */
    Boolean takingPicture = true;

    public WhiteboardCamera(Activity activity) {
        super(activity);
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor orientation for
     * setDisplayOrientation and the picture rotation. Back camera (facing 0), sensor 90, display
     * ROTATION_90: (90 - 90 + 360) % 360 = 0. Front camera (facing 1), sensor 270, display
     * ROTATION_0: (360 - 270 % 360) % 360 = 90, where subtracting from 360 compensates for the
     * mirrored front preview.
     */
    private static int getCameraRotation(Activity activity, Camera.CameraInfo cameraInfo) {
        int rotation;
        int i;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        if (cameraInfo.facing == 1) {
            i = (360 - ((cameraInfo.orientation + rotation) % 360)) % 360;
        } else {
            i = ((cameraInfo.orientation - rotation) + 360) % 360;
        }
        return i;
    }

    /**
     * The first pass keeps sizes whose width/height is within 0.001 of targetRatio and whose
     * height is strictly above the height argument, and picks the one whose height is closest to
     * min(width, height). Example: width 1280, height 720, ratio 1.778 and sizes 1920x1080,
     * 1280x720, 640x360 exclude 720 and 360 (not above 720), so 1920x1080 wins. If nothing
     * qualifies, the second pass ignores the ratio and takes the closest height, keeping the first
     * on ties. An empty list yields null.
     */
    private static Camera.Size getOptimalSize(int width, int height, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        double minDiff = Double.MAX_VALUE;
        Camera.Size size = null;
        int min = Math.min(width, height);
        // Prefer a size with the target aspect ratio that is taller than the requested height
        for (Camera.Size next : sizes) {
            if (!(Math.abs(((double) next.width) / ((double) next.height) - targetRatio) > 0.001d)) {
                if (Math.abs(next.height - min) < minDiff && next.height > height) {
                    size = next;
                    minDiff = (double) Math.abs(next.height - min);
                }
            }
        }
        if (size == null) {
            Log.d("FrmHandWrittingCameraView", "No size match the aspect ratio");
            double minHeightDiff = Double.MAX_VALUE;
            for (Camera.Size next : sizes) {
                if (((double) Math.abs(next.height - min)) < minHeightDiff) {
                    minHeightDiff = (double) Math.abs(next.height - min);
                    size = next;
                }
            }
        }
        return size;
    }

    private static Bitmap emptyBitmap() {
        return null;
    }

    @Override // belrenor.liba.FrameHelper
    public final void initViews() {
        // Only inflates the layout; initData looks up its views afterwards, so this has to run
        // first.
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.whiteboard_camera_view, null);
    }

    private void applyButtonDrawables() {
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(this.activity, this.takePicButton, R.drawable.wb_camera_take_pic, 1, dimensionPixelSize, dimensionPixelSize);
        AppConfig.setCompoundDrawable(this.activity, this.cancelButton, R.drawable.wb_camera_cancel, 1, dimensionPixelSize, dimensionPixelSize);
    }

    /**
     * Acts only when the size changes, then resizes the preview view to match. TakePictureCallback
     * scales with the new size right away, but an open camera keeps its picture and preview sizes
     * until the next startCamera.
     */
    public final void setCanvasSize(int width, int height) {
        if (this.canvasWidth != width || this.canvasHeight != height) {
            this.canvasWidth = width;
            this.canvasHeight = height;
            ViewGroup.LayoutParams layoutParams = this.previewView.getLayoutParams();
            layoutParams.width = this.canvasWidth;
            layoutParams.height = this.canvasHeight;
            this.previewView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void attachService(Service service) {
    }

    /**
     * Clearing takingPicture arms one capture. With focus mode auto, AutoFocusListener fires the
     * shutter after focusing; otherwise the picture is taken at once. Does nothing while no camera
     * is open.
     */
    public final void takePicture() {
        Log.v("ccc", "takePic");
        if (this.camera != null) {
            this.takingPicture = false;
            if (this.camera.getParameters().getFocusMode().equalsIgnoreCase("auto")) {
                this.camera.autoFocus(new AutoFocusListener(this));
                return;
            }
            Log.v("ccc", "takePic else：" + this.takingPicture);
            if (!this.takingPicture.booleanValue()) {
                this.camera.takePicture(null, null, new TakePictureCallback(this, (byte) 0));
                this.takingPicture = true;
            }
        }
    }

    /**
     * Releases the camera before emitting cancelEvent, so listeners see it already closed.
     */
    public final void cancelPicture() {
        releaseCamera();
        this.cancelEvent.a(new Object[0]);
    }

    /**
     * Nulling both fields after release makes repeat calls no-ops and lets the surface listeners
     * tell that no camera is open.
     */
    public final void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.cameraInfo = null;
        }
    }

    /**
     * Starts a focus cycle with no callback, so it never triggers a capture.
     */
    private void autoFocusCamera() {
        if (this.camera != null) {
            this.camera.autoFocus(null);
        }
    }

    /**
     * A holder wins over a texture when both are given. Any failure here, including a null optimal
     * size, is logged and the opened camera is released, leaving this.camera null.
     */
    public final void startCamera(Camera.CameraInfo cameraInfo, int cameraId, SurfaceHolder holder, SurfaceTexture surfaceTexture) {
        try {
            this.cameraInfo = cameraInfo;
            this.camera = Camera.open(cameraId);
            if (holder != null) {
                this.camera.setPreviewDisplay(holder);
            } else if (surfaceTexture != null) {
                this.camera.setPreviewTexture(surfaceTexture);
            }
            this.camera.setDisplayOrientation(getCameraRotation(this.activity, cameraInfo));
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            for (Camera.Size next : supportedPictureSizes) {
                Log.d("FrmHandWrittingCameraView getSupportedPictureSizes", "size width:" + next.width + " size height:" + next.height);
            }
            Log.d("FrmHandWrittingCameraView getPictureSize", "size width:" + parameters.getPictureSize().width + " size height:" + parameters.getPictureSize().height);
            // The picture size targets the canvas aspect ratio; for example, a 1280x720 canvas
            // gives about 1.778.
            Camera.Size pictureSize = getOptimalSize(this.canvasWidth, this.canvasHeight, supportedPictureSizes, ((double) this.canvasWidth) / ((double) this.canvasHeight));
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            Log.d("FrmHandWrittingCameraView getOptimalPictureSize", "size width:" + pictureSize.width + " size height:" + pictureSize.height);
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size next : supportedPreviewSizes) {
                Log.d("FrmHandWrittingCameraView getSupportedPreviewSizes", "size width:" + next.width + " size height:" + next.height);
            }
            Log.d("FrmHandWrittingCameraView getPreviewSize", "size width:" + parameters.getPreviewSize().width + " size height:" + parameters.getPreviewSize().height);
            // The preview size targets the chosen picture's ratio, not the canvas ratio, so the
            // preview has the same aspect ratio as the photo.
            Camera.Size previewSize = getOptimalSize(this.canvasWidth, this.canvasHeight, supportedPreviewSizes, ((double) pictureSize.width) / ((double) pictureSize.height));
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Log.d("FrmHandWrittingCameraView getOptimalPreviewSize", "size width:" + previewSize.width + " size height:" + previewSize.height);
            parameters.setRotation(getCameraRotation(this.activity, this.cameraInfo));
            this.camera.setParameters(parameters);
            this.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override // belrenor.liba.FrameHelper
    @TargetApi(14)
    public final void initData() {
        // Every lookup goes through rootView, so initViews must have run first.
        this.takePicButton = (StyleButton) this.rootView.findViewById(R.id.wb_btn_take_pic);
        this.cancelButton = (StyleButton) this.rootView.findViewById(R.id.wb_btn_cancel);
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(this.activity, this.takePicButton, R.drawable.wb_camera_take_pic, 1, dimensionPixelSize, dimensionPixelSize);
        AppConfig.setCompoundDrawable(this.activity, this.cancelButton, R.drawable.wb_camera_cancel, 1, dimensionPixelSize, dimensionPixelSize);
        this.surfaceView = (SurfaceView) this.rootView.findViewById(R.id.cameraSurfaceView);
        // The canvas size is re-read here, overriding any earlier setCanvasSize values.
        this.canvasWidth = AnswerSheetUtil.getWidth();
        this.canvasHeight = AnswerSheetUtil.getHeight();
        // On API 14 and up, the layout's SurfaceView is swapped for a canvas-sized TextureView
        // centered in the same RelativeLayout; surfaceView keeps its reference but is off screen.
        if (Build.VERSION.SDK_INT >= 14) {
            RelativeLayout cameraLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_camera_view);
            cameraLayout.removeView(this.surfaceView);
            this.textureView = new TextureView(this.activity);
            this.textureView.setSurfaceTextureListener(new CameraTextureListener(this, (byte) 0));
            cameraLayout.addView(this.textureView);
            // addView without parameters gives the child default RelativeLayout params, which is
            // why this cast holds.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            layoutParams.width = this.canvasWidth;
            layoutParams.height = this.canvasHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.textureView.setLayoutParams(layoutParams);
            this.previewView = this.textureView;
            return;
        }
        // Only below API 14: the SurfaceView stays, keeps the screen on, gets a transparent format
        // and the surface callback, and is sized to the canvas.
        this.surfaceView.getHolder().setKeepScreenOn(true);
        this.surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this, (byte) 0));
        this.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        ViewGroup.LayoutParams surfaceLayoutParams = this.surfaceView.getLayoutParams();
        surfaceLayoutParams.width = this.canvasWidth;
        surfaceLayoutParams.height = this.canvasHeight;
        this.surfaceView.setLayoutParams(surfaceLayoutParams);
        this.previewView = this.surfaceView;
    }

    @Override // belrenor.liba.FrameHelper
    public final void bindEvents() {
        // Needs initData first, since both buttons are null until it runs.
        this.takePicButton.setOnClickListener(new TakePicClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override // belrenor.liba.FrameHelper
    public final void setupWindow() {
    }

    @Override // belrenor.liba.FrameHelper
    public final void refresh() {
    }

    @Override // belrenor.liba.FrameHelper
    public final void release() {
    }

    /**
     * Shows the panel and forces landscape. If the TextureView's texture already exists, its
     * available callback has already run, so the camera is opened here with the same
     * back-then-front choice; a SurfaceView is left to its surface callback.
     */
    @TargetApi(14)
    public final void show() {
        int frontIndex = 0;
        this.rootView.setVisibility(View.VISIBLE);
        this.previewView.setVisibility(View.VISIBLE);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (this.textureView != null) {
            boolean isAvailable = this.textureView.isAvailable();
            try {
                if (isAvailable) {
                    int numberOfCameras = Camera.getNumberOfCameras();
                    if (numberOfCameras != 0) {
                        // Prefer the back camera, fall back to the front one
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo backInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, backInfo);
                            if (backInfo.facing == 0) {
                                startCamera(backInfo, i, null, this.textureView.getSurfaceTexture());
                                break;
                            }
                        }
                        if (this.camera == null) {
                            for (; frontIndex < numberOfCameras; frontIndex++) {
                                Camera.CameraInfo frontInfo = new Camera.CameraInfo();
                                Camera.getCameraInfo(frontIndex, frontInfo);
                                if (frontInfo.facing == 1) {
                                    startCamera(frontInfo, frontIndex, null, this.textureView.getSurfaceTexture());
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the panel without releasing the camera and returns to sensor landscape, so either
     * landscape direction is allowed again.
     */
    public final void hide() {
        this.previewView.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
