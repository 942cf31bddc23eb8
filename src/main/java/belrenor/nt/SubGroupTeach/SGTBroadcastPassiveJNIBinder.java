/*
 * Receives the screen broadcast from native code and exposes it as a Bitmap for the UI. Native
 * code first calls JNICTJSetScreenSize to get the source bitmap it draws into, then posts
 * NEV_UPDATERECT for each new frame, which adds a permit to frameSemaphore. A broadcast start
 * notice starts one BroadcastRenderTask thread built with this binder, and a stop notice clears
 * rendering, releases a permit and joins that thread. Signals tell listeners about start, pause,
 * stop and rectangle changes, and each change to enabled is also passed to the service as the
 * license tip.
 */
package belrenor.nt.SubGroupTeach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Semaphore;

import belrenor.network.BroadcastNotice;
import belrenor.network.NetworkService;

public class SGTBroadcastPassiveJNIBinder {

	/**
	 * Argument-less signals fire on state changes; rectSignal and bytesSignal carry one Rect or
	 * byte[] argument.
	 */
	public final Signal startSignal = new Signal(new Class[0]);
	public final Signal stopSignal = new Signal(new Class[0]);
	public final Signal pauseSignal = new Signal(new Class[0]);
	public final Signal rectSignal = new Signal(Rect.class);
	public final Signal bitmapSignal = new Signal(Bitmap.class);
	public final Signal bytesSignal = new Signal(byte[].class);

	static {
		System.loadLibrary("Desk");
	}

	private final NetworkService service;

	public SGTBroadcastPassiveJNIBinder(NetworkService service) {
		this.service = service;
	}

	public static native void JNIJTCSetSurface(Surface surface);

	private void setRotation(int r) {
		this.rotation = r;
		this.rotateBitmap();
	}

	private void dispatchRect(Rect dirtyRect) {

		this.rectSignal.a(new Object[]{dirtyRect});
	}

	private void dispatchBytes(byte[] data) {
		this.bytesSignal.a(new Object[]{data});
	}

	/**
	 * Rotation is re-read from the service and start fires on every call, but a thread is created
	 * only when none is running, so repeated start notices reuse it. It always returns true.
	 */
	private boolean startRender(boolean enabled) {

		rotation = this.service.getBroadcastRotation();
		this.enabled = enabled;
		this.startSignal.a(new Object[0]);

		if (renderThread == null) {

			rendering = true;
			renderThread = new Thread(new BroadcastRenderTask(this));
			renderThread.start();
			Log.d("java", "Render Thread Started");
		}

		this.service.setLicenseTip(this.enabled);
		return true;
	}

	private void setEnabled(boolean enabled) {

		this.enabled = enabled;

		if (this.enabled) {
			this.startSignal.a(new Object[0]);
		}
		else {
			this.pauseSignal.a(new Object[0]);
		}

		this.service.setLicenseTip(this.enabled);
	}

	private void stopRender() {

		// 暂停，通知界面，停止更新数据

		if (renderThread != null) {

			// If join is interrupted, renderThread stays set, while the permits are still drained
			// below.
			try {

				rendering = false;
				frameSemaphore.release();
				renderThread.join();
				renderThread = null;
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Leftover permits are discarded so a later render thread does not see frames from
			// this session.
			frameSemaphore.drainPermits();
			Log.d("java", "Render Thread Stopped");
		}

		this.enabled = false;

		this.pauseSignal.a(new Object[0]);
		this.stopSignal.a(new Object[0]);

		this.service.setLicenseTip(this.enabled);
		sourceBitmap = null;
		rotatedBitmap = null;
	}

	private void releaseFrame() {
		frameSemaphore.release();
	}

	private void startRenderThread() {

		if (renderThread == null) {

			rendering = true;
			renderThread = new Thread(new BroadcastRenderTask(this));
			renderThread.start();
			Log.d("java", "Render Thread Started");
		}
	}

	private void stopRenderThread() {

		if (renderThread != null) {

			try {

				rendering = false;
				frameSemaphore.release();
				renderThread.join();
				renderThread = null;
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}

			frameSemaphore.drainPermits();
			Log.d("java", "Render Thread Stopped");
		}
	}

	/**
	 * Draws the source once into a rotated copy; it runs when rotation or screen size changes.
	 * Example: a 1280x720 source at 90 gives a 720x1280 copy. Rotations of 0 or any value besides
	 * 90, 180 and 270 leave rotatedBitmap null, so getBitmap falls back to the source.
	 */
	private void rotateBitmap() {

		if (sourceBitmap == null) {
			return;
		}

		final int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
		if ((rotation == 90) || (rotation == 270)) {
			rotatedBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.valueOf(BITMAP_CONFIG));
			rotatedBitmap.eraseColor(BACKGROUND_COLOR);
		}
		else if (rotation == 180) {
			rotatedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.valueOf(BITMAP_CONFIG));
			rotatedBitmap.eraseColor(BACKGROUND_COLOR);
		}
		else {
			rotatedBitmap = null;
		}

		if (rotatedBitmap == null) {
			return;
		}

		Canvas c = new Canvas(rotatedBitmap);
		if ((rotation == 90) || (rotation == 270)) {

			c.translate(rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
			c.rotate(rotation);
			// For 90 and 270 the copy's height and width equal the source's width and height. With
			// 1280x720 the canvas moves to (360,640), rotates, then moves by (-640,-360), which
			// centres the source on the copy.
			c.translate(-rotatedBitmap.getHeight() / 2, -rotatedBitmap.getWidth() / 2);
		}
		else {

			c.translate(rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
			c.rotate(rotation);
			c.translate(-rotatedBitmap.getWidth() / 2, -rotatedBitmap.getHeight() / 2);
		}

		c.drawBitmap(sourceBitmap, 0, 0, null);
	}

	/**
	 * These fields are package-private, so same-package code such as BroadcastRenderTask, which is
	 * built with this binder, can reach them. frameSemaphore is fair and starts with no permits.
	 */
	Bitmap rotatedBitmap = null;
	int rotation = 0;
	final Semaphore frameSemaphore = new Semaphore(0, true);

	private Thread renderThread = null;
	boolean rendering = false;
	Bitmap sourceBitmap = null;
	private boolean enabled = false;

	/* for JNI */
	public int JNICTJGetSDKVersion() {
		return 11;
	}

	public void JNICTJNativeNotify(int event_code, byte[] data) {

		ByteBuffer b = ByteBuffer.wrap(data);
		// event_code is an ordinal; an out-of-range value throws ArrayIndexOutOfBoundsException.
		BroadcastEvent broadcast_event = BroadcastEvent.values()[event_code];

		switch (broadcast_event) {

			case NEV_FUNCTION_BROADCAST_START: {

				BroadcastNotice notice = new BroadcastNotice();
				notice.parse(b);

				// Rendering starts for any state; only state 1 leaves the binder enabled.
				startRender(notice.state == 1);

				if (!notice.text.isEmpty()) {
					service.showRecvDemoToast(notice.text);
				}

				break;
			}

			case NEV_FUNCTION_BROADCAST_STOP: {
				// Same steps as stopRender: thread stopped first, then pause and stop fire, the
				// tip updates and both bitmaps are dropped.
				stopRenderThread();

				this.enabled = false;
				this.pauseSignal.a(new Object[0]);
				this.stopSignal.a(new Object[0]);

				this.service.setLicenseTip(this.enabled);
				sourceBitmap = null;
				rotatedBitmap = null;
				break;
			}

			case NEV_FULLSCREENREADY: {

				// Payload is four little-endian ints: left, top, width, height. For example 10,
				// 20, 100, 50 gives a Rect with right 110 and bottom 70.
				b.order(ByteOrder.LITTLE_ENDIAN);
				Rect r = new Rect();
				r.left = b.getInt();
				r.top = b.getInt();
				r.right = r.left + b.getInt();
				r.bottom = r.top + b.getInt();
				rectSignal.a(new Object[]{r});
				break;
			}

			case NEV_UPDATERECT: {

				// One permit per update; getAvailableFrames reports how many are still unconsumed.
				frameSemaphore.release();
				break;
			}

			case NEV_PARAMCHANGE: {

				b.order(ByteOrder.LITTLE_ENDIAN);
				// Only the value 1 enables; any other int pauses.
				this.enabled = (b.getInt() == 1);

				if (this.enabled) {
					this.startSignal.a(new Object[0]);
				}
				else {
					this.pauseSignal.a(new Object[0]);
				}

				this.service.setLicenseTip(this.enabled);
				break;
			}

			default: {
			}
		}
	}

	/**
	 * Replaces any earlier source with a grey-filled ARGB_8888 bitmap of the given size and
	 * rebuilds the rotated copy. The unrotated source is returned, so native code draws in screen
	 * orientation.
	 */
	public Bitmap JNICTJSetScreenSize(int width, int height) {

		sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.valueOf(BITMAP_CONFIG));
		sourceBitmap.eraseColor(BACKGROUND_COLOR);
		rotateBitmap();
		return sourceBitmap;
	}

	public final int getAvailableFrames() {
		return frameSemaphore.availablePermits();
	}

	public final Bitmap getBitmap() {
		return (rotatedBitmap != null) ? rotatedBitmap : sourceBitmap;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	private static final int BACKGROUND_COLOR = 0xff_BE_BE_BE;
	private static final String BITMAP_CONFIG = "ARGB_8888";
}
