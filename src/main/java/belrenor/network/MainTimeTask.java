/*
 * On each Timer tick, posts a MainTimeRunnable to the binder's handler, so the native feedback
 * runs on that handler's thread rather than the Timer thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class MainTimeTask extends TimerTask {
	private GroupTeachJNIBinder binder;
	/**
	 * Identifies which timer fired; MainTimeRunnable reads it.
	 */
	protected int index = 0;
	
	public MainTimeTask(GroupTeachJNIBinder jniBinder, int timerIndex) {
		this.binder = jniBinder;
		index = timerIndex;
	}

	@Override
	public final void run() {
		binder.handler.post(new MainTimeRunnable(this));
	}
}
