/*
 * Passes mute state changes from the bus to the drawing dialog so it can gate its Insert button.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class MuteProcessListener implements EventListener {
	
	private ImageInsertDialog dialog;
	
	MuteProcessListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onEvent(Object value) {
		// The payload must be a Boolean; anything else throws a ClassCastException here.
		dialog.slotMuteWithSendButton((Boolean)value);
	}
}
