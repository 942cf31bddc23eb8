/*
 * Touch handler for the monitor's control bar that restarts the auto-hide timer on every touch
 * event.
 */
package belrenor.ux.student.groupteach;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarTouchListener implements View.OnTouchListener
{
    private MonitorScreen monitor;

    ControlBarTouchListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        this.monitor.resetHideTimer();
        // Returning false leaves the event unconsumed, so the bar's own touch handling still runs.
        return false;
    }
}
