/*
 * Runs on the UI thread when the 5 s block ends: re-enables the input and buttons through
 * slotBlockMsg(false), focuses the input and hides the soft keyboard.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class UnblockRunnable implements Runnable {
	private BlockTimerTask task;
	
	UnblockRunnable(BlockTimerTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		this.task.owner.slotBlockMsg(false);
		this.task.owner.inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager)this.task.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.task.owner.inputEdit.getWindowToken(), 0);
	}
}
