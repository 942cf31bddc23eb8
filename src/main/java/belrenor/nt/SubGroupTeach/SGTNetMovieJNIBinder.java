/*
 * Links the native network-movie player to an Android SurfaceView. The constructor builds the view
 * and registers for surface callbacks, so native code receives the Surface when it is created and
 * null when it is destroyed. Native events arrive through JNICTJNativeNotify and drive the start,
 * stop and background signals. JNICTJPostMessage moves native messages onto a Handler that
 * NetMovieFeedbackCallback handles.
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

public class SGTNetMovieJNIBinder implements SurfaceHolder.Callback {
	
	// JNI调用的native函数
	native static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);
	private static native void JNIJTCSetSurfaceView(Surface view); 

	/** 开始接收 */
	public final Signal startListener = new Signal(new Class<?>[] {});
		
	/** 停止接收 */
	public final Signal stopListener = new Signal(new Class<?>[] {});
	
	/** 无视频背景状态变化 */
	public final Signal backgroundListener = new Signal(new Class<?>[] {});
	/**
	 * True at construction and after NEV_FUNCTION_STOP; NOVIDEO_BACKGROUND sets it from the
	 * payload.
	 */
	private boolean mNoVideoBackground = true;
	
	/** 控件同步消息句柄 */
	private Handler mHandler =
			new Handler(new NetMovieFeedbackCallback(this));
	
	/** 视频显示控件 */
	public final SurfaceView mSurfaceView;
	
	private SurfaceHolder mSurfaceHolder;
	
	public SGTNetMovieJNIBinder(NetworkService service) {
		// 初始化SurfaceView
		mSurfaceView = new SurfaceView(service);
		// 获取SurfaceHolder控制器
		mSurfaceHolder = mSurfaceView.getHolder();
				
		// Without this registration the surface callbacks below never run, and native code never
		// receives a Surface.
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("belrenor", "surfaceCreated");
		JNIJTCSetSurfaceView(holder.getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder,
			int format, int width, int height) {
		Log.d("belrenor", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("belrenor", "surfaceDestroyed");
		// Native code is given null once the Surface is gone; a new Surface comes with the next
		// surfaceCreated.
		JNIJTCSetSurfaceView(null);
	}

	/**
	 * 将JNI消息转发到消息句柄
	 * @param groupId 消息序号
	 */
	public void JNICTJPostMessage(int groupId, int arg1, int arg2) {
		// The Handler was built without a Looper, so the message runs on the thread that
		// constructed this binder.
		Message msg = Message.obtain(mHandler, groupId, arg1, arg2);
		mHandler.sendMessage(msg);
	}

	public void JNICTJNativeNotify(int what, byte[] data) {
		Log.d("belrenor", "SGTNetMovieJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		ByteBuffer target = ByteBuffer.wrap(data);
		
		// what indexes NetMovieEvent.values(); a value out of range throws.
		switch (NetMovieEvent.values()[what]) {
		case NEV_FUNCTION_START:
			startListener.a(new Object[0]);
			break;
		case NEV_FUNCTION_STOP:
			mNoVideoBackground = true;	// 默认背景
			stopListener.a(new Object[0]);
			break;
		case NEV_FUNCTION_NOVIDEO_BACKGROUND:
			target.order(ByteOrder.LITTLE_ENDIAN);
			// Only a first little-endian int equal to exactly 1 turns the background on; any other
			// value, such as 0 or 2, turns it off.
			mNoVideoBackground = target.getInt() == 1;
			backgroundListener.a(new Object[0]);
			break;
		default:
			break;
		}
	}
	
	/** 属性:是否显示无视频背景 */
	public final boolean isNoVideoBackground() {
		return mNoVideoBackground;
	}

}
