/*
 * Brings back the windowed layout, clears isFullscreen and signals false; since isFullscreen is
 * already false, restartHideTimer only cancels a pending hide.
 */
package belrenor.ux.student.form;

import android.view.View;

final class RestoreClickListener2 implements View.OnClickListener {
	private ClassroomMovieForm movieForm;
	RestoreClickListener2(ClassroomMovieForm movieForm) {
		this.movieForm = movieForm;
	}
	@Override
	public void onClick(View v) {
		movieForm.fullscreenButton.setVisibility(View.VISIBLE);
		movieForm.lineLayout.setVisibility(View.VISIBLE);
		movieForm.restoreButton.setVisibility(View.GONE);
		movieForm.isFullscreen = false;
		movieForm.stateNotifier.a(new Object[] { false });
		movieForm.showBars();
		movieForm.restartHideTimer();
	}
}
