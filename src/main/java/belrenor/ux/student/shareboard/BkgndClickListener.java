/*
 * Handles a tap on a background color button. It stores the button's view id as the selector's
 * pending position and highlights that id. It then looks the button up by the id written as a
 * decimal string and emits its color on colorSignal.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class BkgndClickListener implements View.OnClickListener {
    private ChangeBkGndSelector selector;
    
    BkgndClickListener(ChangeBkGndSelector slotHub) {
        this.selector = slotHub;
    }
    
    @Override
    public final void onClick(View v) {
        selector.pendingPosition = v.getId();
        selector.updateSelection(selector.pendingPosition);
        int colorValue = selector.colorButtonsById.get(Integer.toString(selector.pendingPosition)).getColor();
        selector.colorSignal.emit(new Object[]{Integer.valueOf(colorValue)});
    }
}
