/*
 * Shows a remote screen broadcast inside a frame and manages the fullscreen control overlay around
 * it. attachService subscribes named slot methods to the broadcast binder's signals, and release
 * unsubscribes them and drops the binder, so release must come after attach. Bitmap frames go
 * straight to the zoomable view, while byte frames and full-frame rectangles are handed to the UI
 * thread through helper runnables. In fullscreen, showControls arms a three-second hide through
 * BroadcastHideHandler. needsFrame and the static lastFrameRect together record the first
 * full-frame rectangle after each broadcast start.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTBroadcastPassiveJNIBinder;
import belrenor.util.StyleButton;
import belrenor.ux.student.preview.PreviewHolder;

public final class ClassroomBroadcastFrame extends FrameHelper {

    /**
     * This message code must match case 2 in BroadcastHideHandler; if one changes without the
     * other, the controls no longer hide on their own.
     */
    private static int hideDelayWhat = 2;
    /**
     * This field is static, so the fullscreen choice is shared by every instance and outlives any
     * one of them; refresh re-enters fullscreen from it.
     */
    public static boolean fullscreen = false;
    /**
     * Written on the UI thread by BroadcastFrameRunnable. It stays null until a full-frame
     * rectangle arrives while needsFrame is true.
     */
    static Rect lastFrameRect;

    LinearLayout layoutLine;
    private LinearLayout layoutBroadcast;

    StyleButton btnFullscreen;
    StyleButton btnRestore;

    RelativeLayout controlLayout;

    PreviewHolder previewHolder;
    private ZoomableImageView broadcastView;

    /**
     * Fired with true by enterFullscreen.
     */
    public final belrenor.liba.Signal fullscreenNotifier = new belrenor.liba.Signal(Boolean.class);

    public NetworkService networkService = null;
    public SGTBroadcastPassiveJNIBinder mRefBroadcastPassiveJNIBinder;

    /**
     * Handler() binds to the looper of the thread that builds this frame, so the hide message runs
     * on that thread.
     */
    private Handler hideHandler = new BroadcastHideHandler(this);
    /**
     * True until the first full-frame rectangle is recorded; slotStartBroadcast sets it to true
     * again.
     */
    boolean needsFrame = true;

    public ClassroomBroadcastFrame(Activity activity) {

        super(activity);

        broadcastView = new ZoomableImageView(this, activity, null);
        layoutBroadcast.addView(broadcastView);
    }

    /**
     * Pending hides are removed first, so repeated calls restart the three-second countdown
     * instead of stacking messages. Outside fullscreen the controls simply stay visible.
     */
    final void showControls() {

        controlLayout.setVisibility(View.VISIBLE);
        hideHandler.removeMessages(hideDelayWhat);

        if (fullscreen) {
            hideHandler.sendEmptyMessageDelayed(hideDelayWhat, 3000L);
        }
    }

    /**
     * fullscreen is set before showControls runs, which is what makes showControls schedule the
     * auto-hide.
     */
    final void enterFullscreen() {

        btnFullscreen.setVisibility(View.GONE);
        btnRestore.setVisibility(View.VISIBLE);

        fullscreen = true;
        fullscreenNotifier.a(new Object[] { true });

        layoutLine.setVisibility(View.GONE);

        showControls();
        hideBars();
    }

    @Override
    public final void initViews() {

        rootView = (ViewGroup) inflater.inflate(R.layout.frm_groupteach_scr_broadcast, null);
    }

    @Override
    public final void attachService(Service service) {

        networkService = (NetworkService) service;
        mRefBroadcastPassiveJNIBinder = networkService.getGroupTeachBinder().mSGTBroadcastPassiveJNIBinder;

        // Handlers are given by method name, so renaming any slot method needs a matching change
        // here.
        mRefBroadcastPassiveJNIBinder.bitmapSignal.a(this, "slotUpdateFrame");
        mRefBroadcastPassiveJNIBinder.bytesSignal.a(this, "slotUpdateFrame2");
        mRefBroadcastPassiveJNIBinder.rectSignal.a(this, "slotFullFrameReady");
        mRefBroadcastPassiveJNIBinder.pauseSignal.a(this, "slotBroadcastParam");
        mRefBroadcastPassiveJNIBinder.startSignal.a(this, "slotStartBroadcast");
        mRefBroadcastPassiveJNIBinder.stopSignal.a(this, "slotStopBroadcast");
    }

    @Override
    public final void initData() {

        layoutLine = (LinearLayout) rootView.findViewById(R.id.layoutLine);
        layoutBroadcast = (LinearLayout) rootView.findViewById(R.id.layoutBroadcast);
        btnFullscreen = (StyleButton) rootView.findViewById(R.id.btnFullscreen);
        btnRestore = (StyleButton) rootView.findViewById(R.id.btnRestore);
        controlLayout = (RelativeLayout) rootView.findViewById(R.id.groupteach_src_control);
    }

    @Override
    public final void bindEvents() {

        btnFullscreen.setOnClickListener(new ControlClickListener(this));
        btnRestore.setOnClickListener(new ToggleViewClickListener(this));
    }

    @Override
    public final void setupWindow() {

    }

    @Override
    public final void refresh() {

        Log.d("belrenor", "FrmClassroomScrBroadcast, restoreUi()");

        controlLayout.setVisibility(View.VISIBLE);
        layoutLine.setVisibility(View.VISIBLE);

        // Clears any pending hide so an old message can't hide the controls just made visible.
        // When fullscreen, enterFullscreen re-arms the hide.
        hideHandler.removeMessages(hideDelayWhat);

        if (fullscreen) {
            enterFullscreen();
        } else {
            showBars();
        }

        // Once a rectangle is already stored, the frame stops asking for another.
        if (needsFrame && lastFrameRect != null) {
            needsFrame = false;
        }
    }

    @Override
    public final void release() {

        // Each call detaches this frame from one signal. attachService must have run first,
        // otherwise the binder field is still null.
        mRefBroadcastPassiveJNIBinder.bitmapSignal.a(this);
        mRefBroadcastPassiveJNIBinder.bytesSignal.a(this);
        mRefBroadcastPassiveJNIBinder.rectSignal.a(this);
        mRefBroadcastPassiveJNIBinder.pauseSignal.a(this);
        mRefBroadcastPassiveJNIBinder.startSignal.a(this);
        mRefBroadcastPassiveJNIBinder.stopSignal.a(this);
        
        mRefBroadcastPassiveJNIBinder = null;
        networkService = null;
    }

    /**
     * Only the fullscreen flag and the two buttons change here; refresh later makes the controls
     * and layoutLine visible again.
     */
    public final void exitFullscreen() {

        fullscreen = false;
        btnFullscreen.setVisibility(View.VISIBLE);
        btnRestore.setVisibility(View.GONE);
    }

    /**
     * Runs on the pause signal: it hides layoutLine while the binder reports enabled and shows it
     * otherwise.
     */
    public final void slotBroadcastParam() {

        if (mRefBroadcastPassiveJNIBinder.isEnabled()) {
            layoutLine.setVisibility(View.GONE);
        } else {
            layoutLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * runOnUiThread moves the needsFrame check and the rectangle store onto the UI thread, the
     * same thread refresh uses.
     */
    public final void slotFullFrameReady(Rect frameRect) {
        activity.runOnUiThread(new BroadcastFrameRunnable(this, frameRect));
    }

    /**
     * Re-arms needsFrame so the next full-frame rectangle of this broadcast is recorded.
     */
    public final void slotStartBroadcast() {

        Log.d("belrenor", "slotStartBroadcast");

        needsFrame = true;
    }

    /**
     * Restores the bars and, once the view exists, resets its transform.
     */
    public final void slotStopBroadcast() {

        showBars();
        if (broadcastView != null) {
            broadcastView.resetTransform();
        }
    }

    /**
     * Draws on the calling thread, unlike slotUpdateFrame2, which posts its work to the UI thread.
     */
    public final void slotUpdateFrame(Bitmap bitmap) {

        if (broadcastView != null) {
            broadcastView.drawFrame(bitmap);
        }
    }

    /**
     * LittleEndianTask handles the raw bytes on the UI thread.
     */
    public final void slotUpdateFrame2(byte[] screenBytes) {

        activity.runOnUiThread(new LittleEndianTask(this, screenBytes));
    }
}
