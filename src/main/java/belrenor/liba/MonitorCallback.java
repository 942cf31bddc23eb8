/*
 * Listener interface with five no-argument notifications for a monitor's state changes.
 */
package belrenor.liba;

public abstract interface MonitorCallback
{
  public abstract void onDisconnected();

  public abstract void onError();

  public abstract void onRefresh();

  public abstract void onRefreshAll();

  public abstract void unsetupService2();
}
