/*
 * Listens for the bus event that asks the drawing dialog to show the pen settings pane, and calls
 * showPane to do it.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class PenControlPaneListener implements EventListener {

	private ImageInsertDialog dialog;

	PenControlPaneListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onEvent(Object event) {
		dialog.showPane(PaneType2.PANE_TYPE_PEN_CONTROL);
	}
}
