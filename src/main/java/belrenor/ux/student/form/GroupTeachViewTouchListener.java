/*
 * Clears the form's selection when the touched view is the member grid.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

final class GroupTeachViewTouchListener implements View.OnTouchListener {
    private FrmGroupTeach owner;

    GroupTeachViewTouchListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.equals(this.owner.memberGrid)) {
            this.owner.clearSelection();
        }
        // Returns true for every touch, consuming it even when the view is not the grid.
        return true;
    }
}
