/*
 * Fires stateNotifier with true, swaps in the restore button, hides the line and the bars, and
 * sets isFullscreen before restartHideTimer so the 3-second hide gets scheduled.
 */
package belrenor.ux.student.form;

import android.view.View;

final class FullscreenClickListener2 implements View.OnClickListener {
	private ClassroomMovieForm movieForm;
	FullscreenClickListener2(ClassroomMovieForm movieForm) {
		this.movieForm = movieForm;
	}
	@Override
	public void onClick(View v) {
		movieForm.stateNotifier.a(new Object[] { true });
		movieForm.fullscreenButton.setVisibility(View.GONE);
		movieForm.lineLayout.setVisibility(View.GONE);
		movieForm.restoreButton.setVisibility(View.VISIBLE);
		movieForm.isFullscreen = true;
		movieForm.hideBars();
		movieForm.restartHideTimer();
	}
	
}
