package belrenor.ux.student.form;

import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.DrawTypeListener;

final class DrawTypeChangeListener implements
		DrawTypeListener {

	private StudentWhiteboard form;

	DrawTypeChangeListener(StudentWhiteboard studentshare) {

		this.form = studentshare;
	}

	/**
	 * Draw-type changes are handed to StudentWhiteboard.selectShapeTool for this whiteboard.
	 */
	@Override
	public final void onDrawType(DrawToolType drawtype) {

        this.form.selectShapeTool(drawtype);

	}

}
