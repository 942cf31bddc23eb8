/*
 * Click handler that moves the monitor binder to the previous item and restarts the control bar
 * hide timer.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class PreClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;
    PreClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View view)
    {
        this.monitor.mSGTMonitorJNIBinder.prev();
        this.monitor.resetHideTimer();
    }
}
