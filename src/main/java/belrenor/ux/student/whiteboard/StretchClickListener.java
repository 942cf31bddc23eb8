/*
 * Handles a click on ImagePositionDialog's stretch button by passing BackgroundMode.BM_STRETCH to
 * modeCallback's a method, then dismissing the dialog.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class StretchClickListener implements View.OnClickListener {
	StretchClickListener(ImagePositionDialog t) {
		this.dialog = t;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.modeCallback.a(new Object[]{BackgroundMode.BM_STRETCH});
		dialog.dismiss();
	}

	private ImagePositionDialog dialog;
}
