/*
 * Responds to a view configuration event by posting a paint attribute event, which the dialog's
 * PaintAttributeListener receives.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

final class ViewConfigListener2 implements EventListener {

	private ImageInsertDialog dialog;

	ViewConfigListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onEvent(Object event) {
		// The incoming payload is ignored. The posted SlotStore carries only slot 16, the tool
		// type slot, with value 1.
		SlotStore slots = new SlotStore();
		slots.setValue(16, 1);
		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slots);
	}
}
