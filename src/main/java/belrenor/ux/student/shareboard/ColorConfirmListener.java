/*
 * Handles the OK button of ColorSelectDialog. It reads the color view's selected color and passes
 * it, boxed as an Integer, to the dialog's notifier.a.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;

final class ColorConfirmListener implements DialogInterface.OnClickListener {
    
	private ColorSelectDialog dialog;
	
	ColorConfirmListener(ColorSelectDialog colorDialog) {
		
		dialog = colorDialog;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		
		Integer integer = new Integer(this.dialog.colorView.getSelectedColor());
		this.dialog.notifier.a(new Object[]{integer});
	}
}
