/*
 * Toggle handler that reads the StyleButton state at click time. An unchecked button requests
 * function 8192 through groupBinder with 0 and no member array. A checked button calls
 * stopAllFunctions, so the same button both starts and stops the function.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.StyleButton;

final class GroupTeachDemoToggleClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachDemoToggleClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        StyleButton btn = (StyleButton) v;
        if (!btn.isChecked()) {
            teach.groupBinder.requestFunction(8192L, 0, null);
        } else {
            teach.stopAllFunctions();
        }
    }
}
