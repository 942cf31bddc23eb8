/*
 * Movie panel for group teaching built on FrameHelper: initViews inflates the layout, initData
 * finds its views, bindEvents wires the fullscreen, restore and touch listeners, and attachService
 * moves the binder's surface view into movieLayout and connects its stop and background slots.
 * attachService reads movieLayout, so initData must run first. Fullscreen state lives in the
 * static isFullscreen flag, shared by the click listeners, refresh and the delayed message 2 on
 * hideHandler, which hides controlLayout.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTNetMovieJNIBinder;
import belrenor.util.StyleButton;

public class GroupTeachMovieView extends FrameHelper {
	private static int count = 2;
	/**
	 * Static, so the flag is shared by all instances.
	 */
	public static boolean isFullscreen = false;
	private NetworkService networkService;
	private SGTNetMovieJNIBinder movieBinder;
	public final belrenor.liba.Signal fullscreenNotifier = new belrenor.liba.Signal(Boolean.class);

	public LinearLayout lineLayout;
	public LinearLayout movieLayout;
	StyleButton fullscreenButton;
	StyleButton restoreButton;
	public RelativeLayout controlLayout;
	Handler hideHandler = new HideHandler2(this);
	protected ImageView noVideoBackground;

	/**
	 * Cancels any pending hide, then, only in fullscreen, hides the controls after 3000 ms;
	 * calling it again restarts the countdown, and outside fullscreen it only cancels.
	 */
	final void scheduleHide() {
		hideHandler.removeMessages(2);
		if (isFullscreen) {
			hideHandler.sendEmptyMessageDelayed(2, 3000);
		}
	}

	@Override
	public final void initViews() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_groupteach_movie, null);
	}

	@Override
	public void attachService(Service service) {
		this.networkService = (NetworkService) service;
		movieBinder = networkService.getGroupTeachBinder().mSGTNetMovieJNIBinder;

		movieBinder.stopListener.connect(this, "slotNetMovieStop");
		movieBinder.backgroundListener.connect(this, "slotNetMovieNoVideoBackground");
		// A view can have only one parent, so the surface view is detached from wherever it was
		// before being added here.
		final ViewParent parent = movieBinder.mSurfaceView.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(movieBinder.mSurfaceView);
		}
		movieLayout.addView(movieBinder.mSurfaceView);
	}

	@Override
	public final void initData() {
		lineLayout = (LinearLayout) rootView.findViewById(R.id.layoutLine);
		movieLayout = (LinearLayout) rootView.findViewById(R.id.netmovie);
		fullscreenButton = (StyleButton) rootView.findViewById(R.id.btnFullscreen);
		restoreButton = (StyleButton) rootView.findViewById(R.id.btnRestore);
		controlLayout = (RelativeLayout) rootView.findViewById(R.id.groupteach_src_control);
		noVideoBackground = (ImageView) rootView.findViewById(R.id.no_video_background);
	}

	@Override
	public final void bindEvents() {
		fullscreenButton.setOnClickListener(new FullscreenClickListener2(this));
		restoreButton.setOnClickListener(new RestoreClickListener2(this));
		movieLayout.setOnTouchListener(new FrameTouchListener(this));
	}

	public GroupTeachMovieView(Activity activity) {
		super(activity);
	}

	public GroupTeachMovieView(Activity activity, ViewGroup parentFrame) {
		super(activity, parentFrame);
	}

	@Override
	public final void setupWindow() {
	}
	
	@Override
	public void refresh()
	{
		// Shows the controls, cancels any pending hide, then reapplies the current mode; in
		// fullscreen, enterFullscreen hides lineLayout again and restarts the 3 s hide.
		controlLayout.setVisibility(View.VISIBLE);
		lineLayout.setVisibility(View.VISIBLE);
		hideHandler.removeMessages(2);
		if (isFullscreen) 
		{
			enterFullscreen();
		} 
		else 
		{
			showBars();
		}
		slotNetMovieNoVideoBackground();
	}

	@Override
	public void release() {
		movieBinder.stopListener.disconnect(this);
		movieBinder.backgroundListener.disconnect(this);
		// After this movieBinder is null, so attachService must run again before refresh or the
		// slots are used.
		movieLayout.removeView(movieBinder.mSurfaceView);
		movieBinder = null;
		networkService = null;
	}

	/**
	 * Only changes the flag and buttons; unlike the restore listener it leaves lineLayout, the
	 * bars, fullscreenNotifier and pending hides as they are.
	 */
	public final void exitFullscreen() {
		isFullscreen = false;
		fullscreenButton.setVisibility(View.VISIBLE);
		restoreButton.setVisibility(View.GONE);
	}

	public final void enterFullscreen() {
		fullscreenNotifier.a(new Object[]{Boolean.valueOf(true)});
		fullscreenButton.setVisibility(View.GONE);
		lineLayout.setVisibility(View.GONE);
		restoreButton.setVisibility(View.VISIBLE);
		// The flag is set before scheduleHide, which schedules nothing unless it is true.
		isFullscreen = true;
		scheduleHide();
		hideBars();
	}

	public void slotNetMovieNoVideoBackground()
	{
		if (movieBinder.isNoVideoBackground())
		{
			noVideoBackground.setVisibility(View.VISIBLE);
		}
		else
		{
			noVideoBackground.setVisibility(View.INVISIBLE);
		}
	}
	
	public void slotNetMovieStop() {
		showBars();
	}
}
