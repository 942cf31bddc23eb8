package belrenor.nt.SubGroupTeach;

import java.util.TimerTask;

/** A native timer of the monitor library: each tick is fed back on the binder's handler. */
final class FrameTimerTask extends TimerTask {
	private final SGTMonitorJNIBinder mBinder;
	private final int mTimerId;

	FrameTimerTask(SGTMonitorJNIBinder binder, int timerId) {
		mBinder = binder;
		mTimerId = timerId;
	}

	@Override
	public final void run() {
		mBinder.mHandler.post(() -> SGTMonitorJNIBinder.JNIJTCMainTimeFeedback(mTimerId));
	}
}
