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
			// 3 is HIDE_MESSAGE. INVISIBLE rather than GONE keeps the layout from shifting.
			case 3:
				movieForm.controlBar.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
