/*
 * Timer task for the XML-built countdown. Each run posts an empty message to the view's handler,
 * so the alpha step runs on the handler's thread, not the timer thread.
 */
package belrenor.ux.student.response;

import android.os.Message;

import java.util.TimerTask;

//定时器触发启动的事件
final class PulseTickTask extends TimerTask
{
	private CountDownView countDownView;

	PulseTickTask(CountDownView countDownView)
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
