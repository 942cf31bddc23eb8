/*
 * On each timer firing, posts a runnable to the binder's uiHandler, so the native time feedback
 * runs on that handler's thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class ChatFeedbackTask extends TimerTask
{
	protected int timeValue = 0;
	private ChatJNIBinder binder = null;
	public ChatFeedbackTask(ChatJNIBinder binder,int time)
	{
		this.binder = binder;
		timeValue = time;
	}
	
	@Override
	public final void run() {
		binder.uiHandler.post(new ChatFeedbackRunnable(this));
	}
}
