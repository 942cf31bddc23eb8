/*
 * Handles each running-task result from the SDK. Under the monitor's static lock, it rebuilds
 * runningApps and tasksByPackage from the page entries, sets tasksChanged when pages appear or
 * disappear, and makes currentApp the first entry if that entry is a page. While watchingTasks is
 * set, it checks every entry against the rules and terminates disallowed ones. After the lock is
 * released, it calls a on each Signal whose pending flag is set and clears the flags and
 * watchingTasks.
 */
package belrenor.liba;

import android.util.Log;

import com.yunos.vepsdk.model.AppInfo;
import com.yunos.vepsdk.notifier.RunningTasksNotifier;

import java.util.HashMap;
import java.util.List;

final class RunningTasksListener
  implements RunningTasksNotifier
{
  private RunningAppMonitor monitor;

  RunningTasksListener(RunningAppMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public final void onResult(List<AppInfo> list)
  {
    Log.i("YunOSAppRunningState", "RunningTasks listsize:" + list.size());
    synchronized (RunningAppMonitor.lock)
    {
      this.monitor.runningApps.clear();
      // The old map is kept so new pages and closed pages can be found.
      HashMap<String, AppInfo> previousTasks = this.monitor.tasksByPackage;
      this.monitor.tasksByPackage = new HashMap<>();
      for (AppInfo info : list)
      {
        Log.i("YunOSAppRunningState", "PackageName:" + info.packageName + " Name:" + info.name);
        // Rule checks cover every entry, not only pages.
        if (this.monitor.watchingTasks)
        {
          synchronized (this.monitor.ruleLock)
          {
            if (!this.monitor.isAllowed(info.packageName))
              this.monitor.killTask(info.packageName);
          }
        }
        if (info.packageName.startsWith("page://"))
        {
          this.monitor.runningApps.add(info);
          this.monitor.tasksByPackage.put(info.packageName, info);
          if (!previousTasks.containsKey(info.packageName))
          {
            this.monitor.tasksChanged = true;
            // New pages are also added to the old map so the size test below detects only closed
            // pages. For example, old {a,b} and new {b,c} make the old map {a,b,c}, and 2 < 3
            // flags a change.
            previousTasks.put(info.packageName, info);
          }
        }
      }
      // Fewer tasks than before means some page was closed
      if (this.monitor.tasksByPackage.size() < previousTasks.size())
        this.monitor.tasksChanged = true;
      // Reset first so that an empty list, or a first entry that is not a page, leaves no current
      // app.
      this.monitor.currentApp = null;
      if (list.size() > 0)
      {
        this.monitor.currentApp = list.get(0);
        if (!this.monitor.currentApp.packageName.startsWith("page://"))
          this.monitor.currentApp = null;
      }
    }
    // These calls run outside the lock. Each flag is cleared only after its Signal's a is called,
    // so refreshFor* can request again afterwards.
    if (this.monitor.startPending)
    {
      this.monitor.taskStartInvoker.a(new Object[0]);
      this.monitor.startPending = false;
    }
    if (this.monitor.stopPending)
    {
      this.monitor.taskStopInvoker.a(new Object[0]);
      this.monitor.stopPending = false;
    }
    if (this.monitor.killPending)
    {
      this.monitor.taskKillInvoker.a(new Object[0]);
      this.monitor.killPending = false;
    }
    // Cleared after every result, so a full rule check happens once per setEnabled(true) request.
    this.monitor.watchingTasks = false;
  }
}
