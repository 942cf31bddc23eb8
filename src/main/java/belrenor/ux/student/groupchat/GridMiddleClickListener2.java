/*
 * Sets the drawing surface's grid to the middle grid type when its button in the drawing dialog is
 * clicked.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridMiddleClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	GridMiddleClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.paintView.setGridType(GridType.GRID_TYPE_MIDDLE);
	}
}
