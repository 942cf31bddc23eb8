package belrenor.network;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Tells the student that the teacher is monitoring this screen.
 */
public class BroadcastActiveJNIBinder {

	private final NetworkService service;

	public BroadcastActiveJNIBinder(NetworkService service) {
		this.service = service;
	}

	public void JNICTJNativeNotify(int event_code, byte[] data) {
		Log.d("belrenor", "BroadcastActiveJNIBinder, JNICTJNativeNotify() type:" + event_code);
		ByteBuffer b = ByteBuffer.wrap(data);
		switch (MonitorEvent.values()[event_code]) {
			case NEV_FUNCTION_MONITOR_START: {
				MonitorNotice notice = new MonitorNotice();
				notice.parse(b);
				// State 1 shows the monitored toast; otherwise a non-empty text names the monitor.
				if (notice.state == 1) {
					service.showMonitorToast(null);
				}
				else if (!notice.text.isEmpty()) {
					service.showMonitorToast(notice.text);
				}
				break;
			}
			default: {
			}
		}
	}
}
