package belrenor.ux.student.form;

import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.ToolChangeListener;

/**
 * Implements ToolChangeListener to listen selection of drawing type.
 */
final class DrawTypeSelectListener implements ToolChangeListener {
	
	private StudentWhiteboard form;

    DrawTypeSelectListener(StudentWhiteboard whiteboard) {

        form = whiteboard;
    }

    /**
     * Tool selection is handed to StudentWhiteboard.selectBrushTool for this whiteboard.
     */
    @Override
	public final void onToolChange(DrawToolType drawtype) {

        form.selectBrushTool(drawtype);
	}

}
