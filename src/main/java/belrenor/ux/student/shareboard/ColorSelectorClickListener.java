/*
 * Opens the selector's slotHub when the selector's view is clicked, ignoring which view it was.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class ColorSelectorClickListener implements View.OnClickListener {
    private ColorSelector selector;
    
    ColorSelectorClickListener(ColorSelector slotHub) {
        this.selector = slotHub;
    }
    
    @Override
    public final void onClick(View v) {
        selector.slotHub.show();
    }
}
