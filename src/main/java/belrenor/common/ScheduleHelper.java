/*
 * A final TaskScheduler that creates its own private task map and Timer, which hide the inherited
 * ones. It also fills the inherited handler and callback that ScheduledTask reads. new Handler()
 * binds to the constructing thread's Looper, and the callbacks later run on that thread.
 */
package belrenor.common;

import android.os.Handler;

import java.util.HashMap;
import java.util.Timer;

public final class ScheduleHelper extends TaskScheduler
{
	
	private HashMap<Integer, ScheduledTask> tasks;
	
	
	private Timer timer;

	/**
	 * CTOR
	 */
	public ScheduleHelper(IntCallback callback)
	{
		tasks = new HashMap<Integer, ScheduledTask>();
		timer = new Timer();
		handler = new Handler();
		this.callback = callback;
	}

	public final void cancelAll()
	{
		// After this the Timer rejects any later scheduleTask with IllegalStateException.
		timer.cancel();
	}
	
	public final void cancelTask(int tid)
	{
		
		ScheduledTask task = tasks.remove(tid);
		if (task != null)
		{
			task.cancel();
			timer.purge();
		}
		
	}
	
	public final void scheduleTask(int tid, int interval, boolean repeat)
	{
		
		cancelTask(tid);
		ScheduledTask task = new ScheduledTask(this, tid);
		tasks.put(tid, task);
		
		if (repeat)
		{
			timer.schedule(task, interval, interval);
		}
		else
		{
			timer.schedule(task, interval);
		}
		
	}
	
}
