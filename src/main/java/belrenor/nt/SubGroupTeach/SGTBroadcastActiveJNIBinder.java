/*
 * Receives native notifications for the monitor function and turns a monitor-start notice into a
 * toast on the network service; every other event is ignored. Loading the Desk library in the
 * static initializer makes its native code available before any instance is used.
 */
package belrenor.nt.SubGroupTeach;

import android.util.Log;

import java.nio.ByteBuffer;

import belrenor.network.MonitorNotice;
import belrenor.network.NetworkService;

public class SGTBroadcastActiveJNIBinder {

	static {
		System.loadLibrary("Desk");
	}

	private final NetworkService service;

	public SGTBroadcastActiveJNIBinder(NetworkService service) {
		this.service = service;
	}

	public void JNICTJNativeNotify(int event_code, byte[] data) {
		Log.d("belrenor", "SGTBroadcastActiveJNIBinder, JNICTJNativeNotify() type:" + event_code);
		// A null data array throws NullPointerException here, before any event handling.
		Log.d("belrenor", "SGTBroadcastActiveJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		ByteBuffer b = ByteBuffer.wrap(data);
		// event_code is an ordinal; a value outside MonitorLifecycleEvent throws
		// ArrayIndexOutOfBoundsException.
		MonitorLifecycleEvent broadcast_event = MonitorLifecycleEvent.values()[event_code];
		switch (broadcast_event) {
			case NEV_FUNCTION_MONITOR_START: {
				MonitorNotice notice = new MonitorNotice();
				notice.parse(b);
				// State 1 shows the monitor toast with null text; any other state shows a toast
				// only when the notice text is non-empty.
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
