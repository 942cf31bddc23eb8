/*
 * Clears the drawing dialog's canvas when its Clear button is clicked, by calling the dialog's
 * resetCanvas.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class ClearClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	ClearClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.resetCanvas();	
	}
}
