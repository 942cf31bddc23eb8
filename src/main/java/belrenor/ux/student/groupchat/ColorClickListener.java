package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class ColorClickListener implements View.OnClickListener {

    private ChatPaintPanel pane;

    ColorClickListener(ChatPaintPanel pane) {
        this.pane = pane;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        // Tapping the color already selected posts nothing. Otherwise, going from index 0 to 3 for
        // example, button 0 loses its highlight, 3 gains it, the seek bar takes color 3 and only
        // slot 2 is posted.
        if (this.pane.selectedColorIndex != intValue) {
            ((ColorButton) this.pane.colorButtons[this.pane.selectedColorIndex]).setHighlighted(false);
            this.pane.selectedColorIndex = intValue;
            ((ColorButton) this.pane.colorButtons[this.pane.selectedColorIndex]).setHighlighted(true);
            ((CloseIconDrawable) this.pane.penSizeSeekBar.getProgressDrawable()).setColor(
                    ((ColorButton) this.pane.colorButtons[this.pane.selectedColorIndex]).getColor());
            this.pane.penSizeSeekBar.invalidate();
            SlotStore slotStore = new SlotStore();
            this.pane.applyColorTo(slotStore);
            EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
            this.pane.refreshPaint();
        }
    }
}
