package belrenor.liba;

import android.util.Log;

import com.yunos.vepsdk.model.AppInfo;
import com.yunos.vepsdk.notifier.ApplistNotifier;

import java.util.Iterator;
import java.util.List;

final class AppListListener
  implements ApplistNotifier
{
  final RunningAppMonitor monitor;

  AppListListener(RunningAppMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public final void onResult(List<AppInfo> list)
  {
    Log.i("YunOSAppRunningState", "InstalledAppList listsize:" + list.size());
    // Both lists are cleared first, so a repeated result replaces the old contents instead of
    // appending to them.
    this.monitor.appList.clear();
    this.monitor.pendingIconApps.clear();
    Iterator<AppInfo> iterator = list.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // With no page apps, no task is created or posted and no icon requests start.
        if (this.monitor.pendingIconApps.size() <= 0)
          break;
        this.monitor.iconTask = new IconRequestTask(this);
        this.monitor.handler.post(this.monitor.iconTask);
        break;
      }
      AppInfo info = iterator.next();
      if (!info.packageName.startsWith("page://"))
        continue;
      this.monitor.appList.add(info);
      this.monitor.pendingIconApps.add(info);
    }
  }
}
