/*
 * Finishes a scan on the UI thread: it redraws fileListView, shows layoutTop and updates the clear
 * button, reaching the host through the scan task that posted it.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 扫描完数据库后在主线程中刷新控件状态 */
final class ClassroomRefreshTask implements Runnable
{
    private ClassroomFileScanTask task;

    ClassroomRefreshTask(ClassroomFileScanTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        this.task.host.fileListView.refresh();
        this.task.host.layoutTop.setVisibility(View.VISIBLE);
        this.task.host.updateClearButton();
    }
}
