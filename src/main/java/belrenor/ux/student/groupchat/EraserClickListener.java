package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class EraserClickListener implements View.OnClickListener {

    private ChatPaintPanel pane;

    EraserClickListener(ChatPaintPanel pane) {
        this.pane = pane;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventBus.getInstance().post(EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE, (Object) null);
        SlotStore slotStore = new SlotStore();
        // Only slot 16 is set, so the pen's color and width are left out of this post.
        slotStore.setValue(16, 2);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }
}
