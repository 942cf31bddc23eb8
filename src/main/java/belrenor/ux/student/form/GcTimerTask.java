/*
 * This timer task requests garbage collection each time it runs.
 */
package belrenor.ux.student.form;

import java.util.TimerTask;

final class GcTimerTask extends TimerTask {

	@SuppressWarnings("unused")
	private StudentWhiteboard form;

	GcTimerTask(StudentWhiteboard whiteboard) {
	}

	@Override
	public final void run() {
		// System.gc is only a request, and the VM may ignore it.
		System.gc();
	}
}
