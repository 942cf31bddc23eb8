/*
 * Runs on the UI thread once the expired-file scan ends, redrawing the file list, updating the
 * clear button and showing the top layout.
 */
package belrenor.ux.student.form;

import android.view.View;

final class CleanupDoneTask implements Runnable {
    private ExpiredFileCleanupTask task;

    CleanupDoneTask(ExpiredFileCleanupTask paramExpiredFileCleanupTask)
    {
        this.task = paramExpiredFileCleanupTask;
    }

    @Override
    public final void run()
    {
        task.form.fileListView.refresh();
        task.form.updateClearButtonState();
        task.form.topLayout.setVisibility(View.VISIBLE);
    }
}
