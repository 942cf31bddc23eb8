/*
 * Schedules callbacks by integer id on one Timer. When a task fires, the callback receives its id
 * on the Handler's thread. The no-arg constructor leaves every field null, so a subclass must set
 * them before scheduling. Two static helpers hide the soft keyboard.
 */
package belrenor.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Timer;

public class TaskScheduler
{
	
	HashMap<Integer, ScheduledTask> tasks;
	
	
	Timer timer;
	Handler handler;
	IntCallback callback;

	/**
	 * CTOR
	 */
	public TaskScheduler()
	{
		
	}
	
	public TaskScheduler(IntCallback callback)
	{
		tasks = new HashMap<Integer, ScheduledTask>();
		timer = new Timer();
		handler = new Handler();
		this.callback = callback;
	}



	//隐藏键盘的方法
	public static void hideKeyboard(Activity ac)
	{
		InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(ac.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	private static void hideKeyboardForWindow(Context context, Window window) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
		}
	}



	public void cancelAll()
	{
		timer.cancel();
	}
	
	public void cancelTask(int tid)
	{
		
		ScheduledTask task = tasks.remove(tid);
		if (task != null)
		{
			task.cancel();
			timer.purge();
		}
		
	}
	
	public void scheduleTask(int tid, int interval, boolean repeat)
	{
		
		// Reusing an id replaces the old task: scheduleTask(7, 500, true) fires at 500 ms and
		// every 500 ms after that, until id 7 is cancelled or rescheduled. A negative interval, or
		// 0 when repeating, makes Timer.schedule throw IllegalArgumentException.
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
