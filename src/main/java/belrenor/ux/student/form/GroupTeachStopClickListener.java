/*
 * Sends one fixed mask through sendToMembers on every click, without checking the button state or
 * the selection.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachStopClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachStopClickListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    @Override
    public final void onClick(View v) {
        teach.sendToMembers(1152921504606847008L);
    }
}
