/*
 * Timer task that, on each tick, posts a spray check to the owning canvas's UI handler.
 */
package belrenor.ux.student.answersheet;

import java.util.TimerTask;

final class ControllerPollTask extends TimerTask
{
	final DrawCanvas owner;

	ControllerPollTask(DrawCanvas view)
	{
		this.owner=view;
	}

	public final void run()
	{
		this.owner.uiHandler.post(new DeferredSprayCheck(this));
	}
}
