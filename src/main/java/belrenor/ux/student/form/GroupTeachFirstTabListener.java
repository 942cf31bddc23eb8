/*
 * Shows the member grid in the group-teach content area when the member tab is clicked, and marks
 * that tab selected.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachFirstTabListener implements View.OnClickListener {
    private FrmGroupTeach owner;

    GroupTeachFirstTabListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The content is swapped only when this tab was not already selected, so a repeated click
        // does not remove and re-add the grid.
        if (!this.owner.memberViewBtn.isSelected()) {
            this.owner.contentLayout.removeAllViews();
            this.owner.contentLayout.addView(this.owner.memberGrid);
        }
        this.owner.funcViewBtn.setSelected(false);
        this.owner.memberViewBtn.setSelected(true);
    }
}
