/*
 * Click handler that leaves fullscreen. It emits false on broadcastState, shows the fullscreen
 * button and monitor line, hides the restore button, and shows the bars.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;

    RestoreClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.monitor.broadcastState.a(new Object[]{false});
        this.monitor.fullscreenButton.setVisibility(View.VISIBLE);
        this.monitor.monitorLine.setVisibility(View.VISIBLE);
        this.monitor.restoreButton.setVisibility(View.GONE);
        // monitoring is cleared before resetHideTimer, so the timer only makes the bar visible and
        // schedules no hide.
        monitor.monitoring = false;
        this.monitor.resetHideTimer();
        this.monitor.showBars();
    }
}
