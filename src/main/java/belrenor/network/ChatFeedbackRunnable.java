/*
 * Runs on the binder's UI handler and passes its task's timeValue to the native chat time
 * feedback.
 */
package belrenor.network;

final class ChatFeedbackRunnable implements Runnable 
{
	private ChatFeedbackTask task;
	
	ChatFeedbackRunnable(ChatFeedbackTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run() {
		ChatJNIBinder.JNIJTCMainTimeFeedback(task.timeValue);
	}
}
