/*
 * Click handler that opens the monitor settings dialog and restarts the control bar hide timer.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class OptionClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;
    OptionClickListener(MonitorScreen screen)
    {
        this.monitor = screen;
    }
    
    /* 点击后，显示设置对话框,并重设重新加载控制栏的定时*/
    @Override
    public final void onClick(View view)
    {
        this.monitor.showSettings();
        this.monitor.resetHideTimer();
    }
}
