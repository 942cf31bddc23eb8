package belrenor.ux.student.form;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so UI work is posted to the activity.
 */
final class BlockTimerTask extends TimerTask {
	final ClassroomMessage owner;
	
	BlockTimerTask(ClassroomMessage owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// While messages are blocked, input stays blocked after the 5 s delay.
		if (!this.owner.networkService.isBlockMsg()) {
			this.owner.activity.runOnUiThread(new UnblockRunnable(this));
		}
	}
}
