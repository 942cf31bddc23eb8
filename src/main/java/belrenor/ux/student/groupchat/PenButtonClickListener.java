/*
 * On click, first asks the switcher to show the pen pane, then posts slot 16 set to 1 as a
 * paint-view attribute. The pane reference is stored but never read.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

final class PenButtonClickListener
implements View.OnClickListener {
    private EraserControlPane pane;

    PenButtonClickListener(EraserControlPane eraserControlPane) {
        this.pane = eraserControlPane;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getInstance().post(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE, null);
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(16, 1);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }
}
