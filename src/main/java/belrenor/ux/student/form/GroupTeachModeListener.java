/*
 * Click handler that asks the owning form to send the value 32 to its members.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachModeListener implements View.OnClickListener {
    private FrmGroupTeach owner;

    GroupTeachModeListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.sendToMembers(32L);
    }
}
