/*
 * Handler that hides the monitor control bar when it receives message 1, which resetHideTimer
 * posts with a delay. Other message codes are ignored.
 */
package belrenor.ux.student.groupteach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideHandler extends Handler
{
    private MonitorScreen monitor;

    HideHandler(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            this.monitor.controlBar.setVisibility(View.INVISIBLE);
            break;
        default:
        }
    }
}
