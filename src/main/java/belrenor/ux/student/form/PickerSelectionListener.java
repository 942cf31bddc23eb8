package belrenor.ux.student.form;

import belrenor.ux.student.shareboard.PointListener;

/**
 * Implements PointListener to listen box selection when pick the brush width or transparence.
 */
final class PickerSelectionListener implements PointListener {
	
	private StudentWhiteboard form;

    PickerSelectionListener(StudentWhiteboard whiteboard) {

        form = whiteboard;
    }

    /**
     * Width goes to the canvas and transparency to the toolbar. The popup then closes, so a single
     * pick ends the selection.
     */
    @Override
	public final void onPointChanged(int width, int transparence) {
        form.canvas.setPenWidth(width);
        form.drawToolbar.setWidth(transparence);
        form.widthPopup.dismiss();
	}

}
