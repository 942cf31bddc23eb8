/*
 * Counts quiz time on each timer tick and reports the remaining count through the binder until
 * elapsedTime reaches startTime.
 */
package belrenor.network;

import android.util.Log;

import java.util.TimerTask;

final class QuizTimerTask extends TimerTask
{
	private static int period = 1000;
	private QuizClientJNIBinder binder;


	QuizTimerTask(QuizClientJNIBinder binder)
	{
		this.binder = binder;
	}

	public final void run()
	{
		// Example: with startTime 60 and elapsedTime 0, ticks report 60, 59 and so on down to 1;
		// after that each tick only logs.
		if (binder.startTime >0 )
		{
			if (binder.elapsedTime <  binder.startTime)
			{
				// 通知剩余时间
				binder.elapsedTimeNotifier.a(new Object[]{Long.valueOf(binder.startTime - binder.elapsedTime)});
				++binder.elapsedTime;
			}else
			{
				Log.d("belrenor", "QuizTimerTask, mQuizPastTime:"+binder.elapsedTime+" mQuizDuration:"+binder.startTime);
			}
			
		}
		 
	}
}
