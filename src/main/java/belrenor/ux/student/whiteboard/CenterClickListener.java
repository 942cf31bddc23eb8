/*
 * Handles a click on ImagePositionDialog's center button by passing BackgroundMode.BM_CENTER to
 * modeCallback's a method, then dismissing the dialog.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class CenterClickListener implements View.OnClickListener {

	CenterClickListener(ImagePositionDialog t) {
		this.dialog = t;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.modeCallback.a(new Object[]{BackgroundMode.BM_CENTER});
		dialog.dismiss();
	}

	private ImagePositionDialog dialog;
}
