/*
 * Click handler that toggles monitor playback, swaps the Stop button for Play, and restarts the
 * hide timer.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class StopClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;

    StopClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.monitor.mSGTMonitorJNIBinder.togglePlay();
        this.monitor.playButton.setVisibility(View.VISIBLE);
        this.monitor.stopButton.setVisibility(View.GONE);
        this.monitor.resetHideTimer();
    }
}
