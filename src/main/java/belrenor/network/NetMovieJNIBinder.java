/*
 * Receives native net-movie events and keeps two flags, whether video is visible and whether the
 * no-video background should show, firing signals so the interface can follow. Its SurfaceView's
 * surface is handed to the native side when created and withdrawn when destroyed. Native messages
 * are queued through a Handler to NetMovieMessageCallback.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.liba.RandomUtil;

public class NetMovieJNIBinder implements SurfaceHolder.Callback {

	private final NetworkService networkService;
	public final SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	public NetMovieJNIBinder(NetworkService networkService) {
		super();
		this.networkService = networkService;

		// Built with the service as context; registering this object as the callback is what
		// delivers the surface to native code.
		surfaceView = new SurfaceView(this.networkService);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	public final Signal startSignal = new Signal();
	public final Signal stopSignal = new Signal();
	public final Signal hideVideoNotifier = new Signal();
	public final Signal backgroundNotifier = new Signal();
	private boolean visible = false;
	/**
	 * Starts true, is reset to true on STOP, and is otherwise set only by NOVIDEO_BACKGROUND.
	 */
	private boolean isNoVideoShow = true;

	public void JNICTJNativeNotify(int eventType, byte[] eventData) {
		// eventType is a NetMovieEvent ordinal; a value out of range throws before dispatch.
		Log.d("classroom", "NetMovieJNIBinder, JNICTJNativeNotify() type:" + NetMovieEvent.values()[eventType].toString());
		Log.d("classroom", "NetMovieJNIBinder, JNICTJNativeNotify() data len:" + eventData.length);
		ByteBuffer packet = ByteBuffer.wrap(eventData);

		switch (NetMovieEvent.values()[eventType]) {
			case NEV_FUNCTION_START:
				startSignal.a();
				break;

			case NEV_FUNCTION_STOP:
				// visible is cleared before setLicenseTip runs, so the tip is told false.
				visible = false;
				hideVideoNotifier.a();
				isNoVideoShow = true;
				stopSignal.a();
				networkService.setLicenseTip(visible);
				break;

			case NEV_FUNCTION_PARAM: {
				packet.order(ByteOrder.LITTLE_ENDIAN);
				int bStartOrStop = packet.getInt();
				// A nonzero int shows video and fires startSignal, while zero fires
				// hideVideoNotifier; the licence tip follows the new value in both cases.
				visible = RandomUtil.isNonZero(bStartOrStop);
				if (visible)
				{
					startSignal.a();
				} else {
					hideVideoNotifier.a();
				}
				networkService.setLicenseTip(visible);
				break;

			}

			case NEV_FUNCTION_NOVIDEO_BACKGROUND: {
				packet.order(ByteOrder.LITTLE_ENDIAN);
				int bProhibit = packet.getInt();
				// Only exactly 1 turns the background on; 0, 2 or any other value turns it off.
				isNoVideoShow = (bProhibit == 1) ? true : false;
				backgroundNotifier.a();
			}
			break;

			default:
				break;
		}
	}

	private Handler handler = new Handler(new NetMovieMessageCallback(this));

	public void JNICTJPostMessage(int msg, int param, int length) {
		Message message = Message.obtain(handler, msg, param, length);
		handler.sendMessage(message);
	}

	static native void JNIJTCPostMessageFeedback(int msg, int arg1, int arg2);

	private static native void JNIJTCSetSurfaceView(Surface surface);

	public final boolean isVideoEnabled() {
		return visible;
	}

	public final boolean isBackgroundShown() {
		return isNoVideoShow;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("classroom", "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("classroom", "surfaceCreated");
		// Native code gets the new surface here and is sent null in surfaceDestroyed.
		JNIJTCSetSurfaceView(holder.getSurface());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("classroom", "surfaceDestroyed");
		JNIJTCSetSurfaceView(null);
	}
}
