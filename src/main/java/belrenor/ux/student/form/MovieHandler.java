/*
 * Receives the messages queued by restartHideTimer: HIDE_MESSAGE makes the control bar invisible,
 * and every other what value is ignored.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MovieHandler extends Handler {
	private ClassroomMovieForm movieForm;
	MovieHandler(ClassroomMovieForm movieForm) {
		this.movieForm = movieForm;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// INVISIBLE rather than GONE keeps the layout from shifting.
			case ClassroomMovieForm.HIDE_MESSAGE:
				movieForm.controlBar.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
