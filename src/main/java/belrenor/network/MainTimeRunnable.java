/*
 * Posted by MainTimeTask; passes that task's timer index to
 * GroupTeachJNIBinder.JNIJTCMainTimeFeedback on the handler's thread.
 */
package belrenor.network;

final class MainTimeRunnable implements Runnable {
	private MainTimeTask task;
	
	MainTimeRunnable(MainTimeTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		GroupTeachJNIBinder.JNIJTCMainTimeFeedback(task.index);
	}

}
