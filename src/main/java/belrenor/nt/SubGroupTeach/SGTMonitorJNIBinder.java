/*
 * Links the native Desk monitor library to Java. Static wrappers send next, previous,
 * scroll-interval and play commands; native code calls back to create and release timers, set the
 * screen size and report events. MONITOR_START reads the broadcast rotation and starts a
 * RenderRunnable thread. Each UPDATERECT adds a permit to mFrameSemaphore for that thread,
 * FULLSCREENREADY emits a Rect through rectListener, and MONITOR_STOP stops the thread and clears
 * the screen. JNICTJSetScreenSize creates the screen bitmap and its rotated copy, and getBitmap
 * prefers the rotated one.
 */
package belrenor.nt.SubGroupTeach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import belrenor.liba.Signal;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Semaphore;

import belrenor.network.NetworkService;

/**
 * 监控功能的JNI绑定
 * 作用：1、提供jni回调接口给本地函数；2、提供本地接口的封装
 */
public class SGTMonitorJNIBinder {
	/**
	 * Grey fill used for new bitmaps and for clearing the screen on stop.
	 */
	private static int sClearColor = 0xFFBEBEBE;

	// 切换到下一个终端屏幕
	public static void next() {
		JNIJTCMonitorNext();
	}
	private static native void JNIJTCMonitorNext();

	// 切换到上一个终端屏幕
	public static void prev() {
		JNIJTCMonitorPrev();
	}
	private static native void JNIJTCMonitorPrev();

	// 设置切屏时间（滚屏）
	public static void setSwitchSecond(int nSecond) {
		JNIJTCSetSwitchSecond(nSecond);
	}	
	private static native void JNIJTCSetSwitchSecond(int nSecond);
	
	private void notifyRect(Rect rect) {
		rectListener.a(new Object[] { rect });
	}
	
	native static void JNIJTCMainTimeFeedback(int nTime);
	
	/** 开始传输 */
	public final Signal startListener = new Signal(new Class<?>[] {});
	
	/** 停止传输 */
	public final Signal stopListener = new Signal(new Class<?>[] {});
	
	/** 区域填充 */
	public final Signal rectListener = new Signal(new Class<?>[] { Rect.class });

	/** 全屏填充 */
	public final Signal bitmapListener = new Signal(new Class<?>[] { Bitmap.class });
	
	/**
	 * Null for any rotation other than 90, 180 or 270; then the screen bitmap is shown directly.
	 */
	Bitmap mRotatedBitmap = null;
	int mRotation = 0;
	/**
	 * A fair semaphore that starts with no permits. Each UPDATERECT adds one, and stopRender adds
	 * one more to wake the thread so it can exit.
	 */
	final Semaphore mFrameSemaphore = new Semaphore(0, true);
	private Thread mRenderThread = null;
	/**
	 * Set before the render thread starts, and cleared before the wake-up permit is released in
	 * stopRender.
	 */
	boolean mRendering = false;
	Bitmap mScreenBitmap = null;
	private boolean mFrameReady = false;
	private final NetworkService mNetworkService;


	public SGTMonitorJNIBinder(NetworkService service) {
		mNetworkService = service;
	}

	/**
	 * Maps native timer ids to their tasks, so each id is registered only once and can be
	 * cancelled later.
	 */
	private HashMap<Integer, FrameTimerTask> mTimerTasks = 
			new HashMap<Integer, FrameTimerTask>();
	
	/**
	 * A single Timer thread runs every FrameTimerTask.
	 */
	private Timer mTimer = new Timer();
	

	Handler mHandler = new Handler();

	/**
	 * The rotation is read on every start, and startListener fires even if the thread is already
	 * running. No second thread is created until stopRender has set mRenderThread back to null.
	 */
	private boolean startRender(boolean première) {
		mRotation = mNetworkService.getBroadcastRotation();
		mFrameReady = false;
		startListener.a(new Object[0]);
		
		if (null == mRenderThread) {
			mRendering = true;
			// Start the rendering thread
			mRenderThread = new Thread(new RenderRunnable(this));
			mRenderThread.start();
			Log.d("java", "Render Thread Started");
		}
		
		return true;
	}
	
	/**
	 * The order matters: clear mRendering, release a permit so a thread blocked in acquire wakes,
	 * then join before dropping the reference.
	 */
	private void stopRender() {
		if (null != mRenderThread) {
			try {
				mRendering = false;
				mFrameSemaphore.release();
				mRenderThread.join();
				mRenderThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Leftover permits are drained so the next render thread does not start with stale
			// frames.
			mFrameSemaphore.drainPermits();
			Log.d("java", "Render Thread Stopped");
		}
		mFrameReady = false;
		stopListener.a(new Object[0]);

		if (null != mScreenBitmap) {
			mScreenBitmap.eraseColor(sClearColor);
		}
	}

	private void releaseFrame() {
		mFrameSemaphore.release();
	}

	private boolean isFrameReady() {
		return mFrameReady;
	}

	// 启动渲染线程
	private void startRenderThread() {
		if (null == mRenderThread) {
			mRendering = true;
			// Start the rendering thread
			mRenderThread = new Thread(new RenderRunnable(this));
			mRenderThread.start();
			Log.d("java", "Render Thread Started");
		}		
	}

	// 按旋转角度生成旋转后的画面
	private void rotateFrame() {
		if (null != mScreenBitmap) {
			final int width = mScreenBitmap.getWidth();
			final int height = mScreenBitmap.getHeight();
			if ((mRotation == 90) || (mRotation == 270)) {
				mRotatedBitmap = Bitmap.createBitmap(
						height,
						width, Bitmap.Config.valueOf("ARGB_8888"));
				mRotatedBitmap.eraseColor(sClearColor);
			}else if (mRotation == 180) {
				mRotatedBitmap = Bitmap.createBitmap(
						width,
						height, Bitmap.Config.valueOf("ARGB_8888"));
				mRotatedBitmap.eraseColor(sClearColor);
			}else {
				mRotatedBitmap = null;
			}
			if (null != mRotatedBitmap) {
				Canvas canvas = new Canvas(mRotatedBitmap);
				if ((mRotation == 90) || (mRotation == 270)) {
					canvas.translate(mRotatedBitmap.getWidth() / 2,
							mRotatedBitmap.getHeight() / 2);
					canvas.rotate(mRotation);
					canvas.translate(-mRotatedBitmap.getHeight() / 2,
							-mRotatedBitmap.getWidth() / 2);
				} else {
					canvas.translate(mRotatedBitmap.getWidth() / 2,
							mRotatedBitmap.getHeight() / 2);
					canvas.rotate(mRotation);
					canvas.translate(-mRotatedBitmap.getWidth() / 2,
							-mRotatedBitmap.getHeight() / 2);
				}
				canvas.drawBitmap(mScreenBitmap, 0, 0, null);
			}
		}
	}

	private void stopRenderThread() {
		// Let Render Thread exit.
		if (mRenderThread != null) {
			try {
				mRendering = false;
				mFrameSemaphore.release();
				mRenderThread.join();
				mRenderThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mFrameSemaphore.drainPermits();
			Log.d("java", "Render Thread Stopped");
		}
	}

	// 创建时钟需要登记，同一ID只能创建一次
	public boolean JNICTJCreateTimer(int nLocalTimerId,
			int nDelay,
			int nInterval) {
		// An id that is already registered returns false without scheduling; for example, two
		// creates with id 3 return true and then false.
		if (null != mTimerTasks.get(nLocalTimerId)) {
			return false;
		}
		
		// 保存TimerID用于释放
		FrameTimerTask timeTask = new FrameTimerTask(this, nLocalTimerId);
		mTimerTasks.put(nLocalTimerId, timeTask);

		// 第一次nDelay后开始，之后每两次nInterval间隔
		mTimer.schedule(timeTask, (long)nDelay, (long)nInterval);
		
		return true;
	}

	public void JNICTJNativeNotify(int what, byte[] data ) {
		Log.d("belrenor", "SGTMonitorJNIBinder, JNICTJNativeNotify() type:" + what);
		Log.d("belrenor", "SGTMonitorJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		ByteBuffer target = ByteBuffer.wrap(data);
				
		// what indexes MonitorLifecycleEvent.values(); a value out of range throws.
		switch (MonitorLifecycleEvent.values()[what]) {
		case NEV_FUNCTION_MONITOR_START:
			/** 开始监控 */
			startRender(true);
			break;
		case NEV_FUNCTION_MONITOR_STOP:
			/** 结束监控 */
			Log.e("wcz", "NEV_FUNCTION_MONITOR_STOP");
			// Stop forces isMonitoring to false, whatever togglePlay has left it at.
			isMonitoring = false;
			stopRender();
			break;
		case NEV_UPDATERECT:
			/** 渲染RECT通知 */
			releaseFrame();
			break;
		case NEV_FULLSCREENREADY:
			/** 渲染SCREEN通知 */
			// Read rectangle param
			target.order(ByteOrder.LITTLE_ENDIAN);
			final int dstx = target.getInt();
			final int dsty = target.getInt();
			final int dstw = target.getInt();
			final int dsth = target.getInt();

			Rect fullScreenRect =
					new Rect(dstx, dsty, dstx + dstw, dsty + dsth);
			notifyRect(fullScreenRect);
			break;
		default:
			break;
		}
	}
	
	// 时钟释放需要确认
	public void JNICTJReleaseTimer(int nLocalTimerId ) {
		// The task is removed first, so a second release of the same id does nothing; purge then
		// drops cancelled tasks from the Timer queue.
		FrameTimerTask removedItem = mTimerTasks.remove(nLocalTimerId);
		if (null != removedItem) {
			removedItem.cancel();
			// 清空已经取消的任务
			mTimer.purge();
		}
	}

	/**
	 * Replaces both bitmaps with new ones at the native screen size. The rotated bitmap is
	 * pre-drawn from the freshly cleared screen, using the rotation read at the last START.
	 */
	public Bitmap JNICTJSetScreenSize(int nScreenWidth, 
			int nScreenHeight ) {
		mScreenBitmap = Bitmap.createBitmap(nScreenWidth,
				nScreenHeight, Bitmap.Config.valueOf("ARGB_8888"));
		mScreenBitmap.eraseColor(sClearColor);
		// 屏幕大小设置后按旋转角度准备合成画布
		if (null != mScreenBitmap) {
			final int width = mScreenBitmap.getWidth();
			final int height = mScreenBitmap.getHeight();

			// 90 and 270 swap the sides: a 1280x720 screen gets a 720x1280 rotated bitmap, 180
			// keeps 1280x720, and any other angle leaves it null.
			if ((mRotation == 90) || (mRotation == 270)) {
				mRotatedBitmap = Bitmap.createBitmap(
						height,
						width, Bitmap.Config.valueOf("ARGB_8888"));
				mRotatedBitmap.eraseColor(sClearColor);
			}else if (mRotation == 180) {
				mRotatedBitmap = Bitmap.createBitmap(
						width,
						height, Bitmap.Config.valueOf("ARGB_8888"));
				mRotatedBitmap.eraseColor(sClearColor);
			}else {
				mRotatedBitmap = null;
			}
			if (null != mRotatedBitmap) {
				Canvas canvas = new Canvas(mRotatedBitmap);
				if ((mRotation == 90) || (mRotation == 270)) {
					canvas.translate(mRotatedBitmap.getWidth() / 2,
							mRotatedBitmap.getHeight() / 2);
					canvas.rotate(mRotation);
					canvas.translate(-mRotatedBitmap.getHeight() / 2,
							-mRotatedBitmap.getWidth() / 2);
				} else {
					canvas.translate(mRotatedBitmap.getWidth() / 2,
							mRotatedBitmap.getHeight() / 2);
					canvas.rotate(mRotation);
					canvas.translate(-mRotatedBitmap.getWidth() / 2,
							-mRotatedBitmap.getHeight() / 2);
				}
				canvas.drawBitmap(mScreenBitmap, 0, 0, null);
			}
		}
		return mScreenBitmap;
	}
	
	static {
		// Loads the native Desk library when the class is first initialised.
		System.loadLibrary("Desk");
	}


	
	public boolean isMonitoring = false;
	
	private static native void JNIJTCMonitorPlay();

	public final void togglePlay() {
		// The flag is flipped here, not read back from native code.
		isMonitoring = !isMonitoring;
		JNIJTCMonitorPlay();
	}
	
	/** 属性:等待的帧 */
	public final int getPendingFrames() {
		// The number of frame permits the render thread has not yet taken.
		return mFrameSemaphore.availablePermits();
	}
	
	/** 属性:当前画面, the rotated frame when there is one */
	public final Bitmap getBitmap() {
		return (mRotatedBitmap != null) ? mRotatedBitmap : mScreenBitmap;
	}

	/** 属性:全屏背景画布 */
	public final Bitmap getScreenBitmap() {
		return mScreenBitmap;
	}
}
