/*
 * Click handler that stops all group-teach functions through the owning form, whatever view was
 * clicked.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachRefreshListener implements View.OnClickListener {
    private FrmGroupTeach owner;

    GroupTeachRefreshListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.stopAllFunctions();
    }
}
