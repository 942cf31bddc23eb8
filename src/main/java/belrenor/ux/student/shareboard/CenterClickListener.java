/*
 * Click handler for the center button of ImagePositionDialog. It passes BackgroundMode.BM_CENTER
 * to the dialog's notifier.a and then dismisses the dialog.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class CenterClickListener implements View.OnClickListener {
    
	private ImagePositionDialog dialog;
	
	CenterClickListener(ImagePositionDialog positionDialog) {
		
		dialog = positionDialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialog.notifier.a(new Object[]{BackgroundMode.BM_CENTER});
		dialog.dismiss();
	}
}
