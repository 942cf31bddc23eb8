/*
 * Timer task that runs on the Timer's background thread and posts a HideBarRunnable to its frame's
 * UI thread.
 */
package belrenor.liba;

import java.util.TimerTask;

/**
* 隐藏系统任务条定时器类
*/
final class HideBarTimerTask extends TimerTask
{
    FrameHelper frame;
    private static int hideDelayMs = 3000;

    HideBarTimerTask(FrameHelper frame)
    {
        this.frame = frame;
    }

    @Override
    public final void run()
    {
        this.frame.activity.runOnUiThread(new HideBarRunnable(this));
    }
}
