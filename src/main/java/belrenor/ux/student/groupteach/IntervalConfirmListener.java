/*
 * Positive-button handler for the monitor settings dialog that passes the interval last stored by
 * IntervalChoiceListener on to the monitor binder.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class IntervalConfirmListener implements DialogInterface.OnClickListener{
    private MonitorScreen monitor;
    
    IntervalConfirmListener(MonitorScreen screen)
    {
        this.monitor = screen;
    }

    
    //**更新轮询时间*/
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Reads the static switchInterval, so if nothing was picked in this dialog it sends the
        // earlier value, which is 5 by default.
        this.monitor.mSGTMonitorJNIBinder.setSwitchSecond(MonitorScreen.switchInterval);
    }
}
