/*
 * Click handler that moves the monitor binder to the next item and restarts the control bar hide
 * timer.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;

    NextClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.monitor.mSGTMonitorJNIBinder.next();
        this.monitor.resetHideTimer();
    }
}
