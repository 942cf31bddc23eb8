/*
 * On an EV_UI_VIEW_CONFIG event, sends the eraser pane's current settings in one SlotStore. Slot 4
 * gets the colour read from the seek bar's progress drawable, and fillSizeAttribute adds the
 * width. The store goes out as EV_UI_PAINT_VIEW_ATTRIBUTE_SET, and the event argument is ignored.
 */
package belrenor.ux.student.groupchat;

import android.graphics.drawable.ColorDrawable;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

final class EraserConfigListener
implements EventListener {
    private EraserControlPane pane;

    EraserConfigListener(EraserControlPane eraserControlPane) {
        this.pane = eraserControlPane;
    }

    @Override
    public final void onEvent(Object object) {
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(4, ((ColorDrawable)this.pane.eraserSizeSeekBar.getProgressDrawable()).getColor());
        this.pane.fillSizeAttribute(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }
}
