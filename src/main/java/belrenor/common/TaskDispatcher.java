/*
 * Runs on the Handler thread and passes the fired task's id to the owner's callback.
 */
package belrenor.common;

final class TaskDispatcher implements Runnable {
	private ScheduledTask task;

	TaskDispatcher(ScheduledTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
        task.owner.callback.onValueChanged(task.taskId);
	}
}
