/*
 * Turns the drawing surface's grid off (the null grid type) when its button in the drawing dialog
 * is clicked.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridNullClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	GridNullClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.paintView.setGridType(GridType.GRID_TYPE_NULL);
	}
}
