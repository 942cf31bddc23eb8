/*
 * Click handler that toggles monitor playback, swaps the Play button for Stop, and restarts the
 * hide timer.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class PlayClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;
    PlayClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }
    
    @Override
    public final void onClick(View view)
    {
        // StopClickListener makes the same togglePlay call. The buttons match the binder only
        // while clicks alternate with its real state; refresh re-reads that state from
        // isMonitoring.
        this.monitor.mSGTMonitorJNIBinder.togglePlay();
        this.monitor.playButton.setVisibility(View.GONE);
        this.monitor.stopButton.setVisibility(View.VISIBLE);
        this.monitor.resetHideTimer();
    }
}
