/*
 * On each timer tick, posts a feedback task to the binder's handler, so the native time feedback
 * runs on that handler's thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class ShareBoardTimerTask extends TimerTask
{
	private ShareBoardJNIBinder binder;

	protected int value = 0;

	public ShareBoardTimerTask(ShareBoardJNIBinder binder, int value)
	{
		this.binder = binder;
		this.value = value;
	}

	public final void run()
	{
		binder.handler.post(new ShareBoardTimeFeedbackTask(this));
	}
}
