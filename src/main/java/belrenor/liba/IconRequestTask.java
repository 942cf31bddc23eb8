/*
 * Asks the SDK for the icon of the first app still waiting in the monitor's queue. AppIconListener
 * posts this task again after each result, so this forms a chain.
 */
package belrenor.liba;

import android.util.Log;

import com.yunos.vepsdk.model.AppInfo;

final class IconRequestTask
  implements Runnable
{
  private AppListListener listener;

  IconRequestTask(AppListListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    // An empty queue ends the chain without a request.
    if (this.listener.monitor.pendingIconApps.size() > 0)
    {
      AppInfo info = this.listener.monitor.pendingIconApps.remove(0);
      Log.i("YunOSAppRunningState", "Request AppIcon:" + info.packageName);
      this.listener.monitor.api.getAppIcon(info.packageName, this.listener.monitor.iconNotifier);
    }
  }
}
