/*
 * On every seek bar progress change, whether from the user or from code, posts only the new width
 * (slot 8, progress plus 6) as EV_UI_PAINT_VIEW_ATTRIBUTE_SET. It then refreshes the pane's width
 * preview.
 */
package belrenor.ux.student.groupchat;

import android.widget.SeekBar;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

final class EraserSizeChangeListener
implements SeekBar.OnSeekBarChangeListener {
    private EraserControlPane pane;

    EraserSizeChangeListener(EraserControlPane eraserControlPane) {
        this.pane = eraserControlPane;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The callback's progress argument is unused. fillSizeAttribute reads the seek bar itself.
        SlotStore slotStore = new SlotStore();
        this.pane.fillSizeAttribute(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
        this.pane.updateEraserSizeView();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
