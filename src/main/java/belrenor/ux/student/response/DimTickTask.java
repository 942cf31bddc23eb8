/*
 * Timer task for the code-built countdown. Each run posts an empty message to the view's handler,
 * so the alpha step happens on the handler's thread rather than the timer thread.
 */
package belrenor.ux.student.response;

import android.os.Message;

import java.util.TimerTask;

// timertask定时器执行的内容
final class DimTickTask extends TimerTask
{
	private CountDownView countDownView;
	
	DimTickTask(CountDownView countDownView)
	{
		this.countDownView = countDownView;
	}
	
	@Override
	public final void run()
	{
		Message m = new Message();
		this.countDownView.handler.sendMessage(m);
	}
}
