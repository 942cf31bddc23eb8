/*
 * Click handler for the tile button of ImagePositionDialog. It passes BackgroundMode.BM_TILE to
 * the dialog's notifier.a and then dismisses the dialog.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class TileClickListener implements View.OnClickListener {
    
	private ImagePositionDialog dialog;
	
	TileClickListener(ImagePositionDialog positionDialog) {
		
		dialog = positionDialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialog.notifier.a(new Object[]{BackgroundMode.BM_TILE});
		dialog.dismiss();
	}
}
