/*
 * Fires on the Timer thread and only posts a TaskDispatcher to the owner's Handler, which moves
 * the callback onto that Handler's thread.
 */
package belrenor.common;

import java.util.TimerTask;

final class ScheduledTask extends TimerTask {
    final TaskScheduler owner;
    protected int taskId = 0;

    public ScheduledTask(TaskScheduler owner0, int taskId0) {
        super();
        owner = owner0;
        taskId = taskId0;
    }

    @Override
    public final void run() {
        owner.handler.post(new TaskDispatcher(this));
    }
}
