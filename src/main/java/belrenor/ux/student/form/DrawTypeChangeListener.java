package belrenor.ux.student.form;

import belrenor.ux.student.shareboard.DrawTool;
import belrenor.ux.student.shareboard.DrawToolListener;
import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.DrawTypeListener;

final class DrawTypeChangeListener implements
		DrawTypeListener, DrawToolListener {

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

	/** The shape picker reports a share-board tool; the tool of the same name is chosen here. */
	@Override
	public final void onDrawToolSelected(DrawTool tool) {
		onDrawType(DrawToolType.valueOf(tool.name()));
	}

}
