/*
 * When video is not enabled, a touch on the movie area shows the control bar and restarts its hide
 * timer; returning false leaves the event unconsumed.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

final class MovieTouchListener implements View.OnTouchListener {
	private ClassroomMovieForm movieForm;
	MovieTouchListener(ClassroomMovieForm movieForm) {
		this.movieForm = movieForm;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!movieForm.movieBinder.isVideoEnabled()) {
			movieForm.controlBar.setVisibility(View.VISIBLE);
			movieForm.restartHideTimer();
		}
		return false;
	}
}
