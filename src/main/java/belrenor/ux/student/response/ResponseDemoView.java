/*
 * Hosts the student-side response demo screen: attachService subscribes six slot methods to the
 * broadcast binder's listener lists and release removes them. Frame bitmaps are drawn straight
 * onto ResponseSurfaceView, while raw frame bytes and full-frame rects are posted to the UI thread
 * as FrameBufferTask and RectUpdateTask. firstFrame and the progress bar track whether a frame has
 * arrived since the last broadcast start, and the rotate buttons act on the service and binder
 * stored here.
 */
package belrenor.ux.student.response;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.BroadcastPassiveJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;
import belrenor.ux.student.preview.FrameRenderer;

public final class ResponseDemoView extends FrameHelper {

    private static int maxFrameCount = 3;
    /**
     * Static, so a rect recorded through any instance is seen by refresh in every instance; it is
     * written only by RectUpdateTask.
     */
    static Rect lastFrameRect;
    public BroadcastPassiveJNIBinder mRefBroadcastPassiveJNIBinder;
    ProgressBar progressBar;
    public NetworkService networkService = null;
    /**
     * True from construction and after each slotStartBroadcast; cleared by the first full-frame
     * rect, or by refresh once lastFrameRect exists.
     */
    boolean firstFrame = true;
    public ResponseSurfaceView surfaceView;
    private StyleButton rotateCcwButton;
    private StyleButton rotateCwButton;
    FrameRenderer frameRenderer;
    private LinearLayout demoLayout;

    private static void clearState() {
    }

    private static void resetState() {
    }

    public ResponseDemoView(Activity activity) {
        super(activity);
        this.surfaceView = new ResponseSurfaceView(this, activity, null);
        // Dereferences demoLayout, so initData must already have assigned it by the time this line
        // runs.
        this.demoLayout.addView(this.surfaceView);
    }

    @Override
    public final void initViews() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.response_demo_view, (ViewGroup) null);
    }

    @Override
    public final void attachService(Service service) {
        this.networkService = (NetworkService) service;
        this.mRefBroadcastPassiveJNIBinder = this.networkService.getResponseBinder().mBroadcastPassiveJNIBinder;
        // Each string is the name of a slot method of this class; release undoes all six
        // connections one by one.
        this.mRefBroadcastPassiveJNIBinder.bitmapListeners.connect(this, "slotUpdateFrame");
        this.mRefBroadcastPassiveJNIBinder.dataListeners.connect(this, "slotUpdateFrame2");
        this.mRefBroadcastPassiveJNIBinder.rectListeners.connect(this, "slotFullFrameReady");
        this.mRefBroadcastPassiveJNIBinder.idleListeners.connect(this, "slotBroadcastParam");
        this.mRefBroadcastPassiveJNIBinder.startListeners.connect(this, "slotStartBroadcast");
        this.mRefBroadcastPassiveJNIBinder.stopListeners.connect(this, "slotStopBroadcast");
    }

    @Override
    public final void initData() {
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.demoLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_Demo);
        this.rotateCcwButton = (StyleButton) this.rootView.findViewById(R.id.btnRotationCounterClockwise);
        this.rotateCwButton = (StyleButton) this.rootView.findViewById(R.id.btnRotationClockwise);
    }

    @Override
    public final void bindEvents() {
        this.rotateCcwButton.setOnClickListener(new RotateCounterClockwiseListener(this));
        this.rotateCwButton.setOnClickListener(new RotateClockwiseListener(this));
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmStudentDemoView, restoreUi()");
        // An already recorded lastFrameRect counts as a received frame, so the spinner is hidden
        // without waiting for a new rect.
        if (this.firstFrame && lastFrameRect != null) {
            this.firstFrame = false;
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void release() {
        this.mRefBroadcastPassiveJNIBinder.bitmapListeners.disconnect(this);
        this.mRefBroadcastPassiveJNIBinder.dataListeners.disconnect(this);
        this.mRefBroadcastPassiveJNIBinder.rectListeners.disconnect(this);
        this.mRefBroadcastPassiveJNIBinder.idleListeners.disconnect(this);
        this.mRefBroadcastPassiveJNIBinder.startListeners.disconnect(this);
        this.mRefBroadcastPassiveJNIBinder.stopListeners.disconnect(this);
        // Both references are null after this; the surface view's gesture handlers check
        // networkService before touching the binder.
        this.mRefBroadcastPassiveJNIBinder = null;
        this.networkService = null;
    }

    public final void slotBroadcastParam() {
    }

    @TargetApi(16)
    public final void slotFullFrameReady(Rect rect) {
        // Hands the rect to the UI thread through runOnUiThread, where RectUpdateTask hides the
        // progress bar and records the first rect.
        this.activity.runOnUiThread(new RectUpdateTask(this, rect));
    }

    public final void slotStartBroadcast() {
        Log.d("belrenor", "slotStartBroadcast");
        // Re-arms first-frame tracking and shows the progress bar until the next full-frame rect
        // hides it.
        this.firstFrame = true;
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void slotStopBroadcast() {
        if (this.surfaceView != null) {
            // Only zoom and pan state is reset here; screenRect is rebuilt at the next bitmap size
            // change, scroll, pinch or surface change.
            this.surfaceView.resetZoom();
        }
    }

    public final void slotUpdateFrame(Bitmap bitmap) {
        if (this.surfaceView != null) {
            // Draws on the calling thread, unlike the byte and rect slots, which post Runnables to
            // the UI thread.
            this.surfaceView.drawFrame(bitmap);
        }
    }

    public final void slotUpdateFrame2(byte[] data) {
        this.activity.runOnUiThread(new FrameBufferTask(this, data));
    }
}
