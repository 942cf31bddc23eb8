/*
 * Shows the function view for the form's current mode when its tab is clicked, then moves
 * selection to that tab.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachSecondTabListener implements View.OnClickListener {
    private FrmGroupTeach owner;

    GroupTeachSecondTabListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // switchMode runs only when the tab was not already selected, so repeated clicks leave the
        // view alone.
        if (!this.owner.funcViewBtn.isSelected()) {
            this.owner.switchMode(FrmGroupTeach.currentMode);
        }
        this.owner.memberViewBtn.setSelected(false);
        this.owner.funcViewBtn.setSelected(true);
    }
}
