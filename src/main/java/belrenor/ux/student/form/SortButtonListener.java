/*
 * Shows the form's sort dialog when the sort button is tapped; SortChoiceListener handles the
 * choice.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SortButtonListener implements View.OnClickListener {
    private ClassroomFileRecvForm form;

    SortButtonListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        form.sortDialog.show();
    }
}
