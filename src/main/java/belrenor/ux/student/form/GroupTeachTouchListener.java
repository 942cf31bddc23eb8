/*
 * Clears the form's selection on any touch while the member tab is selected.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

final class GroupTeachTouchListener implements View.OnTouchListener {
    private FrmGroupTeach owner;

    GroupTeachTouchListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.owner.memberViewBtn.isSelected()) {
            this.owner.clearSelection();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
