/*
 * Connects a native video stream to an Android SurfaceView and relays the stream's lifecycle to
 * listeners. The view's surface goes to native code when it is created and is cleared with null
 * when it is destroyed. Native events fire the start, stop and no-video signals and set
 * videoEnabled. Native code posts messages through JNICTJPostMessage; they are queued on a Handler
 * and handled by CameraFeedbackCallback on that Handler's thread.
 */
package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.network.NetworkService;

public class SGTCameraJNIBinder implements SurfaceHolder.Callback {

	public final Signal startSignal = new Signal(new Class[0]);
	public final Signal stopSignal = new Signal(new Class[0]);
	public final Signal noVideoSignal = new Signal(new Class[0]);
	/**
	 * Starts true and is reset to true on each stop event, so a new session does not carry over a
	 * no-video state.
	 */
	private boolean videoEnabled = true;
	private SurfaceHolder holder;
	private Handler callbackHandler;

	public SGTCameraJNIBinder(NetworkService service) {

		this.surfaceView = new SurfaceView(service);

		holder = surfaceView.getHolder();
		holder.addCallback(this);

		// Handler(Callback) binds to the constructing thread's Looper and throws if that thread
		// has none, so construction needs a Looper thread.
		callbackHandler = new Handler(new CameraFeedbackCallback(this));
	}

	public final SurfaceView surfaceView;

	static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);

	private static native void JNIJTCSetSurfaceView(Surface surface);

	/* for JNI */
	public void JNICTJNativeNotify(int event_code, byte[] data) {

		Log.d("belrenor", "SGTCameraJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		ByteBuffer b = ByteBuffer.wrap(data);
		// event_code is an ordinal into NetMovieEvent; an out-of-range value throws.
		NetMovieEvent vrp_event = NetMovieEvent.values()[event_code];

		switch (vrp_event) {

			case NEV_FUNCTION_START: {
				this.startSignal.a(new Object[0]);
				break;
			}

			case NEV_FUNCTION_STOP: {
				this.videoEnabled = true;
				this.stopSignal.a(new Object[0]);
				break;
			}

			case NEV_FUNCTION_NOVIDEO_BACKGROUND: {
				b.order(ByteOrder.LITTLE_ENDIAN);
				// Payload is one little-endian int; only 1 marks video as enabled.
				this.videoEnabled = (b.getInt() == 1);
				this.noVideoSignal.a(new Object[0]);
				break;
			}

			default: {
			}
		}
	}

	public void JNICTJPostMessage(int msg, int arg1, int arg2) {

		// Message.obtain takes a pooled message targeted at callbackHandler; sending it moves
		// handling onto the Handler's thread rather than the caller's.
		Message feedback = Message.obtain(this.callbackHandler, msg, arg1, arg2);
		this.callbackHandler.sendMessage(feedback);
	}

	public final boolean isVideoEnabled() {
		return this.videoEnabled;
	}

	@Override
	public void surfaceChanged(SurfaceHolder sh, int i, int i1, int i2) {

		Log.d("belrenor", "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder sh) {

		Log.d("belrenor", "surfaceCreated");
		// Native code receives the surface only once it exists; on destruction it is set to null.
		JNIJTCSetSurfaceView(sh.getSurface());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder sh) {

		Log.d("belrenor", "surfaceDestroyed");
		JNIJTCSetSurfaceView(null);
	}
}
