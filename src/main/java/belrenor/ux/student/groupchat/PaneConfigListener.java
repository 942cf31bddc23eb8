/*
 * On EV_UI_VIEW_CONFIG, posts a fresh SlotStore with slot 16 set to 1 as
 * EV_UI_PAINT_VIEW_ATTRIBUTE_SET. It ignores both the event argument and the switcher it holds.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

final class PaneConfigListener
implements EventListener {
    private PenEraserPaneSwitcher switcher;

    PaneConfigListener(PenEraserPaneSwitcher penEraserPaneSwitcher) {
        this.switcher = penEraserPaneSwitcher;
    }

    @Override
    public final void onEvent(Object object) {
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(16, 1);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }
}
