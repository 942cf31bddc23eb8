/*
 * Runs on the whiteboard binder's UI handler and passes its task's timeValue to the native
 * whiteboard time feedback.
 */
package belrenor.network;

final class WhiteBoardFeedbackRunnable implements Runnable 
{
	private WhiteBoardFeedbackTask task = null;
	WhiteBoardFeedbackRunnable(WhiteBoardFeedbackTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run() 
	{
		WhiteBoardJNIBinder.JNIJTCMainTimeFeedback(task.timeValue);
	}
}
