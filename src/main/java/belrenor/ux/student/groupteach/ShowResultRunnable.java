/*
 * Runs on the UI thread after SubmitFilesRunnable finishes: it closes the owner's progress dialog,
 * refreshes its buttons and lists any skipped duplicates.
 */
package belrenor.ux.student.groupteach;

import android.widget.Toast;

final class ShowResultRunnable implements Runnable {
    private SubmitFilesRunnable task;
    private String message;

    ShowResultRunnable(SubmitFilesRunnable task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        this.task.owner.progressDialog.dismiss();
        this.task.owner.updateButtons();
        this.task.owner.updateClearButton();
        if (!message.isEmpty()) {
            Toast.makeText(this.task.owner.activity,
                    this.task.owner.repeatItemMsg + message.substring(0, message.length() - 2), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
