/*
 * Click handler for a checkable StyleButton: when the button reports unchecked, it requests
 * function 1 for the current group; otherwise it stops all functions.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.network.GroupTeachJNIBinder;
import belrenor.util.StyleButton;

final class GroupTeachToggleListener implements View.OnClickListener {
    private FrmGroupTeach owner;

    GroupTeachToggleListener(FrmGroupTeach owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!((StyleButton) v).isChecked()) {
            GroupTeachJNIBinder binder = this.owner.groupBinder;
            GroupTeachJNIBinder binder2 = this.owner.groupBinder;
            // Static call: the group id is read from GroupTeachJNIBinder itself, not from the
            // owner's instance.
            GroupTeachJNIBinder.requestFunction(1L, GroupTeachJNIBinder.getGroupId(), null);
            return;
        }
        this.owner.stopAllFunctions();
    }
}
