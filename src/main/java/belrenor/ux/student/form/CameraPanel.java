/*
 * Panel that shows the camera stream's surface view inside its own layout and manages a control
 * bar, a full-screen state and a no-video image. The base class lifecycle drives it: initViews
 * inflates the root, initData looks up child views, bindEvents attaches the listener classes,
 * attachService moves the camera surface into cameraLayout, and release takes it out again. The
 * listener classes and CameraPanelHandler share its package-visible fields. showControls ties them
 * together by showing the bar and, in full screen, scheduling the bar to hide.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.CameraJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;
import belrenor.util.TextWrapper;

public final class CameraPanel extends FrameHelper {
	
	/**
	 * CameraPanelHandler hides the control bar on this message.
	 */
	static final int hideMessageWhat = 3;
	
	public LinearLayout controlLayout; //主要是r.id.control 的布局
	LinearLayout lineLayout;    //r.id.layoutLine 的布局
	StyleButton fullscreenButton;
	StyleButton restoreButton;
	private LinearLayout cameraLayout;
	
	private NetworkService networkService;
	CameraJNIBinder cameraBinder;
	
	private StyleButton captureButton;
	TextWrapper previewDialog;		// 预览窗口
	
	/**
	 * FullscreenClickListener passes true to this signal, and RestoreClickListener passes false.
	 */
	public final Signal cameraParamSignal = new Signal(Boolean.class);
	
	/**
	 * While this is true, showControls queues the auto-hide message. While it is false, the bar
	 * stays visible.
	 */
	public boolean fullscreen = false;	// 是否全屏
	
	private ImageView noVideoBackground;
	
	private Handler handler = new CameraPanelHandler(this);
	
	public CameraPanel(Activity activity) {
		super(activity);
	}
	
	final void showControls() {
		controlLayout.setVisibility(View.VISIBLE);
		// Any pending hide is cleared first, so each call restarts the 3000 ms countdown rather
		// than letting an earlier message hide the bar early.
		handler.removeMessages(hideMessageWhat);
		if (fullscreen) {
			handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);
		}
	}

	@Override
	public final void initViews() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_camera, null);
	}

	@Override
	public final void attachService(Service service) {
		networkService = (NetworkService)service;
		cameraBinder = networkService.getCameraBinder();
		
		// Callback
		cameraBinder.cameraOffObservers.a(this, "slotCameraParam");
		// These strings match the names of this panel's slot methods below, so keep them in step
		// if those methods are renamed.
		cameraBinder.noVideoObservers.a(this, "slotCameraNoVideoBackground");
		
		final ViewParent currentParent =cameraBinder.surfaceView.getParent();
		// A view can have only one parent, so the surface is detached from any previous container
		// before it is added here. This step needs cameraLayout from initData.
		if (currentParent != null) {
			ViewGroup parentGroup = (ViewGroup)currentParent;
			parentGroup.removeView(cameraBinder.surfaceView);
		}
		cameraLayout.addView(cameraBinder.surfaceView);
	}

	@Override
	public final void initData() {
		lineLayout = (LinearLayout)rootView.findViewById(R.id.layoutLine);
		cameraLayout = (LinearLayout)rootView.findViewById(R.id.layoutCamera);
		captureButton = (StyleButton)rootView.findViewById(R.id.btnCapture);
		fullscreenButton = (StyleButton)rootView.findViewById(R.id.btnFullscreen);
		restoreButton = (StyleButton)rootView.findViewById(R.id.btnRestore);
		this.controlLayout = (LinearLayout)rootView.findViewById(R.id.control);
		this.noVideoBackground=(ImageView) rootView.findViewById(R.id.no_video_background);
	}

	@Override
	public final void bindEvents() {
		// Capture
		captureButton.setOnClickListener(new CaptureClickListener(this));
		// Fullscreen
		fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
		// Restore
		restoreButton.setOnClickListener(new RestoreClickListener(this));		
		// Touch
		cameraLayout.setOnTouchListener(new CameraTouchListener(this));
	}

	@Override
	public final void setupWindow() {
		
	}

	@Override
	public final void refresh() {
		// Restore UI
		Log.d("ClassroomClient", "FrmClassroomCamera, restoreUi()");
		slotCameraNoVideoBackground();
	}

	@Override
	public final void release() {
		// Undoes attachService. The binder and the service are cleared afterwards, so the slot
		// methods must not run after release.
		cameraLayout.removeView(cameraBinder.surfaceView);
		cameraBinder.cameraOffObservers.a(this);
		cameraBinder.noVideoObservers.a(this);
		cameraBinder = null;
		networkService = null;		
	}
	
	// 是否显示默认背景
	public final void slotCameraNoVideoBackground() {
		if(cameraBinder.isNoVideoBackground()){
			noVideoBackground.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the image's space in the layout.
			noVideoBackground.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 接收摄像头状态
	 */
	public final void slotCameraParam() {
		// A running camera forces full screen and hides both the full-screen and restore buttons.
		// When the camera stops, the full-screen button returns and the panel leaves full screen.
		// Both paths call showControls after setting fullscreen, so the hide timer matches the new
		// value.
		if (cameraBinder.isRunning()) {
			lineLayout.setVisibility(View.GONE);
			fullscreenButton.setVisibility(View.GONE);
			restoreButton.setVisibility(View.GONE);
			fullscreen = true;
			hideBars();
			showControls();
			
		} else {
			lineLayout.setVisibility(View.VISIBLE);
			fullscreenButton.setVisibility(View.VISIBLE);
			restoreButton.setVisibility(View.GONE);
			fullscreen = false;
			showBars();
			showControls();
		}
	}

}
