/*
 * Connects a native module to a SurfaceView and to Java listeners. The constructor registers this
 * object as the holder callback, so the view's Surface is passed to native code when it is created
 * and replaced with null when it is destroyed. getBitmap decodes a header-prefixed byte array from
 * native code into a Bitmap. JNICTJNativeNotify turns native event codes into changes of the
 * running and noVideoBackground flags, each followed by calls to a on the Signal fields, while
 * JNICTJPostMessage queues messages for CameraMessageHandler.
 */
package belrenor.network;

import android.graphics.Bitmap;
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

public class CameraJNIBinder implements SurfaceHolder.Callback
{
    private static native void JNIJTCSetSurfaceView(Surface surface);
    private static native byte[] JNIJTCGetBitmap();

    /**
     * Serves as the Context for the SurfaceView and is told through setLicenseTip whenever a stop
     * or parameter event sets running.
     */
    private final NetworkService networkService;
    private SurfaceHolder surfaceHolder;
    public final SurfaceView surfaceView;
    public final Signal startSignal = new Signal(); // 打开
    public final Signal stopSignal = new Signal(); // 关闭
    public final Signal cameraOffObservers = new Signal(); // （打开到）关闭
    public final Signal noVideoObservers = new Signal();

    /**
     * Set only by NEV_FUNCTION_PARAM and cleared by NEV_FUNCTION_STOP; NEV_FUNCTION_START leaves
     * it unchanged.
     */
    private boolean running = false; // 标志位，表示功能是否打开
    private boolean noVideoBackground = true;

    /**
     * Gets the current bitmap from native code.
     *
     * @return the bitmap, or null if error occurred.
     */
    public static Bitmap getBitmap()
    {
        Bitmap bitmap = null;

        byte[] array = JNIJTCGetBitmap();

        if( array == null )
        {
            Log.d("belrenor", "JNIJTCGetBitmap Failed");
        }else
        {
            // The native array holds a 12-byte header of three little-endian ints (width, height,
            // bits per pixel) followed by pixel bytes, so it must be at least 12 bytes long.
            byte[] bitmapData = new byte[array.length - 12];
            ByteBuffer byteBuffer = ByteBuffer.wrap(array);
            IntTriplet header = new IntTriplet();

            // Read bitmap info in little endian mode
            ByteOrder oldOrder = byteBuffer.order();
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            header.first = byteBuffer.getInt();
            header.second = byteBuffer.getInt();
            header.third = byteBuffer.getInt();

            // Restore old endian of byte buffer
            byteBuffer.order(oldOrder);

            // Create bitmap
            bitmap = Bitmap.createBitmap(header.first, header.second, (header.third == 32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));

            // Fill beyond-header data to RGB bitmap
            byteBuffer.get(bitmapData);
            // copyPixelsFromBuffer needs enough bytes for the whole bitmap: a 640x480 header with
            // depth 16 selects RGB_565 and needs 614400 pixel bytes, so the native array must be
            // 614412 bytes long. Any depth other than 32 is treated as RGB_565.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bitmapData));

            Log.d("belrenor", "JNIJTCGetBitmap OK");
        }
        return bitmap;
    }

    /**
     * Created with the object, so it binds to the Looper of the constructing thread; a Handler
     * built without an explicit Looper throws if that thread has none.
     */
    private Handler messageHandler = new Handler(new CameraMessageHandler(this));

    static native void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2);

    /**
     * Test whether camera is running
     *
     * @return true if camera is running, or false.
     */
    public final boolean isRunning()
    {
        return this.running;
    }

    /**
     * Test whether to display background for no-video mode
     *
     * @return true to display.
     */
    public final boolean isNoVideoBackground()
    {
        return this.noVideoBackground;
    }

    public CameraJNIBinder(NetworkService networkYXService)
    {
        this.networkService = networkYXService;
        this.surfaceView = new SurfaceView(networkYXService);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.d("belrenor", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {	
        Log.d("belrenor", "surfaceCreated");
        JNIJTCSetSurfaceView(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.d("belrenor", "surfaceDestroyed");
        JNIJTCSetSurfaceView(null);
    }

    public void JNICTJPostMessage(int what, int arg1, int arg2)
    {
        // Posting instead of handling directly makes CameraMessageHandler run on the handler's
        // Looper thread rather than on the calling thread.
        Message message = Message.obtain(this.messageHandler, what, arg1, arg2);
        this.messageHandler.sendMessage(message);
    }

    public void JNICTJNativeNotify(int caseID, byte[] data) {
        // caseID indexes ControlEvent.values(), so an out-of-range value throws here before any
        // state changes; codes without a case below are only logged.
        Log.d("belrenor", "CameraJNIBinder, JNICTJNativeNotify() type:" + ControlEvent.values()[caseID].toString());
        Log.d("belrenor", "CameraJNIBinder, JNICTJNativeNotify() data len:" + data.length);

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        switch (ControlEvent.values()[caseID]) {
            case NEV_FUNCTION_START: { // 开始
                this.startSignal.a(new Object[0]);
                break;
            }
            case NEV_FUNCTION_STOP: { // 结束
                // running is cleared before any observer fires. noVideoBackground is reset to true
                // after cameraOffObservers but before stopSignal, so only stopSignal see the
                // default.
                this.running = false;
                this.cameraOffObservers.a(new Object[]{});// 发出通知
                this.noVideoBackground = true; // 恢复默认值
                this.stopSignal.a(new Object[0]);

                // running was cleared above, so a stop always passes false here.
                this.networkService.setLicenseTip(this.running);
                break;
            }
            case NEV_FUNCTION_PARAM: { // 参数
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Reads the first four payload bytes as a little-endian int, e.g. 01 00 00 00
                // gives 1; a shorter payload throws BufferUnderflowException.
                int info = byteBuffer.getInt();
                this.running = RandomUtil.isNonZero(info);
                // Unlike a stop, turning off here calls a only on cameraOffObservers and leaves
                // noVideoBackground as it was.
                if( this.running )
                {
                    this.startSignal.a(new Object[0]);
                } else
                {
                    this.cameraOffObservers.a(new Object[0]);
                }
                
                this.networkService.setLicenseTip(this.running);
                break;
            }
            case NEV_FUNCTION_NOVIDEO_BACKGROUND: {
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Only a value of 1 enables the no-video background
                this.noVideoBackground = (1 == byteBuffer.getInt());
                this.noVideoObservers.a(new Object[]{});
                break;
            }
        }
    }
}
