/*
 * Passes the timer task's value to the native time feedback call, reading it only when run.
 */
package belrenor.network;

final class ShareBoardTimeFeedbackTask implements Runnable
{
	private ShareBoardTimerTask task;

	ShareBoardTimeFeedbackTask(ShareBoardTimerTask task)
	{
		this.task = task;
	}
	
	public final void run()
	{
		ShareBoardJNIBinder.JNIJTCMainTimeFeedback(task.value);
	}
}
