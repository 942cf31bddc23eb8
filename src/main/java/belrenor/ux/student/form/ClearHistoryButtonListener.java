/*
 * Shows the form's clear-history confirmation when the clear button is tapped; the clearing itself
 * waits for that dialog's OK.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ClearHistoryButtonListener implements View.OnClickListener {
    private ClassroomFileRecvForm form;

    ClearHistoryButtonListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        form.clearHistoryDialog.show();
    }
}
