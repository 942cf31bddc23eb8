/*
 * Toggle handler for a group-teach button that reads the button state at click time. When the
 * button is unchecked, it requests function 8 from groupBinder with 0 as the second argument and
 * no member array. When it is checked, it calls stopAllFunctions instead.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.StyleButton;

final class GroupTeachBgOnlineClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachBgOnlineClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        StyleButton btn = (StyleButton) v;
        if (!btn.isChecked()) {
            teach.groupBinder.requestFunction(8L, 0, null);
        } else {
            teach.stopAllFunctions();
        }
    }
}
