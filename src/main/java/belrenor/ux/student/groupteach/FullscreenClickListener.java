/*
 * Click handler that puts its MonitorScreen into fullscreen mode through enterFullscreen.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener
{
    private MonitorScreen monitor;

    FullscreenClickListener(MonitorScreen monitor)
    {
        this.monitor = monitor;
    }

     /**点击进入全屏*/
    @Override
    public final void onClick(View view)
    {
        this.monitor.enterFullscreen();
    }
}
