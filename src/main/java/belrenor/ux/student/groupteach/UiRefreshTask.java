/*
 * UI-thread follow-up posted by FileRecvTask that redraws the file list, updates the buttons and
 * makes the top layout visible.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class UiRefreshTask implements Runnable
{
    private FileRecvTask task;

    UiRefreshTask(FileRecvTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        this.task.teacher.fileList.refresh();
        this.task.teacher.updateButtons();
        this.task.teacher.layoutTop.setVisibility(View.VISIBLE);
    }
}
