/*
 * Shows the form's time-window dialog when the within button is tapped; WithinChoiceListener
 * handles the choice.
 */
package belrenor.ux.student.form;

import android.view.View;

final class WithinButtonListener implements View.OnClickListener {
    private ClassroomFileRecvForm form;

    WithinButtonListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        form.withinDialog.show();
    }
}
