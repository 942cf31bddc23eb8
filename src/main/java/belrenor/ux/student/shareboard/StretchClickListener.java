/*
 * Click handler for the stretch button of ImagePositionDialog. It passes BackgroundMode.BM_STRETCH
 * to the dialog's notifier.a, then dismisses the dialog.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class StretchClickListener implements View.OnClickListener {
    
	private ImagePositionDialog dialog;
	
	StretchClickListener(ImagePositionDialog positionDialog) {
		
		dialog = positionDialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialog.notifier.a(new Object[]{BackgroundMode.BM_STRETCH});
		dialog.dismiss();
	}
}
