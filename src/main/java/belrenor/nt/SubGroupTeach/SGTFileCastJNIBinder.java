/*
 * Runs a native file cast to a list of connections and records per-file progress in a
 * KeyValueStore table named by each file's UUID. startCast loads the connection list into native
 * code and into pendingIds, then starts the cast. Native notifications track connection state,
 * rewrite state and progress keys for files whose table exists, and fire uuidSignal with the
 * changed id. Failure, empty-group and finish events empty pendingIds and fire clearSignal.
 * isSupported reports false.
 */
package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Signal;
import android.util.Log;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.FileCastDb;
import belrenor.network.ConnectionInfo;
import belrenor.network.NetworkService;

public class SGTFileCastJNIBinder {

	public final Signal startSignal = new Signal(new Class[0]);
	public final Signal stopSignal = new Signal(new Class[0]);
	public final Signal uuidSignal = new Signal(UUID.class);
	public final Signal clearSignal = new Signal(new Class[0]);

	/**
	 * Holds the string form of each id passed to startCast; emptied by stopCast, startCast and the
	 * failure and finish events.
	 */
	private ArrayList<String> pendingIds = new ArrayList<String>();
	private boolean connected = false;

	public static boolean isSupported() {
		return false;
	}

	static {
		System.loadLibrary("FileCast");
	}

	private NetworkService service;

	public SGTFileCastJNIBinder(NetworkService s) {

		this.service = s;
	}

	public void JNICTJNativeNotify(int event_code, byte[] data) {

		// values()[event_code] is evaluated while logging, so an out-of-range code throws before
		// the payload is read.
		Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() type:" + FileCastEvent.values()[event_code].toString());
		Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		ByteBuffer b = ByteBuffer.wrap(data);
		FileCastEvent filerecv_event = FileCastEvent.values()[event_code];
		switch (filerecv_event) {

			case NEV_FUNCTION_FILECAST_START: {

				connected = true;
				startSignal.a(new Object[0]);
				break;
			}

			case NEV_FUNCTION_FILECAST_STOP: {

				connected = false;
				stopSignal.a(new Object[0]);
				break;
			}

			case NEV_FUNCTION_UPDATE_ITEM_PROGRESS: {

				// Payload is a UUID as two little-endian longs, high bits then low bits, followed
				// by a percent int.
				b.order(ByteOrder.LITTLE_ENDIAN);
				long id_msb = b.getLong();
				long id_lsb = b.getLong();
				int percent = b.getInt();
				UUID id = new UUID(id_msb, id_lsb);

				KeyValueStore fileDb = new KeyValueStore(service, new FileCastDb(id.toString()), false);
				// Ids with no existing table are ignored and fire no signal.
				if (fileDb.tableExists()) {

					fileDb.open();

					// -1 sets state 0, 0 sets 10, 200 sets 20, records the current time and stores
					// progress -1. Any other value keeps the state. For example 45 stores progress
					// "45"; 200 stores state "20", the date and progress "-1".
					if (percent == -1) {
						fileDb.add(FileCastDb.fileStateIntKey, Integer.toString(0), true);
					}
					else if (percent == 0) {
						fileDb.add(FileCastDb.fileStateIntKey, Integer.toString(10), true);
					}
					else if (percent == 200) {
						fileDb.add(FileCastDb.fileStateIntKey, Integer.toString(20), true);
						Calendar c = Calendar.getInstance();
						fileDb.add(FileCastDb.fileDateKey, Long.toString(c.getTimeInMillis()), true);
						percent = -1;
					}

					fileDb.add(FileCastDb.fileProgressKey, Integer.toString(percent), true);
					fileDb.close();

					uuidSignal.a(new Object[]{id});
				}
				break;
			}

			case NEV_FUNCTION_OPENFILE_FAILED: {

				b.order(ByteOrder.LITTLE_ENDIAN);
				long id_msb = b.getLong();
				long id_lsb = b.getLong();
				UUID id = new UUID(id_msb, id_lsb);
				String idStr = id.toString();

				KeyValueStore fileDb = new KeyValueStore(service, new FileCastDb(idStr), false);
				if (fileDb.tableExists()) {

					fileDb.open();
					// State 100 matches progressFailed, with progress -1.
					fileDb.add(FileCastDb.fileStateIntKey, Integer.toString(100), true);
					fileDb.add(FileCastDb.fileProgressKey, Integer.toString(-1), true);
					fileDb.close();

					// Drops only this id from pendingIds, then clearSignal fires for all
					// listeners.
					pendingIds.remove(idStr);
					this.clearSignal.a(new Object[0]);

					uuidSignal.a(new Object[]{id});
				}
				break;
			}

			case NEV_FUNCTION_SENDPACKET_FAILED: {

				// Send failure and no-member events both drop all pending ids and show a short
				// toast from string resources.
				pendingIds.clear();
				clearSignal.a(new Object[0]);
				Toast.makeText(service, service.getResources().getString(R.string.frm_groupteach_filecast_sendpackfail),
						Toast.LENGTH_SHORT).show();
				break;
			}

			case NEV_FUNCTION_NOMEMBER_JOINED: {

				pendingIds.clear();
				clearSignal.a(new Object[0]);
				Toast.makeText(service, service.getResources().getString(R.string.frm_groupteach_filecast_nomember),
						Toast.LENGTH_SHORT).show();
				break;
			}

			case NEV_FUNCTION_FINISHED: {

				pendingIds.clear();
				clearSignal.a(new Object[0]);
				break;
			}

			default: {
			}
		}
	}

	/**
	 * The Handler is created at construction, bound to that thread's Looper, and passes messages
	 * to FileCastMessageCallback.
	 */
	private Handler handler = new Handler(new FileCastMessageCallback(this));

	public void JNICTJPostMessage(int what, int arg1, int arg2) {

		Message msg = Message.obtain(handler, what, arg1, arg2);
		handler.sendMessage(msg);
	}

	public final void stopCast() {

		pendingIds.clear();
		JNIJTCStopCast();
	}

	/**
	 * Both lists are cleared first so a new cast never includes earlier items. Each entry goes to
	 * native code with its UUID split into high and low bits, and the native start result is
	 * returned.
	 */
	public final boolean startCast(ArrayList<ConnectionInfo> items) {

		pendingIds.clear();
		JNIJTCCastListClearItem();
		for (ConnectionInfo i : items) {
			pendingIds.add(i.id.toString());
			JNIJTCCastListAddItem(i.id.getMostSignificantBits(), i.id.getLeastSignificantBits(), i.name, i.address, i.timestamp, i.flags);
		}

		return JNIJTCStartCast();
	}

	/**
	 * State codes written under fileStateIntKey; the handler uses the same literal numbers.
	 */
	static private int progressInitial = 0;
	static private int progressSending = 10;
	static private int progressDone = 20;
	static private int progressFailed = 100;
	static private int progressCancelled = 101;

	static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);
	private static native void JNIJTCStopCast();
	private static native void JNIJTCCastListClearItem();
	private static native void JNIJTCCastListAddItem(long id_msb, long id_lsb, String filename, String hint, long lastModified, int length);
	private static native boolean JNIJTCStartCast();

	/**
	 * True while any id remains in pendingIds.
	 */
	public final boolean hasPendingItems() {
		return pendingIds.size() != 0;
	}

	/** A cast is connected from FILECAST_START until FILECAST_STOP. */
	public final boolean isConnected() {
		return connected;
	}
}
