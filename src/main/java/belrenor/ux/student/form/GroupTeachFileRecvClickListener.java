/*
 * Toggle handler that starts function 128 for exactly one selected group member, or calls
 * stopAllFunctions when the button is already checked.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.StyleButton;

final class GroupTeachFileRecvClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachFileRecvClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        StyleButton btn = (StyleButton) v;
        // The request needs exactly one entry in the shared selectedMembers list. With none or
        // several selected, a click on the unchecked button does nothing.
        if (!btn.isChecked() && FrmGroupTeach.selectedMembers.size() == 1) {
            // The chosen member's slotIndex is wrapped in a one-element array and sent with the
            // current group id from groupBinder.
            int[] memberIds = {FrmGroupTeach.selectedMembers.get(0).slotIndex};
            teach.groupBinder.requestFunction(128L, teach.groupBinder.getGroupId(), memberIds);
        } else if (btn.isChecked()) {
            teach.stopAllFunctions();
        }
    }
}
