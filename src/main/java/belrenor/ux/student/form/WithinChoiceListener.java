/*
 * Applies a choice from the time-window dialog; the dialog closes on every tap.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class WithinChoiceListener implements DialogInterface.OnClickListener {
    private ClassroomFileRecvForm form;

    WithinChoiceListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int newWithin) {
        dialogInterface.dismiss();
        // Only a changed index updates the label and reloads the list on a background thread
        // through loadFileList.
        if (form.withinIndex != newWithin) {
            form.withinIndex = newWithin;
            form.withinButton.setText(form.withinLabels[form.withinIndex]);
            form.loadFileList();
        }
    }
}
