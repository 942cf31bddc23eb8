/*
 * Handles a click on ImagePositionDialog's tile button by passing BackgroundMode.BM_TILE to
 * modeCallback's a method, then dismissing the dialog.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class TileClickListener implements View.OnClickListener {

	TileClickListener(ImagePositionDialog t) {
		this.dialog = t;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.modeCallback.a(new Object[]{BackgroundMode.BM_TILE});
		dialog.dismiss();
	}

	private ImagePositionDialog dialog;
}
