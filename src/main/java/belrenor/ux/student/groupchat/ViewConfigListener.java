package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;

final class ViewConfigListener implements EventListener {

    private ChatPaintPanel pane;

    ViewConfigListener(ChatPaintPanel pane) {
        this.pane = pane;
    }

    @Override // belrenor.ux.student.groupchat.a.EventListener
    public final void onEvent(Object obj) {
        SlotStore slotStore = new SlotStore();
        this.pane.applyColorTo(slotStore);
        this.pane.applyPenSizeTo(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }
}
