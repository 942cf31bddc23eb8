package belrenor.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import belrenor.liba.Signal;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Semaphore;

/**
 * The teacher's screen broadcast: native events drive the signals, and a render thread turns each
 * NEV_UPDATERECT into one frame for the listeners.
 */
public class BroadcastPassiveJNIBinder {

	static {
		System.loadLibrary("Desk");
	}

	public final Signal startListeners = new Signal(new Class[0]);
	public final Signal stopListeners = new Signal(new Class[0]);
	public final Signal idleListeners = new Signal(new Class[0]);
	public final Signal rectListeners = new Signal(Rect.class);
	public final Signal bitmapListeners = new Signal(Bitmap.class);
	public final Signal dataListeners = new Signal(byte[].class);
	public final Signal startSignal = new Signal(new Class[0]);
	public final Signal stopSignal = new Signal(new Class[0]);
	public final Signal paramSignal = new Signal(new Class[0]);

	private final NetworkService service;
	final Semaphore frameReady = new Semaphore(0, true);
	boolean rendering = false;
	private Thread renderThread = null;
	Bitmap sourceBitmap = null;
	Bitmap rotatedBitmap = null;
	int rotation = 0;
	private boolean broadcasting = false;
	private boolean fullScreen = false;

	public BroadcastPassiveJNIBinder(NetworkService service) {
		this.service = service;
	}

	public void JNICTJNativeNotify(int event_code, byte[] data) {
		Log.d("belrenor", "BroadcastPassiveJNIBinder, JNICTJNativeNotify() type:" + event_code);
		ByteBuffer b = ByteBuffer.wrap(data);
		b.order(ByteOrder.LITTLE_ENDIAN);
		switch (BroadcastEvent.values()[event_code]) {
			case NEV_FUNCTION_BROADCAST_START: {
				BroadcastNotice notice = new BroadcastNotice();
				notice.parse(b);
				fullScreen = notice.state == 1;
				rotation = service.getBroadcastRotation();
				broadcasting = true;
				if (renderThread == null) {
					rendering = true;
					renderThread = new Thread(new BroadcastRenderRunnable(this));
					renderThread.start();
				}
				startListeners.a(new Object[0]);
				startSignal.a(new Object[0]);
				service.setLicenseTip(fullScreen);
				if (!notice.text.isEmpty()) {
					service.showRecvDemoToast(notice.text);
				}
				break;
			}
			case NEV_FUNCTION_BROADCAST_STOP: {
				if (renderThread != null) {
					try {
						rendering = false;
						frameReady.release();
						renderThread.join();
						renderThread = null;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					frameReady.drainPermits();
				}
				fullScreen = false;
				idleListeners.a(new Object[0]);
				paramSignal.a(new Object[0]);
				broadcasting = false;
				stopListeners.a(new Object[0]);
				stopSignal.a(new Object[0]);
				service.setLicenseTip(fullScreen);
				sourceBitmap = null;
				rotatedBitmap = null;
				break;
			}
			case NEV_FULLSCREENREADY: {
				// left, top, width, height
				Rect r = new Rect();
				r.left = b.getInt();
				r.top = b.getInt();
				r.right = r.left + b.getInt();
				r.bottom = r.top + b.getInt();
				rectListeners.a(new Object[]{r});
				break;
			}
			case NEV_UPDATERECT:
				frameReady.release();
				break;
			case NEV_PARAMCHANGE:
				fullScreen = b.getInt() == 1;
				idleListeners.a(new Object[0]);
				paramSignal.a(new Object[0]);
				service.setLicenseTip(fullScreen);
				break;
			default:
				break;
		}
	}

	/**
	 * The native side draws into the returned bitmap.
	 */
	public Bitmap JNICTJSetScreenSize(int width, int height) {
		sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		sourceBitmap.eraseColor(0xff_BE_BE_BE);
		rotateBitmap();
		return sourceBitmap;
	}

	final int availableFrames() {
		return frameReady.availablePermits();
	}

	/**
	 * True while a running broadcast is held full screen by the teacher.
	 */
	public final boolean isBroadcasting() {
		return broadcasting && fullScreen;
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
		rotateBitmap();
	}

	public final Bitmap getOutputBitmap() {
		return rotatedBitmap != null ? rotatedBitmap : sourceBitmap;
	}

	/**
	 * 90 and 270 swap width and height; 0 leaves rotatedBitmap null.
	 */
	private void rotateBitmap() {
		if (sourceBitmap == null) {
			return;
		}
		int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
		if (rotation == 90 || rotation == 270) {
			rotatedBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
		}
		else if (rotation == 180) {
			rotatedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		else {
			rotatedBitmap = null;
			return;
		}
		Canvas c = new Canvas(rotatedBitmap);
		c.translate(rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
		c.rotate(rotation);
		c.translate(-w / 2, -h / 2);
		c.drawBitmap(sourceBitmap, 0, 0, null);
	}
}
