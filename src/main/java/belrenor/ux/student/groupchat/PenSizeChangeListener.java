package belrenor.ux.student.groupchat;

import android.widget.SeekBar;

import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class PenSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    private ChatPaintPanel pane;

    PenSizeChangeListener(ChatPaintPanel pane) {
        this.pane = pane;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        SlotStore slotStore = new SlotStore();
        this.pane.applyPenSizeTo(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
        this.pane.refreshPaint();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
