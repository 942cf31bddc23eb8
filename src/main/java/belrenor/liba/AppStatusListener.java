/*
 * Reacts to app status changes while the monitor is enabled. For event 1 with state 1 or 2, it
 * checks the package against the process rules and whitelist. A disallowed package is terminated
 * and announced by a broadcast carrying it in the "pkg" extra.
 */
package belrenor.liba;

import android.content.Intent;

import com.yunos.vepsdk.notifier.AppStatusNotifier;

final class AppStatusListener
  implements AppStatusNotifier
{
  private RunningAppMonitor monitor;

  AppStatusListener(RunningAppMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public final void onAppStatusChange(int event, String packageName, int state)
  {
    if ((this.monitor.enabled) && (event == 1) && ((state == 1) || (state == 2)))
    {
      // Holding ruleLock stops setProcRules from swapping the rule set while isAllowed is reading
      // it.
      synchronized (this.monitor.ruleLock)
      {
        if (!this.monitor.isAllowed(packageName))
        {
          this.monitor.killTask(packageName);
          Intent intent = new Intent("belrenor.classroom.systemservice.procDisabled");
          intent.putExtra("pkg", packageName);
          this.monitor.networkService.sendBroadcast(intent);
        }
      }
    }
  }
}
