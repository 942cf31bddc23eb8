/*
 * On each timer firing, posts a runnable to the binder's uiHandler, so the native whiteboard time
 * feedback runs on that handler's thread instead of the timer thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class WhiteBoardFeedbackTask extends TimerTask
{
	protected int timeValue = 0;
	private WhiteBoardJNIBinder binder = null;
	public WhiteBoardFeedbackTask(WhiteBoardJNIBinder binder,int time)
	{
		this.binder = binder;
		timeValue = time;
	}
	
	@Override
	public final void run() 
	{
		binder.uiHandler.post(new WhiteBoardFeedbackRunnable(this));
	}
}
