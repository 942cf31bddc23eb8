/*
 * Toggle handler that requests function 64 for exactly one selected member, or calls
 * stopAllFunctions when the button is already checked.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.StyleButton;

final class GroupTeachSelectedToggleClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachSelectedToggleClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        StyleButton btn = (StyleButton) v;
        // Unlike the file-receive handler, the member's slotIndex goes in the second argument, and
        // the member array is null. With zero or several selected members, an unchecked click does
        // nothing.
        if (!btn.isChecked() && FrmGroupTeach.selectedMembers.size() == 1) {
            teach.groupBinder.requestFunction(64L, FrmGroupTeach.selectedMembers.get(0).slotIndex, null);
        } else if (btn.isChecked()) {
            teach.stopAllFunctions();
        }
    }
}
