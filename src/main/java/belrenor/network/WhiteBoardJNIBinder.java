/*
 * Connects the native whiteboard library to two SbCanvas objects. The co-draw canvas sends its
 * outgoing packets to native code, and native code can switch its touch input; the demo canvas
 * only takes incoming packets. Native code calls JNICTJNativeNotify with an event ordinal and a
 * payload; it parses ShareBoardMessage or CanvasPacket payloads, updates shareState, penSettings
 * and the canvases, and calls a on the matching Signal field. The other JNICTJ methods answer
 * readiness queries, set sharing, run periodic feedback tasks keyed by id on one Timer, and post
 * messages to a Handler.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.Signal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;

import belrenor.util.OverlayWindow;
import belrenor.ux.student.whiteboard.CanvasShowMode;
import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.OrderedGraph;
import belrenor.ux.student.whiteboard.PenSettings;
import belrenor.ux.student.whiteboard.SbCanvas;
import belrenor.ux.student.whiteboard.ShareCommand;

public class WhiteBoardJNIBinder {

    static {
        // Loaded when the class is initialized, so the native methods here are bound before any
        // call.
        System.loadLibrary("WhiteBoard");
    }

    public static native int JNIJTCResetWhiteBoard();

    /**
     * Called only from slotSendShareBoardData, with the packet's serialized bytes and their count.
     */
    private static native int JNIJTCSendShareBoardData(byte[] data, int dataLength);

    public static native int JNIJTCCompress(byte[] input, byte[] output, int offset);

    public static native int JNIJTCUncompress(byte[] src, byte[] dst);

    static native void JNIJTCPostMessageFeedback(int type, int result, int param);

    static native void JNIJTCMainTimeFeedback(int arg0);

    public final Signal startSignal = new Signal(new Class[0]);

    public final Signal stopSignal = new Signal(new Class[0]);

    public final Signal commandSignal = new Signal(ShareBoardMessage.class);

    public final Signal shareSignal = new Signal(boolean.class);

    public final Signal showCanvasSignal = new Signal(int.class);

    public final Signal waitingCanvasSignal = new Signal(int.class);

    public final Signal demoStateSignal = new Signal(int.class, String.class);

    /**
     * Five flags, all false at construction and after resetPen; applyCommand and JNICTJShareCanvas
     * change them from native input.
     */
    public ShareStateInfo shareState = new ShareStateInfo();

    private SbCanvas codrawCanvas = null;

    private SbCanvas demoCanvas = null;

    public PenSettings penSettings = new PenSettings();

    /**
     * Last int from a set-params event, also applied as the page number of both canvases.
     */
    private int paramValue = 0;

    /**
     * Set by a reconnect event and cleared by the next slotSendShareBoardData after it renumbers
     * the co-draw packets.
     */
    private boolean needResetFinish = false;

    /**
     * Maps each native timer id to its task so a duplicate id is refused and release can cancel
     * it; all tasks run on the single Timer thread.
     */
    private HashMap<Integer, WhiteBoardFeedbackTask> timers = new HashMap<>();

    private Timer timer = new Timer();

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this binder.
     */
    Handler uiHandler = new Handler();

    /**
     * Messages from JNICTJPostMessage arrive here and are handled by WhiteBoardMessageCallback on
     * this Handler's looper.
     */
    private Handler messageHandler = new Handler(new WhiteBoardMessageCallback(this));

    private final NetworkService networkService;

    /**
     * Only the co-draw canvas has its packetSender given this binder and the name
     * slotSendShareBoardData; the demo canvas gets no such link. Each canvas receives its CanvasId
     * ordinal as its board id.
     */
    public WhiteBoardJNIBinder(NetworkService NetworkService) {
        this.networkService = NetworkService;
        this.codrawCanvas = new SbCanvas(this.networkService);
        this.codrawCanvas.packetSender.a(this, "slotSendShareBoardData");
        this.codrawCanvas.setBoardId(CanvasId.ELC_CANVAS_ID_CODRAW.ordinal());
        this.demoCanvas = new SbCanvas(this.networkService);
        this.demoCanvas.setBoardId(CanvasId.ELC_CANVAS_ID_STUDENT_VIWER.ordinal());
        this.shareState.shared = false;
        this.shareState.locked = false;
        this.shareState.hidden = false;
        this.shareState.active = false;
        this.shareState.visible = false;
    }

    private int getParams() {
        return this.paramValue;
    }

    /**
     * true selects the co-draw canvas, false the demo canvas.
     */
    private void dispatchPacket(CanvasPacket paramCanvasPacket, boolean paramBoolean) {
        if (paramBoolean) {
            this.codrawCanvas.onPacket(paramCanvasPacket);
        } else {
            this.demoCanvas.onPacket(paramCanvasPacket);
        }
    }

    /**
     * Restores the defaults used after a stop: all share flags false, top 3, pen width 4, colour
     * -65536 and the normal pen. penSizes is filled with 1 to n, so a length of 3 gives 1, 2, 3.
     */
    private void resetPen() {
        this.shareState.shared = false;
        this.shareState.locked = false;
        this.shareState.hidden = false;
        this.shareState.active = false;
        this.shareState.visible = false;
        this.penSettings.top = 3;
        this.penSettings.penWidth = 4;
        this.penSettings.penColor = -65536;
        this.penSettings.drawType = DrawToolType.DT_NORMALPEN;
        for (int i = 0; i < this.penSettings.penSizes.length; ++i) {
            this.penSettings.penSizes[i] = (i + 1);
        }
    }

    private void flushCanvases() {
        this.codrawCanvas.releaseDrawLock();
        this.demoCanvas.releaseDrawLock();
    }

    /**
     * command indexes ShareCommand.values(). Each case copies only the flag its payload carries:
     * enableChangeBk sets visible, disIcon sets active and disName sets hidden, while
     * CMD_SHARE_STATE copies all five. Undo touches the co-draw canvas only, and unlisted commands
     * change nothing.
     */
    private void applyCommand(ShareBoardMessage paramShareBoardMessage) {
        switch (ShareCommand.values()[paramShareBoardMessage.command]) {
        default:
            return;
        case CMD_SHARE_CANVAS:
            ShareCanvasFlag localShareCanvasFlag = paramShareBoardMessage.shareCanvas;
            this.shareState.shared = localShareCanvasFlag.shared;
            break;
        case CMD_SHARE_STATE:
            ShareStateInfo localShareStateInfo = paramShareBoardMessage.shareState;
            this.shareState.active = localShareStateInfo.active;
            this.shareState.hidden = localShareStateInfo.hidden;
            this.shareState.visible = localShareStateInfo.visible;
            this.shareState.locked = localShareStateInfo.locked;
            this.shareState.shared = localShareStateInfo.shared;
            break;
        case CMD_LOCK_CANVAS:
            LockCanvasFlag localLockCanvasFlag = paramShareBoardMessage.lockCanvas;
            this.shareState.locked = localLockCanvasFlag.locked;
            break;
        case CMD_ENABLE_CHANGEBK:
            EnableChangeBkFlag localEnableChangeBkFlag = paramShareBoardMessage.enableChangeBk;
            this.shareState.visible = localEnableChangeBkFlag.enabled;
            break;
        case CMD_DIS_ICON:
            DisIconFlag localDisIconFlag = paramShareBoardMessage.disIcon;
            this.shareState.active = localDisIconFlag.enabled;
            break;
        case CMD_DIS_NAME:
            DisNameFlag localDisNameFlag = paramShareBoardMessage.disName;
            this.shareState.hidden = localDisNameFlag.enabled;
            break;
        case CMD_CANVAS_UNDO:
            this.codrawCanvas.deleteCurrentGraph();
        }
    }

    /**
     * Affects the co-draw canvas only.
     */
    public void JNICTJEnableCanvas(boolean paramBoolean) {
        this.codrawCanvas.setTouchEnabled(paramBoolean);
    }

    /**
     * Refuses an id already in use and returns false without rescheduling. Otherwise period serves
     * as both the first delay and the repeat interval, so 500 runs the task after 500 ms and then
     * every 500 ms. Timer.schedule throws IllegalArgumentException for zero or negative values.
     */
    public boolean JNICTJCreateTimer(final int timerId, int period) {
        WhiteBoardFeedbackTask task;
        boolean ret = false;
        if (this.timers.get(timerId) != null) {
            ret = false;
        } else {
            task = new WhiteBoardFeedbackTask(this, timerId);
            this.timers.put(timerId, task);
            this.timer.schedule(task, period, period);
            ret = true;
        }
        return ret;
    }

    /**
     * An unknown id is ignored; purge drops the cancelled task from the Timer's queue right away.
     */
    public void JNICTJReleaseTimer(int paramInt) {
        WhiteBoardFeedbackTask localWhiteBoardFeedbackTask = this.timers.remove(Integer.valueOf(paramInt));
        if (localWhiteBoardFeedbackTask != null) {
            localWhiteBoardFeedbackTask.cancel();
            this.timer.purge();
        }
    }

    public void JNICTJStartShare(boolean start) {
        this.codrawCanvas.sendCanvasState(start);
    }

    public boolean JNICTJIsDemoCanvasReady() {
        return this.demoCanvas.isCanvasReady();
    }

    public boolean JNICTJIsCodrawCanvasReady() {
        return this.codrawCanvas.isCanvasReady();
    }

    /**
     * Reports all items finished exactly when the co-draw page is empty.
     */
    public boolean JNICTJIsAllItemsFinished() {
        return this.codrawCanvas.isPageEmpty();
    }

    /**
     * type indexes WhiteBoardEvent.values(), so an out-of-range value throws before anything
     * changes. The buffer starts in ByteBuffer's default big-endian order; only the set-params and
     * waiting-canvas cases switch it to little-endian before reading an int.
     */
    public void JNICTJNativeNotify(int type, byte[] data)
    {
        ByteBuffer dataBuffer = ByteBuffer.wrap(data);

        WhiteBoardEvent eventType = WhiteBoardEvent.values()[type];
        switch (eventType) {
        case NEV_FUNCTION_WHITEBOARD_START:
            // A start event is ignored while the post-login status is already InWhiteBoard.
            if (ClientStateType.InWhiteBoard != this.networkService.getStatusAfterLogin())
                this.startSignal.a(new Object[0]);
            break;
        // Resets the co-draw canvas and the pen but leaves the demo canvas as it is.
        case NEV_FUNCTION_WHITEBOARD_STOP:
            this.stopSignal.a(new Object[0]);
            this.codrawCanvas.resetAll();
            resetPen();
            break;
        case NEV_FUNCTION_CLOSE_WBCANVAS:
            ShareBoardMessage localShareBoardMessage1 = new ShareBoardMessage();
            localShareBoardMessage1.parse(dataBuffer);

            // Acts only when the message carries openCanvas and its canvasId is greater than the
            // stored file stamp. With stamp 5, id 5 is dropped, while id 6 is handled and becomes
            // the stamp. Open and close share this stamp, so a close carrying the same id as the
            // last open is ignored.
            if ((localShareBoardMessage1.openCanvas != null) && (this.codrawCanvas.getFileStamp() < localShareBoardMessage1.openCanvas.canvasId)) {
                this.stopSignal.a(new Object[0]);
                this.codrawCanvas.resetDrawing();
                this.codrawCanvas.setFileStamp(localShareBoardMessage1.openCanvas.canvasId);
            }
            break;
        case NEV_FUNCTION_OPEN_WBCANVAS:
            ShareBoardMessage localShareBoardMessage2 = new ShareBoardMessage();
            localShareBoardMessage2.parse(dataBuffer);

            // Same newer-stamp rule as the close case, so a repeated or older open is dropped.
            if ((localShareBoardMessage2.openCanvas != null) && (this.codrawCanvas.getFileStamp() < localShareBoardMessage2.openCanvas.canvasId)) {
                this.startSignal.a(new Object[0]);
                this.codrawCanvas.setFileStamp(localShareBoardMessage2.openCanvas.canvasId);
            }
            break;
        case NEV_WHITEBOARD_CMD:
            ShareBoardMessage localShareBoardMessage3 = new ShareBoardMessage();
            localShareBoardMessage3.parse(dataBuffer);
            // Applied first so shareState already holds the command's flags when commandSignal is
            // called.
            applyCommand(localShareBoardMessage3);
            this.commandSignal.a(new Object[] { localShareBoardMessage3 });
            break;
        case NEV_WHITEBOARD_DEMO_PACKET:
            CanvasPacket localCanvasPacket2 = new CanvasPacket();
            localCanvasPacket2.parse(dataBuffer);
            dispatchPacket(localCanvasPacket2, false);
            break;
        case NEV_WHITEBOARD_CODRAW_PACKET:
            CanvasPacket localCanvasPacket1 = new CanvasPacket();
            localCanvasPacket1.parse(dataBuffer);
            dispatchPacket(localCanvasPacket1, true);
            break;
        case NEV_WHITEBOARD_FLUSH_DRAW:
            flushCanvases();
            break;
        case NEV_FUNCTION_SET_WHITEBOARD_PARAMS:
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The single int is kept in paramValue and set as the page number of both canvases,
            // whose titles become the student name.
            this.paramValue = dataBuffer.getInt();
            this.codrawCanvas.setPageNumber(this.paramValue);
            this.codrawCanvas.setTitleText(this.networkService.getStudentName());
            this.demoCanvas.setPageNumber(this.paramValue);
            this.demoCanvas.setTitleText(this.networkService.getStudentName());
            break;
        case NEV_WHITEBOARD_WAITING_CANVAS:
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            this.waitingCanvasSignal.a(new Object[] { Integer.valueOf(dataBuffer.getInt()) });
            break;
        case NEV_WHITEBOARD_RESET_CODRAW_SELFPACKETNO:
            this.codrawCanvas.renumberPackets();
            break;
        case NEV_WHITEBOARD_SHOW_DEMOCANVAS:
            this.showCanvasSignal.a(new Object[] { Integer.valueOf(CanvasShowMode.SHOW_DEMO_CANVAS.ordinal()) });
            this.penSettings.showMode = CanvasShowMode.SHOW_DEMO_CANVAS;
            break;
        case NEV_WHITEBOARD_SHOW_CODRAWCANVAS:
            this.showCanvasSignal.a(new Object[] { Integer.valueOf(CanvasShowMode.SHOW_CODRAW_CANVAS.ordinal()) });
            this.penSettings.showMode = CanvasShowMode.SHOW_CODRAW_CANVAS;
            break;
        case NEV_WHITEBOARD_CLEAR_CODRAWCANVAS:
            this.codrawCanvas.resetBoard();
            break;
        case NEV_WHITEBOARD_CLEAR_DEMOCANVAS:
            this.demoCanvas.resetBoard();
            break;
        case NEV_WHITEBOARD_RESET_DEMOCANVAS:
            this.demoCanvas.resetAll();
            break;
        case NEV_WHITEBOARD_RESET_CODRAWCANVAS:
            this.codrawCanvas.resetAll();
            break;
        case NEV_WHITEBOARD_ADD_SELFPACKET:
            OrderedGraph localOrderedGraph = new OrderedGraph();
            localOrderedGraph.graph = new CanvasPacket();
            localOrderedGraph.graph.parse(dataBuffer);
            // The graph's order is taken from the parsed packet's size field.
            localOrderedGraph.order = localOrderedGraph.graph.size;
            this.codrawCanvas.addPacket(localOrderedGraph);
            break;
        case NEV_WHITEBOARD_RECONNECT_AND_NEEDRESETFININHNO:
            this.needResetFinish = true;
            break;
        case NEV_WHITEBOARD_CLEAR_SELFPACKET:
            this.codrawCanvas.clearHistory();
        }
    }

    /**
     * The text is read only when the array is non-null and paramInt2 is non-zero, with paramInt2
     * as the length given to readFixedString; otherwise null goes to demoStateSignal along with
     * the code.
     */
    public void JNICTJShowTips(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
    {
        String str = null;
        if ((paramArrayOfByte != null) && (paramInt2 != 0)) {
            ByteBuffer localByteBuffer = ByteBuffer.wrap(paramArrayOfByte);
            localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            str = OverlayWindow.readFixedString(localByteBuffer, paramInt2);
        }
        this.demoStateSignal.a(new Object[] { Integer.valueOf(paramInt1), str });
    }

    public void JNICTJShareCanvas(boolean paramBoolean) {
        // The flag is stored before shareSignal is called, so anything reading shareState at that
        // point sees the new value.
        this.shareState.shared = paramBoolean;
        this.shareSignal.a(new Object[] { Boolean.valueOf(paramBoolean) });
    }

    public void JNICTJPostMessage(int paramInt1, int paramInt2, int paramInt3) {
        // Moves the native call onto messageHandler's looper thread instead of handling it on the
        // calling thread.
        Message localMessage = Message.obtain(this.messageHandler, paramInt1, paramInt2, paramInt3);
        this.messageHandler.sendMessage(localMessage);
    }

    public void JNICTJSendThumbnail(int paramInt1, int paramInt2) {
        this.codrawCanvas.sendThumbnail(paramInt1, paramInt2);
    }

    /**
     * When a reconnect is pending, packets are renumbered once before this send. The buffer is
     * sized to exactly paramCanvasPacket.size, write fills it, and the whole backing array is sent
     * with that length. write must therefore not produce more bytes than size, or ByteBuffer
     * throws BufferOverflowException.
     */
    public void slotSendShareBoardData(CanvasPacket paramCanvasPacket) {
        if (this.needResetFinish) {
            this.codrawCanvas.renumberPackets();
            this.needResetFinish = false;
        }
        ByteBuffer localByteBuffer = ByteBuffer.allocate(paramCanvasPacket.size);
        paramCanvasPacket.write(localByteBuffer);
        JNIJTCSendShareBoardData(localByteBuffer.array(), paramCanvasPacket.size);
        localByteBuffer.clear();
    }

    public final SbCanvas getCodrawCanvas() {
        return this.codrawCanvas;
    }

    public final SbCanvas getDemoCanvas() {
        return this.demoCanvas;
    }

    /**
     * Same reset as the stop event, without calling stopSignal.
     */
    public final void resetCanvasAndPen() {
        this.codrawCanvas.resetAll();
        resetPen();
    }
}
