/*
 * Listens for the bus event that asks the drawing dialog to show the eraser settings pane, and
 * calls showPane to do it.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class EraserControlPaneListener implements EventListener {

	private ImageInsertDialog dialog;

	EraserControlPaneListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onEvent(Object ev2) {
		dialog.showPane(PaneType2.PANE_TYPE_ERASER_CONTROL);
	}
}
