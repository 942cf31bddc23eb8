/*
 * Shows a remote screen broadcast on the student side and manages its control bar. attachService
 * stores the network service and its broadcast binder, and passes this form with slot method names
 * to six listener sets on that binder. release passes the form to the same sets again and clears
 * both references, so it must follow attachService. Bitmap frames are drawn straight into
 * frameView, while byte-array frames and rectangles reach the UI thread through small Runnable
 * helpers. The control bar hides itself through a Handler only while isFullscreen is true.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.BroadcastPassiveJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;
import belrenor.util.TextWrapper;

public final class BroadcastForm extends FrameHelper {

    // 用来显示远端画面的控件
    public ImageSurfaceView frameView;

    /**
     * Message codes handled by ControlAutoHideHandler. The first hides the control bar, and the
     * second calls showBars after the restore button's 100 ms delay.
     */
    static int MSG_HIDE_CONTROL = 3;
    static int MSG_RESTORE_CONTROL = 4;

    public LinearLayout controlLayout;

    LinearLayout lineLayout;
    StyleButton fullscreenButton;
    StyleButton restoreButton;
    private StyleButton captureButton;
    private StyleButton rotateCounterClockwiseButton;
    private StyleButton rotateClockwiseButton;
    private LinearLayout broadcastLayout;
    /**
     * Built with Boolean.class; the fullscreen listener passes true to it and the restore listener
     * passes false.
     */
    public final belrenor.liba.Signal toggleSignal = new belrenor.liba.Signal(Boolean.class);

    /**
     * FrameDataUpdater calls render on this from the UI thread, with each byte-array frame wrapped
     * as a little-endian ByteBuffer.
     */
    belrenor.ux.student.preview.FrameRenderer frameSink;

    /**
     * showControl reads this to decide whether to schedule the auto-hide. It is set by
     * slotBroadcastParam and by the fullscreen and restore listeners.
     */
    public boolean isFullscreen = false;

    public NetworkService networkService = null;
    public BroadcastPassiveJNIBinder mRefBroadcastPassiveJNIBinder;

    /**
     * Created with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that builds the form.
     */
    Handler handler = new ControlAutoHideHandler(this);

    /**
     * True until the first rectangle after a broadcast start is recorded. slotStartBroadcast sets
     * it, and FrameRectUpdater and refresh clear it.
     */
    boolean awaitingFirstFrame = true;
    /**
     * Static, so the last recorded rectangle is shared by every BroadcastForm and outlives any one
     * instance.
     */
    static Rect lastFrameRect;

    /**
     * CaptureClickListener2 creates this on the first capture and reuses it afterwards.
     */
    TextWrapper imageSaver;

    public BroadcastForm(Activity activity) {
        super(activity);
        frameView = new ImageSurfaceView(this, activity, null);
        broadcastLayout.addView(frameView);
    }

    // 显示控制栏，全屏时 3 秒后自动隐藏
    final void showControl() {
        controlLayout.setVisibility(View.VISIBLE);

        // Removing a pending hide first makes each call restart the 3000 ms timer rather than
        // stack hides. With isFullscreen false the bar stays visible.
        handler.removeMessages(MSG_HIDE_CONTROL);
        if (isFullscreen) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 3 * 1000);
        }
    }

    @Override
    public final void initViews() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_scr_broadcast, null);
    }

    @Override
    public final void attachService(Service bindedService) {
        // The cast throws ClassCastException if the bound service is not a NetworkService.
        networkService = (NetworkService) bindedService;
        mRefBroadcastPassiveJNIBinder = networkService.getBroadcastPassiveBinder();
        // The strings match the names of the public slot methods below, so renaming one of those
        // methods means changing its string here too.
        networkService.getBroadcastPassiveBinder().bitmapListeners.a(this, "slotUpdateFrame");
        networkService.getBroadcastPassiveBinder().dataListeners.a(this, "slotUpdateFrame2");
        networkService.getBroadcastPassiveBinder().rectListeners.a(this, "slotFullFrameReady");
        networkService.getBroadcastPassiveBinder().idleListeners.a(this, "slotBroadcastParam");
        networkService.getBroadcastPassiveBinder().startListeners.a(this, "slotStartBroadcast");
        networkService.getBroadcastPassiveBinder().stopListeners.a(this, "slotStopBroadcast");
    }

    @Override
    public final void initData() {
        lineLayout = (LinearLayout) rootView.findViewById(R.id.layoutLine);
        broadcastLayout = (LinearLayout) rootView.findViewById(R.id.layout_Broadcast);

        captureButton = (StyleButton) rootView.findViewById(R.id.btnCapture);
        rotateCounterClockwiseButton = (StyleButton) rootView.findViewById(R.id.btnRotationCounterClockwise);
        rotateClockwiseButton = (StyleButton) rootView.findViewById(R.id.btnRotationClockwise);
        fullscreenButton = (StyleButton) rootView.findViewById(R.id.btnFullscreen);
        restoreButton = (StyleButton) rootView.findViewById(R.id.btnRestore);
        controlLayout = (LinearLayout) rootView.findViewById(R.id.control);
    }

    @Override
    public final void bindEvents() {
        fullscreenButton.setOnClickListener(new FullscreenClickListener3(this));
        restoreButton.setOnClickListener(new RestoreClickListener3(this));
        captureButton.setOnClickListener(new CaptureClickListener2(this));
        rotateCounterClockwiseButton.setOnClickListener(new RotateCounterClockwiseListener(this));
        rotateClockwiseButton.setOnClickListener(new RotateClockwiseListener(this));
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmClassroomScrBroadcast, restoreUi()");
        // Clears the wait flag once any rectangle is stored. Because lastFrameRect is static, that
        // rectangle may come from an earlier instance.
        if (awaitingFirstFrame && lastFrameRect != null) {
            awaitingFirstFrame = false;
        }
    }

    @Override
    public final void release() {
        // Passes the form, with no method name, to the same six listener sets used in
        // attachService, then drops both service references. Every line here dereferences
        // networkService, so calling release before attachService throws NullPointerException.
        networkService.getBroadcastPassiveBinder().bitmapListeners.a(this);
        networkService.getBroadcastPassiveBinder().dataListeners.a(this);
        networkService.getBroadcastPassiveBinder().rectListeners.a(this);
        networkService.getBroadcastPassiveBinder().idleListeners.a(this);
        networkService.getBroadcastPassiveBinder().startListeners.a(this);
        networkService.getBroadcastPassiveBinder().stopListeners.a(this);
        mRefBroadcastPassiveJNIBinder = null;
        networkService = null;
    }

    public final void slotBroadcastParam() {
        // While the binder reports broadcasting, the line layout and both the fullscreen and
        // restore buttons are hidden, so no button leads out of fullscreen. showControl then
        // starts the 3 second hide because isFullscreen is already true.
        if (networkService.getBroadcastPassiveBinder().isBroadcasting()) {
            lineLayout.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
            restoreButton.setVisibility(View.GONE);
            isFullscreen = true;
            hideBars();
            showControl();
        }
        else {
            // Otherwise the normal layout returns with only the fullscreen button visible. With
            // isFullscreen false, showControl leaves the bar shown and schedules no hide.
            lineLayout.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.GONE);
            isFullscreen = false;
            showBars();
            showControl();
        }
    }

    public final void slotFullFrameReady(Rect rect) {
        // runOnUiThread hands the rectangle to FrameRectUpdater, which reads and writes the form's
        // state on the UI thread.
        activity.runOnUiThread(new FrameRectUpdater(this, rect));
    }

    public final void slotStartBroadcast() {
        Log.d("belrenor", "slotStartBroadcast");
        // Re-arms the flag so that the next rectangle FrameRectUpdater receives replaces
        // lastFrameRect.
        awaitingFirstFrame = true;
    }

    public final void slotStopBroadcast() {
        if (frameView != null) {
            frameView.resetTransform();
        }
    }

    public final void slotUpdateFrame(Bitmap bitmap) {
        if (frameView != null) {
            // Drawn directly on the calling thread, unlike the rectangle and byte-array slots,
            // which go through runOnUiThread.
            frameView.drawFrame(bitmap);
        }
    }

    public final void slotUpdateFrame2(byte[] bytes) {
        // FrameDataUpdater later wraps this same array without copying it, once the UI thread runs
        // it.
        activity.runOnUiThread(new FrameDataUpdater(this, bytes));
    }
}
