package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.Signal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;

import belrenor.ux.student.shareboard.PenSettings;
import belrenor.ux.student.shareboard.SbCanvas;

/**
 * Bridges the native ShareBoard library to the share board canvas: teacher packets are drawn on it,
 * and the canvas's own packets go out through slotSendShareBoardData.
 */
public class ShareBoardJNIBinder {

    static {
        System.loadLibrary("ShareBoard");
    }

    private static native int JNIJTCSendShareBoardData(byte[] data, int dataLength);

    public static native int JNIJTCCompress(byte[] input, byte[] output, int offset);

    public static native int JNIJTCUncompress(byte[] src, byte[] dst);

    static native void JNIJTCPostMessageFeedback(int type, int result, int param);

    static native void JNIJTCMainTimeFeedback(int arg0);

    public final Signal startSignal = new Signal(new Class[0]);
    public final Signal stopSignal = new Signal(new Class[0]);
    public final Signal commandSignal = new Signal(ShareBoardMessage.class);
    public ShareStateInfo shareState = new ShareStateInfo();
    public PenSettings pencilSettings = new PenSettings();

    private final SbCanvas canvas;
    private final NetworkService networkService;
    private int paramValue = 0;
    private final HashMap<Integer, ShareBoardTimerTask> timers = new HashMap<>();
    private final Timer timer = new Timer();
    Handler handler = new Handler();
    private final Handler messageHandler = new Handler(new ShareBoardMessageCallback(this));

    public ShareBoardJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
        canvas = new SbCanvas(networkService);
        canvas.packetSignal.a(this, "slotSendShareBoardData");
    }

    public final SbCanvas getCanvas() {
        return canvas;
    }

    public void JNICTJNativeNotify(int type, byte[] data) {
        ByteBuffer dataBuffer = ByteBuffer.wrap(data);
        // type is a ShareBoardEvent ordinal.
        switch (ShareBoardEvent.values()[type]) {
            case NEV_FUNCTION_SHAREBOARD_START:
            case NEV_FUNCTION_OPEN_SBCANVAS:
                startSignal.a(new Object[0]);
                break;
            case NEV_FUNCTION_SHAREBOARD_STOP:
            case NEV_FUNCTION_CLOSE_SBCANVAS:
                stopSignal.a(new Object[0]);
                canvas.resetBoard();
                shareState = new ShareStateInfo();
                pencilSettings = new PenSettings();
                break;
            case NEV_SHAREBOARD_CMD: {
                ShareBoardMessage message = new ShareBoardMessage();
                message.parse(dataBuffer);
                if (message.shareState != null) {
                    shareState = message.shareState;
                }
                // The single-flag commands go into the share state as the white board binder's
                // applyCommand puts them.
                if (message.shareCanvas != null) {
                    shareState.shared = message.shareCanvas.shared;
                }
                if (message.lockCanvas != null) {
                    shareState.locked = message.lockCanvas.locked;
                }
                if (message.enableChangeBk != null) {
                    shareState.visible = message.enableChangeBk.enabled;
                }
                if (message.disIcon != null) {
                    shareState.active = message.disIcon.enabled;
                }
                if (message.disName != null) {
                    shareState.hidden = message.disName.enabled;
                }
                commandSignal.a(new Object[]{message});
                break;
            }
            case NEV_SHAREBOARD_PACKET: {
                BufferGuard packet = new BufferGuard();
                packet.read(dataBuffer);
                canvas.applyPacket(packet);
                break;
            }
            case NEV_SHAREBOARD_FLUSH_DRAW:
                canvas.flushDirtyRect();
                break;
            case NEV_FUNCTION_SET_SHAREBOARD_PARAMS:
                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                paramValue = dataBuffer.getInt();
                canvas.setPage(paramValue);
                canvas.setTextFont(networkService.getStudentName());
                break;
            default:
                break;
        }
    }

    public boolean JNICTJCreateTimer(int timerId, int period) {
        if (timers.get(timerId) != null) {
            return false;
        }
        ShareBoardTimerTask task = new ShareBoardTimerTask(this, timerId);
        timers.put(timerId, task);
        timer.schedule(task, period, period);
        return true;
    }

    public void JNICTJReleaseTimer(int timerId) {
        ShareBoardTimerTask task = timers.remove(Integer.valueOf(timerId));
        if (task != null) {
            task.cancel();
            timer.purge();
        }
    }

    public void JNICTJPostMessage(int what, int arg1, int arg2) {
        messageHandler.sendMessage(Message.obtain(messageHandler, what, arg1, arg2));
    }

    public void slotSendShareBoardData(BufferGuard packet) {
        ByteBuffer buffer = ByteBuffer.allocate(packet.length);
        packet.write(buffer);
        JNIJTCSendShareBoardData(buffer.array(), packet.length);
    }
}
