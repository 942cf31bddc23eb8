/*
 * Applies paint settings that arrive on the bus to the drawing dialog's PaintView. A SlotStore's
 * mask says which slots carry a value.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.data.SlotStore;

final class PaintAttributeListener implements EventListener {

	private ImageInsertDialog dialog;

	PaintAttributeListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onEvent(Object event) {
		SlotStore slots = (SlotStore) event;
		int mask = slots.getMask();
		// An empty mask changes nothing.
		if (0 == mask) {
			return;
		}

		// Each mask bit is checked on its own, so one event can set several attributes. Slot 4
		// sets the background colour and slot 8 sets a width with tool argument 2.
		if ((mask & 4) != 0) {
			int color = slots.getValue(4);
			dialog.paintView.setBackgroundColor(color);
		}

		if ((mask & 8) != 0) {
			int width = slots.getValue(8);
			dialog.paintView.setToolWidth(width, 2);
		}

		// Slot 2 sets the pen colour, slot 1 sets a width with tool argument 1, and slot 16 sets
		// the tool type. ViewConfigListener2 sends only slot 16, with value 1.
		if ((mask & 2) != 0) {
			int color = slots.getValue(2);
			dialog.paintView.setPenColor(color);
		}

		if ((mask & 1) != 0) {
			int width = slots.getValue(1);
			dialog.paintView.setToolWidth(width, 1);
		}

		if ((mask & 16) != 0) {
			int shape = slots.getValue(16);
			dialog.paintView.setToolType(shape);
		}
	}
}
