/*
 * Toggle handler for a group-teach button. When the button is unchecked at click time, it requests
 * function 2 with the current group id from groupBinder and no member array. When it is checked,
 * it calls stopAllFunctions.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.StyleButton;

final class GroupTeachVoiceToggleClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachVoiceToggleClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        StyleButton btn = (StyleButton) v;
        if (!btn.isChecked()) {
            teach.groupBinder.requestFunction(2L, teach.groupBinder.getGroupId(), null);
        } else {
            teach.stopAllFunctions();
        }
    }
}
