/*
 * Shows the network movie's video surface with a control bar and switches between windowed and
 * fullscreen layouts. attachService takes the binder from the NetworkService, moves the binder's
 * surface view into the movie layout and registers this form's two slot methods by name; release
 * undoes those steps. bindEvents attaches the fullscreen and restore buttons and a touch listener
 * on the video area, and these share isFullscreen and hideHandler with this form. initData must
 * run before attachService and bindEvents, because they use the views it looks up.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetMovieJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;

public final class ClassroomMovieForm extends FrameHelper {
	StyleButton fullscreenButton;
	StyleButton restoreButton;
	public RelativeLayout controlBar;
	LinearLayout lineLayout;
	/**
	 * Created for Boolean values: the fullscreen listener passes true and the restore listener
	 * passes false.
	 */
	public final belrenor.liba.Signal stateNotifier;
	private LinearLayout netMovieLayout;
	private ImageView noVideoBackground;
	private NetworkService networkService;
	NetMovieJNIBinder movieBinder;
	/**
	 * Read by restartHideTimer, which schedules the hide only while this is true; the button
	 * listeners set it, and slotNetMovieParam clears it when video is off.
	 */
	public boolean isFullscreen;
	Handler hideHandler;
	/**
	 * MovieHandler hides the control bar when this message arrives.
	 */
	static final int HIDE_MESSAGE = 3; // message that hides the control bar

	public ClassroomMovieForm(Activity activity) {
		super(activity);
		isFullscreen = false;
		// MovieHandler keeps this form so it can reach controlBar when HIDE_MESSAGE arrives.
		hideHandler = new MovieHandler(this);
		stateNotifier = new belrenor.liba.Signal(Boolean.class);
	}

	// in fullscreen mode the control bar is hidden again after 3 seconds
	void restartHideTimer() {
		// Any pending hide is cancelled first, so each touch pushes the 3000 ms deadline back
		// instead of queueing more messages; outside fullscreen the call only cancels.
		hideHandler.removeMessages(HIDE_MESSAGE);
		if (isFullscreen) {
			hideHandler.sendEmptyMessageDelayed(HIDE_MESSAGE, 3000L);
		}
	}

	@Override
	public void initViews() {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.frm_classroom_movie, null);
	}

	@Override
	public void release() {
		// Reverses attachService, so movieBinder must still be set; calling this before
		// attachService, or a second time, throws NullPointerException.
		netMovieLayout.removeView(movieBinder.surfaceView);
		movieBinder.hideVideoNotifier.a(this);
		movieBinder.backgroundNotifier.a(this);
		movieBinder = null;
		networkService = null;
	}

	@Override
	public void initData() {
		lineLayout = (LinearLayout) rootView.findViewById(R.id.layoutLine);
		netMovieLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutNetMovie);
		fullscreenButton = (StyleButton) rootView
				.findViewById(R.id.btnFullscreen);
		restoreButton = (StyleButton) rootView.findViewById(R.id.btnRestore);
		controlBar = (RelativeLayout) rootView.findViewById(R.id.control);
		noVideoBackground = (ImageView) rootView
				.findViewById(R.id.no_video_background);

	}

	@Override
	public void attachService(Service s) {
		networkService = (NetworkService) s;
		movieBinder = networkService.getNetMovieBinder();
		// The strings match the names of slotNetMovieParam and slotNetMovieNoVideoBackground in
		// this class.
		movieBinder.hideVideoNotifier.a(this, "slotNetMovieParam");
		movieBinder.backgroundNotifier.a(this,
				"slotNetMovieNoVideoBackground");
		// detach the video view from its previous parent before adding it here
		ViewParent videoViewParent = movieBinder.surfaceView
				.getParent();
		// A View can have only one parent, so addView would throw IllegalStateException if the
		// surface view were still attached elsewhere.
		if (videoViewParent != null) {
			((ViewGroup) videoViewParent)
					.removeView(movieBinder.surfaceView);
		}
		netMovieLayout
				.addView(movieBinder.surfaceView);
	}

	public void slotNetMovieNoVideoBackground() {
		if (movieBinder.isBackgroundShown()) {
			noVideoBackground.setVisibility(View.VISIBLE);
		} else {
			noVideoBackground.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setupWindow() {
	}

	@Override
	public void bindEvents() {
		fullscreenButton
				.setOnClickListener(new FullscreenClickListener2(this));
		restoreButton
				.setOnClickListener(new RestoreClickListener2(this));
		netMovieLayout.setOnTouchListener(new MovieTouchListener(this));
	}

	@Override
	public void refresh() {
		Log.d("belrenor", "FrmClassroomMovie, restoreUi()");
		// Re-applies the background from the binder's current state, so attachService must already
		// have set movieBinder.
		slotNetMovieNoVideoBackground();
	}

	public void slotNetMovieParam() {
		// With video enabled, the line and control bar are hidden; otherwise the windowed layout
		// returns and fullscreen is left without stateNotifier being fired.
		if (movieBinder.isVideoEnabled()) {
			lineLayout.setVisibility(View.GONE);
			controlBar.setVisibility(View.GONE);
			hideBars();
		} else {
			lineLayout.setVisibility(View.VISIBLE);
			controlBar.setVisibility(View.VISIBLE);
			fullscreenButton.setVisibility(View.VISIBLE);
			restoreButton.setVisibility(View.GONE);
			isFullscreen = false;
			showBars();
		}

	}
}
