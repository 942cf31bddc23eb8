/*
 * Single-choice handler for the monitor settings dialog. On each tap, before any confirm, it
 * stores the picked switch interval and its index in MonitorScreen's static fields.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

import belrenor.classroom.client.R;

final class IntervalChoiceListener implements DialogInterface.OnClickListener{
    private MonitorScreen monitor;

    IntervalChoiceListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }

    //**更新轮询时间*/
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which indexes the frm_groupteach_switch_monitor_time_value array, so that array must
        // line up with the labels shown in the dialog. A shorter value array throws
        // ArrayIndexOutOfBoundsException.
        MonitorScreen.switchInterval = this.monitor.activity.getResources().getIntArray(R.array.frm_groupteach_switch_monitor_time_value)[which];
        MonitorScreen.intervalIndex = which;
    }
}
