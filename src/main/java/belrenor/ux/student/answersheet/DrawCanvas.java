/*
 * Implements a shared whiteboard surface. Touches drive the current GraphItem, and each tool step
 * is written into CanvasPacket objects that are passed to packetSender. Received packets and
 * whole-canvas snapshots are applied through boardSession and the layers. Pixels live in four
 * same-size bitmaps: backLayer, foreLayer, their compositeBitmap, and overlayBitmap, which gets
 * the composite plus the active tool before being drawn to the surface with scroll and centering
 * offsets. Dirty areas from touches go through pendingDirty and drawPermit to a FrameConsumer
 * thread that lives between surfaceCreated and surfaceDestroyed, while other paths call
 * redrawSurface directly. ensureLayers or a received snapshot must create the layers before
 * anything is drawn.
 */
package belrenor.ux.student.answersheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.Semaphore;

import belrenor.classroom.client.R;
import belrenor.network.BackgroundColorData;
import belrenor.network.BackgroundPicData;
import belrenor.network.ByteBlob;
import belrenor.network.CanvasFileData;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasOptionData;
import belrenor.network.CanvasPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.ColorPacket;
import belrenor.network.CompressedPayload;
import belrenor.network.FeedbackData;
import belrenor.network.ForePicData;
import belrenor.network.InsertPicData;
import belrenor.network.IntMessage;
import belrenor.network.MiddleData;
import belrenor.network.PageTable;
import belrenor.network.RectBlock;
import belrenor.network.SetWidthData;
import belrenor.network.ShareBoardJNIBinder;
import belrenor.network.ThumbnailData;
import belrenor.ux.student.whiteboard.BackgroundMode;
import belrenor.ux.student.whiteboard.BoardDataType;
import belrenor.ux.student.whiteboard.CanvasAction;
import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.IntPoint;
import belrenor.ux.student.whiteboard.MouseEventType;
import belrenor.ux.student.whiteboard.OrderedGraph;
import belrenor.ux.student.whiteboard.PanelType;
import belrenor.ux.student.whiteboard.StretchHandle;
import belrenor.ux.student.whiteboard.WhiteBoardView;
import belrenor.ux.student.whiteboard.WhiteboardListener;
import belrenor.ux.student.whiteboard.graphlib.ArrowShape;
import belrenor.ux.student.whiteboard.graphlib.UpArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.Boom2Graph;
import belrenor.ux.student.whiteboard.graphlib.ImageBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.BurstShape;
import belrenor.ux.student.whiteboard.graphlib.CloudLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.ColorBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.DiamondGraph;
import belrenor.ux.student.whiteboard.graphlib.DownArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.EllipseGraph;
import belrenor.ux.student.whiteboard.graphlib.EllipseLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.EraserGraph;
import belrenor.ux.student.whiteboard.graphlib.ErrorSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.FivePointStarShape;
import belrenor.ux.student.whiteboard.graphlib.FloodFillExGraph;
import belrenor.ux.student.whiteboard.graphlib.FourPointStarShape;
import belrenor.ux.student.whiteboard.graphlib.GearShape;
import belrenor.ux.student.whiteboard.graphlib.GraphItem;
import belrenor.ux.student.whiteboard.graphlib.HexagonShape;
import belrenor.ux.student.whiteboard.graphlib.HighlighterPen;
import belrenor.ux.student.whiteboard.graphlib.ImageGraph;
import belrenor.ux.student.whiteboard.graphlib.StarShape;
import belrenor.ux.student.whiteboard.graphlib.LineShape;
import belrenor.ux.student.whiteboard.graphlib.MoveType;
import belrenor.ux.student.whiteboard.graphlib.PenStroke;
import belrenor.ux.student.whiteboard.graphlib.PencilGraph;
import belrenor.ux.student.whiteboard.graphlib.PentagonShape;
import belrenor.ux.student.whiteboard.graphlib.PolygonGraph;
import belrenor.ux.student.whiteboard.graphlib.RectBase;
import belrenor.ux.student.whiteboard.graphlib.RegionSelectGraph;
import belrenor.ux.student.whiteboard.graphlib.RightArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.RightSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.RightTriangleShape;
import belrenor.ux.student.whiteboard.graphlib.RoundRectGraph;
import belrenor.ux.student.whiteboard.graphlib.RoundRectLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.ShFloodFill;
import belrenor.ux.student.whiteboard.graphlib.SprayStroke;
import belrenor.ux.student.whiteboard.graphlib.TextGraph;
import belrenor.ux.student.whiteboard.graphlib.TextStyle;
import belrenor.ux.student.whiteboard.graphlib.TriangleShape;

/**
 * The constructor registers this view as the SurfaceHolder callback and as the WhiteboardListener
 * of its own boardSession, so surface lifecycle events and board callbacks such as addItem,
 * addObject and addImageAt arrive here.
 */
public final class DrawCanvas extends SurfaceView implements SurfaceHolder.Callback, WhiteboardListener {
    /**
     * Active drawing object that receives touch events; it is null between tools and after
     * finishGraph. Code that clears it holds graphLock, and redrawSurface reads it once under the
     * same lock, because redrawSurface runs on both the UI thread and the FrameConsumer thread.
     */
    GraphItem currentTool = null;
    /**
     * Width applied to the current tool. createGraph overwrites it with the family width it picks
     * (shapeStrokeWidth, normalPenWidth, brushWidth or 1). It is the width written into DATA_BEGIN
     * and DATA_SETWIDTH packets, and the eraser takes it as is.
     */
    private int strokeWidth = 1;
    private int penColor = -65536;
    /**
     * Last touch position in canvas coordinates, updated by the generic touch path; the spray gun
     * scatters its dots around it on each burst.
     */
    PointF lastPoint = new PointF(0.0F, 0.0F);
    /**
     * Timer for spray bursts. sprayTask is the repeating task scheduled at a 50 ms period when a
     * spray stroke begins; finishGraph and reset cancel it and purge drops it from the timer
     * queue.
     */
    private Timer timer = new Timer();
    private ControllerPollTask sprayTask = null;
    Handler uiHandler = new Handler();
    /**
     * Tool type currently selected. createGraph sets it after building currentTool, and it stays
     * set even when no GraphItem exists for it, for example after the insert tool has ended.
     */
    DrawToolType drawTool = DrawToolType.DT_NONE;
    /**
     * Tool to report or return to after a temporary switch. suspendTool, setTouchMode and the
     * insert-picture tool store the previous drawTool here, and notifyToolChanged passes it to
     * toolChangedNotifier.
     */
    private DrawToolType pendingTool = DrawToolType.DT_NONE;
    /**
     * Picture handed to the ImageGraph built for DT_INSERT_PICTURE; insertPosition is its top-left
     * corner in canvas coordinates.
     */
    private Bitmap insertedPicture = null;
    private PointF insertPosition = new PointF(0.0F, 0.0F);
    /**
     * Union, in view coordinates, of the areas changed by received packets; refreshPaintRect
     * repaints it and empties it.
     */
    private Rect receivedDirty = new Rect(0, 0, 0, 0);
    /**
     * True once a whole-canvas snapshot has been applied; while it is true, DATA_FEEDBACK lists
     * are ignored.
     */
    private boolean hasBackground;
    /**
     * Set when the canvas size changes; clipAndDraw passes the new size to boardSession once and
     * then clears it.
     */
    private boolean sizeChanged;
    /**
     * Stamp of the newest canvas snapshot seen or sent. A received snapshot is applied only if its
     * fileStamp is strictly greater than this value.
     */
    private int lastStamp;
    private int receivedCount;
    /**
     * Owner id whose entries applyGraphList skips, so feedback entries from this owner are not
     * replayed.
     */
    private int localOwner;
    /**
     * Name copied into the title of DATA_BEGIN packets and into the name of DATA_INSERTPIC
     * packets; setFileName sets it.
     */
    private String currentName;
    private BackgroundMode backgroundMode;
    /**
     * Packet object reused by the small senders. Each sender sets the header fields it needs,
     * creates the payload section it fills on first use and keeps it, and selects that section
     * through payload.dataType. Senders that carry bitmaps build a fresh CanvasPacket instead.
     */
    CanvasPacket pendingPacket;
    /**
     * Remembered widths per tool family: shapes, brush-like tools and the normal pen.
     * setStrokeWidth stores into the family of the current tool and createGraph reads from it, so
     * each family keeps its own width across tool switches. resetWidths and reset restore 1, 8 and
     * 4.
     */
    private int shapeStrokeWidth;
    int brushWidth;
    private int normalPenWidth;
    /**
     * Board object that takes incoming packets through processPacket, reports their dirty area
     * through getDirtyRect, tracks the page index, and renders into the layers in clipAndDraw.
     */
    private WhiteBoardView boardSession;
    /**
     * Background picture last set by setBackgroundBitmap; sendBackground resends it with
     * backgroundMode, and reset recycles it.
     */
    private Bitmap backgroundPicture;
    /**
     * OrderedGraph entries waiting to be reported in a feedback packet. Access is guarded by
     * synchronizing on the list itself, and createGraph clears the list whenever tools switch.
     */
    private ArrayList<OrderedGraph> pendingGraphs;
    /**
     * Four bitmaps of canvas size. foreLayer is drawn over backLayer, the background;
     * compositeBitmap is back plus fore. overlayBitmap gets a region of the composite plus the
     * active tool on each repaint and is what reaches the surface. Each Canvas field below draws
     * into the bitmap of the same role and is replaced together with it.
     */
    private Bitmap foreLayer;
    private Bitmap backLayer;
    private Bitmap compositeBitmap;
    private Bitmap overlayBitmap;
    private Canvas foreCanvas;
    private Canvas backCanvas;
    private Canvas compositeCanvas;
    private Canvas overlayCanvas;
    /**
     * Id placed in the id field of outgoing packets; setOwnerId changes it.
     */
    int ownerId;
    /**
     * Canvas coordinate shown at the view's top-left corner inside the centering margin. Panning
     * lets it go 5 pixels past either edge, so it ranges from -5 to canvas size minus view size
     * plus 5.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Canvas size in pixels. It is 0 until ensureLayers or a snapshot sets it, and reset returns
     * it to 0.
     */
    int canvasWidth;
    int canvasHeight;
    /**
     * Margins that center a canvas smaller than the view; see computeCenterOffset. View x = canvas
     * x - scrollX + offsetX is the mapping offsetToCanvas applies; clampToCanvas and clipToCanvas
     * apply the inverse.
     */
    private int offsetX;
    private int offsetY;
    /**
     * fillPaint paints the view area around the canvas in backgroundColor. drawPaint copies
     * bitmaps between layers and is created in ensureLayers together with foreLayer.
     */
    private Paint fillPaint;
    private Paint drawPaint;
    /**
     * Grey margin color that ensureLayers gives to fillPaint.
     */
    private int backgroundColor;
    /**
     * Handle used for canvas resizes; it decides which edges gain or lose pixels in resizeCanvas
     * and resizeForeLayers.
     */
    private StretchHandle stretchMode;
    /**
     * Input modes, checked in order by onTouchEvent: panMode first, then pickingColor, then the
     * tool paths. insertPending marks a picture placed by addImageAt, so resetTool moves on to
     * region selection.
     */
    private boolean pickingColor;
    private boolean panMode;
    private boolean insertPending;
    /**
     * Set whenever an event reaches the tool branch of onTouchEvent; nothing in this class clears
     * it.
     */
    public boolean touched;
    /**
     * Previous finger position while panning, in view coordinates.
     */
    private Point lastScrollPoint;
    /**
     * Finger-down position of the text tool, compared with the release position to tell a tap from
     * a drag.
     */
    private Point downPoint;
    /**
     * Time of the last single tap in the generic tool path, where 0 means none is pending. A
     * second press within 300 ms becomes a double click and resets it to 0.
     */
    private long lastTapTime;
    /**
     * Signals constructed with the argument types they carry. packetSender takes each outgoing
     * CanvasPacket. fillRequester takes the composite, the canvas point, the screen point and a
     * drawable id for the picker or flood-fill cursor. The public ones report the text cursor,
     * tool selection and a loaded canvas.
     */
    Signal packetSender;
    private Signal emptyNotifier;
    private Signal toolChangedNotifier;
    private Signal textStoredNotifier;
    private Signal colorPickedNotifier;
    private Signal fillRequester;
    private Signal pickerFinishedNotifier;
    public final Signal cursorMovedNotifier;
    public final Signal toolSelectedNotifier;
    public final Signal canvasLoadedNotifier;
    private Context context;
    /**
     * Wake-up permit for FrameConsumer, created with no permits and fair ordering. onTouchEvent
     * releases a permit only when none is available, so a burst of touch events leads to one
     * repaint of their merged dirty area.
     */
    final Semaphore drawPermit;
    /**
     * Repaint thread and its loop flag. surfaceCreated sets the flag true, and surfaceDestroyed
     * sets it false before the join.
     */
    private Thread drawThread;
    boolean running;
    /**
     * pendingDirty collects view-coordinate areas from touch handling and serves as the lock for
     * its own reads and writes. FrameConsumer copies it into tempDirty and empties it, so the
     * repaint runs outside the lock.
     */
    Rect pendingDirty;
    Rect tempDirty;
    /**
     * Lock taken when currentTool is cleared and for the single read of currentTool in
     * redrawSurface.
     */
    private Object graphLock;
    /**
     * Holder of this view's surface; also the lock that keeps redrawSurface and the bitmap
     * recycling in reset from running at the same time.
     */
    private final SurfaceHolder surfaceHolder;

    // Background loop that repaints the dirty region collected from touch input.
    private static final class FrameConsumer implements Runnable {
        /**
         * View whose pendingDirty, tempDirty, drawPermit and running flag this loop shares.
         */
        private final DrawCanvas canvas;

        private FrameConsumer(DrawCanvas paramDrawCanvas) {
            this.canvas = paramDrawCanvas;
        }

        /**
         * Runs while running stays true. Each pass blocks on drawPermit, moves pendingDirty into
         * tempDirty under the pendingDirty lock, empties it, then repaints tempDirty. An
         * interrupted wait still falls through to one repaint, and the permit released by
         * surfaceDestroyed also yields one last pass before the loop condition is checked again.
         */
        public final void run() {
            while (this.canvas.running) {
                try {
                    this.canvas.drawPermit.acquire();
                } catch (InterruptedException localInterruptedException) {
                }
                synchronized (this.canvas.pendingDirty) {
                    this.canvas.tempDirty.set(this.canvas.pendingDirty);
                    this.canvas.pendingDirty.setEmpty();
                }
                // tempDirty is read and written only inside this loop, so the repaint holds no
                // lock on pendingDirty while touch events keep adding to it.
                this.canvas.redrawSurface(this.canvas.tempDirty);
            }
        }
    }

    /**
     * Public constructor; both int arguments are ignored and the view is built with no attributes.
     */
    public DrawCanvas(Context paramContext, int paramInt1, int paramInt2) {
        this(paramContext, null);
    }

    /**
     * Sets every field to its start value, creates the signals with the argument types they carry,
     * builds boardSession, and registers the view as surface callback and board listener. The
     * drawing layers are not created here; ensureLayers or a received snapshot does that.
     */
    private DrawCanvas(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, null);
        new Rect(0, 0, 0, 0);
        this.hasBackground = false;
        this.sizeChanged = false;
        this.lastStamp = 0;
        this.receivedCount = 0;
        this.localOwner = 0;
        this.currentName = null;
        this.backgroundMode = BackgroundMode.BM_CENTER;
        this.pendingPacket = new CanvasPacket();
        this.shapeStrokeWidth = 1;
        this.brushWidth = 8;
        this.normalPenWidth = 4;
        this.boardSession = null;
        this.backgroundPicture = null;
        this.pendingGraphs = new ArrayList<>();
        this.foreLayer = null;
        this.backLayer = null;
        this.compositeBitmap = null;
        this.overlayBitmap = null;
        this.foreCanvas = null;
        this.backCanvas = null;
        this.compositeCanvas = null;
        this.overlayCanvas = null;
        this.ownerId = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.canvasWidth = 0;
        this.canvasHeight = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.fillPaint = null;
        this.drawPaint = null;
        this.backgroundColor = Color.rgb(128, 128, 128);
        this.stretchMode = StretchHandle.STRETCH_NONE;
        this.pickingColor = false;
        this.panMode = false;
        this.insertPending = false;
        this.touched = false;
        this.lastScrollPoint = new Point(0, 0);
        this.downPoint = new Point(0, 0);
        this.lastTapTime = 0L;
        new Signal(CanvasAction.class);
        this.packetSender = new Signal(CanvasPacket.class);
        this.emptyNotifier = new Signal(new Class[0]);
        this.toolChangedNotifier = new Signal(DrawToolType.class);
        this.textStoredNotifier = new Signal(String.class, Integer.class);
        this.colorPickedNotifier = new Signal(Integer.class);
        new Signal(new Class[0]);
        this.fillRequester = new Signal(Bitmap.class, Point.class, Point.class, Integer.class);
        this.pickerFinishedNotifier = new Signal(new Class[0]);
        this.cursorMovedNotifier = new Signal(Point.class);
        this.toolSelectedNotifier = new Signal(new Class[0]);
        this.canvasLoadedNotifier = new Signal(new Class[0]);
        this.context = null;
        // Zero initial permits: the repaint thread waits until the first touch or until shutdown.
        this.drawPermit = new Semaphore(0, true);
        this.drawThread = null;
        this.running = false;
        this.pendingDirty = new Rect();
        this.tempDirty = new Rect();
        this.graphLock = new Object();
        this.context = paramContext;
        this.boardSession = new WhiteBoardView(this.context);
        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
        // With this view as listener, board callbacks such as addItem and addObject draw straight
        // into backLayer.
        this.boardSession.setWhiteboardListener(this);
    }

    /**
     * Sends the stored background picture as a DATA_SETBKPIC packet and does nothing when none is
     * set. The picture is encoded as PNG, which is lossless so the quality argument 0 has no
     * effect, then passed to JNIJTCCompress with a destination buffer of the PNG's own size.
     */
    private void sendBackground() {
        if (this.backgroundPicture != null) {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            this.backgroundPicture.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
            int i3 = localByteArrayOutputStream.size();
            byte[] arrayOfByte1 = new byte[i3];
            byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.type = PanelType.PT_GRAPH.ordinal();
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag3 = true;
            localCanvasPacket.param1 = 0;
            localCanvasPacket.flag2 = false;
            CanvasPayload localCanvasPayload = new CanvasPayload();
            localCanvasPacket.payload = localCanvasPayload;
            localCanvasPayload.dataType = BoardDataType.DATA_SETBKPIC.ordinal();
            BackgroundPicData localBackgroundPicData = new BackgroundPicData();
            localCanvasPayload.backgroundPic = localBackgroundPicData;
            localBackgroundPicData.mode = this.backgroundMode.ordinal();
            localBackgroundPicData.compressedLength = i3;
            localBackgroundPicData.length = i3;
            // When the returned length equals the PNG length, the raw PNG is sent; otherwise the
            // destination buffer passed to the call is sent. Example: a 40000-byte PNG that
            // compresses to 25000 sends arrayOfByte1 with compressedLength 25000.
            int i4 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
            localBackgroundPicData.compressedLength = i4;
            if (localBackgroundPicData.compressedLength == localBackgroundPicData.length) {
                localBackgroundPicData.data = arrayOfByte2;
            } else {
                localBackgroundPicData.data = arrayOfByte1;
            }
            CanvasPacket.getSize();
            // Size is the compressed length plus 68, so a compressedLength of 25000 gives 25068.
            localCanvasPacket.size = localBackgroundPicData.compressedLength + 68;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
    }

    /**
     * Marks the end of the current graph with a DATA_FINISH packet of size 56 built in
     * pendingPacket; the finish section is created empty on first use.
     */
    private void sendFinish() {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = true;
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 56;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_FINISH.ordinal();
        if (this.pendingPacket.payload.finishData == null) {
            IntMessage localIntMessage1 = new IntMessage();
            this.pendingPacket.payload.finishData = localIntMessage1;
        }
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    /**
     * Restores a usable tool after a graph has ended. For the insert-picture tool it moves to
     * region selection when the picture came from addImageAt (insertPending), and otherwise only
     * fires emptyNotifier, leaving drawTool as it is. Any other tool is rebuilt through
     * setDrawTool, so the next touch starts a fresh graph. A full repaint follows.
     */
    private void resetTool() {
        if (DrawToolType.DT_INSERT_PICTURE == this.drawTool) {
            if (this.insertPending)
                setDrawTool(DrawToolType.DT_RGNSELECT);
            else
                this.emptyNotifier.a(new Object[0]);
        } else
            setDrawTool(this.drawTool);
        this.insertPending = false;
        redrawSurface(null);
    }

    /**
     * Tells listeners which tool to show again. emptyNotifier fires when both drawTool and
     * pendingTool are DT_NONE or when pendingTool is the insert-picture tool; otherwise
     * toolChangedNotifier receives pendingTool. The color picker's release and setBackgroundBitmap
     * call this.
     */
    private void notifyToolChanged() {
        if ((DrawToolType.DT_NONE == this.drawTool) && (DrawToolType.DT_NONE == this.pendingTool)) {
            this.emptyNotifier.a(new Object[0]);
        } else if (DrawToolType.DT_INSERT_PICTURE == this.pendingTool) {
            this.emptyNotifier.a(new Object[0]);
        } else {
            this.toolChangedNotifier.a(new Object[]{this.pendingTool});
        }
    }

    /**
     * Adds one burst of spray dots to the current stroke and sends them in one
     * DATA_COMPRESS_MIDDLE packet of size 856. Each dot is fed to currentTool as a move event and
     * its coordinates are stored in the packet's pages table, whose pageCount field carries the
     * MS_LBTNMOUSE ordinal. currentTool must be set.
     */
    private void sendSprayPoints() {
        Rect localRect1 = new Rect(0, 0, 0, 0);
        Rect localRect2 = new Rect(0, 0, 0, 0);
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket.size = 856;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_COMPRESS_MIDDLE.ordinal();
        if (this.pendingPacket.payload.compressMiddleData == null) {
            PageTable localPageTable1 = new PageTable();
            this.pendingPacket.payload.compressMiddleData = localPageTable1;
        }
        this.pendingPacket.payload.compressMiddleData.pageCount = MouseEventType.MS_LBTNMOUSE.ordinal();
        // scatter 100 random dots inside the brush radius around the last touch point
        for (int n = 0; n < 100; n++) {
            // The distance from the center is uniform in [0, brushWidth/2), and the random angle
            // value goes to cos and sin. With brushWidth 8 and lastPoint (50,50), every dot lies
            // within 4 pixels of (50,50).
            double d1 = Math.random() * this.brushWidth / 2.0;
            double d2 = 360.0 * Math.random();
            double d3 = this.lastPoint.x + Math.cos(d2) * d1;
            double d4 = d1 * Math.sin(d2) + this.lastPoint.y;
            // Dots are clamped to a valid pixel index: x to [0, canvasWidth-1] and y to [0,
            // canvasHeight-1]. A dot at x -2 becomes 0, and one at 800 on an 800-wide canvas
            // becomes 799.
            if (d3 <= 0.0D) {
                d3 = 0.0D;
            } else if (d3 >= this.canvasWidth) {
                d3 = this.canvasWidth - 1;
            }
            if (d4 <= 0.0D) {
                d4 = 0.0D;
            } else if (d4 >= this.canvasHeight) {
                d4 = this.canvasHeight - 1;
            }
            this.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, new Point((int) d3, (int) d4), localRect1, true);
            // Writes into pages[0] through pages[99], so the table must provide 100 entries.
            this.pendingPacket.payload.compressMiddleData.pages[n].x = ((int) d3);
            this.pendingPacket.payload.compressMiddleData.pages[n].y = ((int) d4);
            localRect2.union(localRect1);
        }
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    /**
     * Drops the loaded-snapshot state and the current graph without sending a finish, rebuilds the
     * selected tool, and clears the board. Because currentTool is cleared under graphLock first,
     * the finishGraph inside setDrawTool finds nothing to finish.
     */
    private void resetGraph() {
        this.hasBackground = false;
        if (this.currentTool != null) {
            synchronized (this.graphLock) {
                this.currentTool = null;
            }
        }
        setDrawTool(this.drawTool);
        this.boardSession.clearAll();
    }

    /**
     * Parks the current tool in pendingTool and switches to DT_NONE; the finishGraph inside
     * setDrawTool sends the end of any graph in progress first.
     */
    private void suspendTool() {
        this.pendingTool = this.drawTool;
        setDrawTool(DrawToolType.DT_NONE);
    }

    /**
     * Reports the tool's cursor in screen coordinates through cursorMovedNotifier. The canvas
     * point is shifted by the view's screen position minus scroll plus the centering margin. x is
     * then raised to at least the view's left edge, and y lowered to at most 60 pixels above its
     * bottom. Example: view at screen (0,100), height 600, no scroll or margin, cursor at canvas y
     * 650: y becomes 750, above the limit of 640, so 640 is reported.
     */
    private void notifyTextPosition() {
        int[] arrayOfInt = {-1, -1};
        getLocationOnScreen(arrayOfInt);
        Point localPoint = this.currentTool.getCursorPoint();
        int i = arrayOfInt[0];
        int j = this.scrollX;
        int k = this.offsetX;
        int m = i - j + k;
        int n = arrayOfInt[1];
        int i1 = this.scrollY;
        int i2 = this.offsetY;
        int i3 = n - i1 + i2;
        localPoint.offset(m, i3);
        if (localPoint.x < arrayOfInt[0]) {
            localPoint.x = arrayOfInt[0];
        }
        int i4 = arrayOfInt[1];
        int i5 = getHeight();
        int i6 = i4 + i5 - 60;
        if (localPoint.y > i6) {
            localPoint.y = (i4 + i5 - 60);
        }
        this.cursorMovedNotifier.a(new Object[]{localPoint});
    }

    /**
     * Text-tool touch handling keyed by raw action code: 0 is down, 1 up and 2 move, the values of
     * MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE. It repeats the DT_TEXT branch of
     * onTouchEvent step by step and casts currentTool to TextGraph on up and move, so it expects a
     * text tool.
     */
    private void handleTouchAction(int paramInt, Point paramPoint, Rect paramRect) {
        switch (paramInt) {
            case 0:
                // The press position is kept so the release can tell a tap from a drag.
                this.downPoint.set(paramPoint.x, paramPoint.y);
                this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, paramPoint, paramRect, true);
                // Unless the tool reports MT_NO_OPRATION, a press that grabbed a handle (any move
                // type other than MT_NONE) is sent at the handle point rather than at the finger.
                if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                    if (MoveType.MT_NONE != this.currentTool.getMoveType()) {
                        Point localPoint3 = this.currentTool.getActiveHandlePoint();
                        if (localPoint3 != null) {
                            paramPoint.x = localPoint3.x;
                            paramPoint.y = localPoint3.y;
                        }
                    }
                    onTouchGraph(MouseEventType.MS_LBTNDOWN, paramPoint);
                }
                break;
            case 1:
                if (this.currentTool.getPointCount() > 0 && MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                    // bool1 records whether the box was settled before this release. Text is
                    // reported when the release first settles the tool, or when it was already
                    // settled and the finger moved less than 5 pixels on both axes. Example: a
                    // press at (100,100) and a release at (103,98) differ by 3 and 2, so the text
                    // and pen color go to textStoredNotifier.
                    boolean bool1 = this.currentTool.isSettled();
                    this.currentTool.onTouch(MouseEventType.MS_LBTNUP, paramPoint, paramRect, true);
                    // The sent point is the text graph's end point, not the finger position.
                    Point localPoint2 = ((TextGraph) this.currentTool).getEndPoint();
                    onTouchGraph(MouseEventType.MS_LBTNUP, localPoint2);
                    if (this.currentTool.isSettled()) {
                        if (!bool1) {
                            this.textStoredNotifier.a(((TextGraph) this.currentTool).getText(), new Integer(this.penColor));
                        } else if ((Math.abs(this.downPoint.x - paramPoint.x) < 5) && (Math.abs(this.downPoint.y - paramPoint.y) < 5)) {
                            this.textStoredNotifier.a(((TextGraph) this.currentTool).getText(), new Integer(this.penColor));
                        }
                        notifyTextPosition();
                    }
                }
                break;
            case 2:
                if (this.currentTool.getPointCount() > 0) {
                    MoveType localMoveType2 = this.currentTool.getMoveType();
                    if (MoveType.MT_MULTI_STRETCH != localMoveType2 && MoveType.MT_NO_OPRATION != localMoveType2) {
                        this.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, paramPoint, paramRect, true);
                        // While the text box is being moved, a copy of the anchor point is sent
                        // instead of the finger position.
                        Point localPoint1 = MoveType.MT_MOVE == this.currentTool.getMoveType()
                                ? new Point(((TextGraph) this.currentTool).getAnchorPoint()) : paramPoint;
                        onTouchGraph(MouseEventType.MS_LBTNMOUSE, localPoint1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Places paramBitmap at paramPoint through the insert-picture tool, repaints its bounds in
     * view coordinates, and sends it as DATA_INSERTPIC; a null bitmap does nothing. setDrawTool
     * finishes the previous graph before the ImageGraph is built.
     */
    private void insertBitmapAt(Bitmap paramBitmap, Point paramPoint) {
        if (paramBitmap != null) {
            this.insertPosition.x = paramPoint.x;
            this.insertPosition.y = paramPoint.y;
            this.insertedPicture = paramBitmap;
            setDrawTool(DrawToolType.DT_INSERT_PICTURE);
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            sendInsertPicture(this.insertedPicture, paramPoint);
        }
    }

    /**
     * Writes the bitmap as a PNG named paramString under /sdcard/. The stream is flushed only
     * when compress returns true, and is always closed.
     */
    private static void saveBitmapPng(Bitmap paramBitmap, String paramString) {
        // The directory is fixed; paramString is only the file name inside it.
        File localFile = new File("/sdcard/", paramString);
        try {
            FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
            try {
                if (paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream)) {
                    localFileOutputStream.flush();
                }
            } finally {
                localFileOutputStream.close();
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            // Failures are printed and swallowed, so the caller gets no result either way.
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * Stores the background picture and mode. A non-null picture is sent the same way
     * sendBackground sends it: DATA_SETBKPIC with the compressed PNG and size compressedLength +
     * 68. A null picture is stored and nothing is sent. notifyToolChanged runs in both cases.
     */
    private void setBackgroundBitmap(Bitmap paramBitmap, BackgroundMode paramBackgroundMode) {
        this.backgroundPicture = paramBitmap;
        this.backgroundMode = paramBackgroundMode;
        if (this.backgroundPicture != null) {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            this.backgroundPicture.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
            int i3 = localByteArrayOutputStream.size();
            byte[] arrayOfByte1 = new byte[i3];
            byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.type = PanelType.PT_GRAPH.ordinal();
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag3 = true;
            localCanvasPacket.param1 = 0;
            localCanvasPacket.flag2 = false;
            CanvasPayload localCanvasPayload = new CanvasPayload();
            localCanvasPacket.payload = localCanvasPayload;
            localCanvasPayload.dataType = BoardDataType.DATA_SETBKPIC.ordinal();
            BackgroundPicData localBackgroundPicData = new BackgroundPicData();
            localCanvasPayload.backgroundPic = localBackgroundPicData;
            localBackgroundPicData.mode = this.backgroundMode.ordinal();
            localBackgroundPicData.compressedLength = i3;
            localBackgroundPicData.length = i3;
            // A compressed length equal to the PNG length means the raw PNG is what travels.
            int i4 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
            localBackgroundPicData.compressedLength = i4;
            if (localBackgroundPicData.compressedLength == localBackgroundPicData.length) {
                localBackgroundPicData.data = arrayOfByte2;
            } else {
                localBackgroundPicData.data = arrayOfByte1;
            }
            CanvasPacket.getSize();
            localCanvasPacket.size = localBackgroundPicData.compressedLength + 68;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
        notifyToolChanged();
    }

    /**
     * Paints the parts of the view that paramRect, given in view coordinates, does not cover,
     * using fillPaint, one band per side where paramRect starts after or ends before the view
     * edge.
     */
    private void fillOutsideRect(Canvas paramCanvas, Rect paramRect) {
        Rect localRect1 = new Rect(0, 0, 0, 0);
        Rect localRect2 = new Rect(0, 0, getWidth(), getHeight());
        if (localRect2.left < paramRect.left) {
            localRect1.set(localRect2.left, 0, paramRect.left, localRect2.bottom);
            paramCanvas.drawRect(localRect1, this.fillPaint);
        }
        if (localRect2.right > paramRect.right) {
            localRect1.set(localRect2.right, 0, paramRect.right, localRect2.bottom);
            paramCanvas.drawRect(localRect1, this.fillPaint);
        }
        if (localRect2.top < paramRect.top) {
            localRect1.set(localRect2.left, localRect2.top, localRect2.right, paramRect.top);
            paramCanvas.drawRect(localRect1, this.fillPaint);
        }
        if (localRect2.bottom > paramRect.bottom) {
            localRect1.set(localRect2.left, paramRect.bottom, localRect2.right, localRect2.bottom);
            paramCanvas.drawRect(localRect1, this.fillPaint);
        }
    }

    /**
     * Converts a view point to canvas coordinates in place (add scroll, subtract the centering
     * margin) and clamps it. The lower bound is 0. The upper bound is the canvas size itself for
     * most tools and size - 1 for the spray gun and DT_FLOODFILLEX, which keeps their points on an
     * existing pixel. Example: canvas 800 wide, no scroll or margin, finger at x 900: pen tools
     * get 800, the spray gun gets 799.
     */
    private void clampToCanvas(Point paramPoint) {
        paramPoint.offset(this.scrollX - this.offsetX, this.scrollY - this.offsetY);
        if (paramPoint.x <= 0) {
            paramPoint.x = 0;
        } else if (paramPoint.x >= this.canvasWidth) {
            if (DrawToolType.DT_SPRAYGUN != this.drawTool && DrawToolType.DT_FLOODFILLEX != this.drawTool) {
                paramPoint.x = this.canvasWidth;
            } else {
                paramPoint.x = this.canvasWidth - 1;
            }
        }
        if (paramPoint.y <= 0) {
            paramPoint.y = 0;
        } else if (paramPoint.y >= this.canvasHeight) {
            if (DrawToolType.DT_SPRAYGUN != this.drawTool && DrawToolType.DT_FLOODFILLEX != this.drawTool) {
                paramPoint.y = this.canvasHeight;
            } else {
                paramPoint.y = this.canvasHeight - 1;
            }
        }
    }

    /**
     * Sends four corner points as alternating down and up middle events, the same pattern the
     * multi-stretch release sends inline in onTouchEvent and handleDragAction.
     */
    private void sendFourPoints(Point paramPoint1, Point paramPoint2, Point paramPoint3, Point paramPoint4) {
        sendMiddle(MouseEventType.MS_LBTNDOWN, paramPoint1);
        sendMiddle(MouseEventType.MS_LBTNUP, paramPoint2);
        sendMiddle(MouseEventType.MS_LBTNDOWN, paramPoint3);
        sendMiddle(MouseEventType.MS_LBTNUP, paramPoint4);
    }

    /**
     * Computes a centered placement of a picture of size paramRect4 in an area of size paramRect3;
     * paramRect1 receives the destination rect and paramRect2 the source rect. On each axis a
     * larger picture is cropped to its middle and drawn from 0, while a smaller one is drawn whole
     * in the middle. Example: area 1000x500, picture 600x800: x dest 200..800, src 0..600; y dest
     * 0..500, src 150..650.
     */
    private static void layoutRects(Rect paramRect1, Rect paramRect2, Rect paramRect3, Rect paramRect4) {
        if (paramRect4.width() > paramRect3.width()) {
            paramRect1.left = 0;
            paramRect1.right = (paramRect1.left + paramRect3.width());
            paramRect2.left = ((paramRect4.width() - paramRect3.width()) / 2);
            paramRect2.right = (paramRect2.left + paramRect3.width());
        } else {
            paramRect1.left = ((paramRect3.width() - paramRect4.width()) / 2);
            paramRect1.right = (paramRect1.left + paramRect4.width());
            paramRect2.left = 0;
            paramRect2.right = paramRect4.width();
        }
        if (paramRect4.height() > paramRect3.height()) {
            paramRect1.top = 0;
            paramRect1.bottom = paramRect3.bottom;
            paramRect2.top = ((paramRect4.height() - paramRect3.height()) / 2);
            paramRect2.bottom = (paramRect2.top + paramRect3.height());
        } else {
            paramRect1.top = ((paramRect3.height() - paramRect4.height()) / 2);
            paramRect1.bottom = (paramRect1.top + paramRect4.height());
            paramRect2.top = 0;
            paramRect2.bottom = paramRect4.height();
        }
    }

    /**
     * Color-picker touch handling, with the same steps as the pickingColor branch of onTouchEvent.
     * Down and move inside the canvas send fillRequester the composite, the canvas point, the
     * screen point and the picker drawable. Release ends picking, reports the tool to show again
     * and, when inside the canvas, reads the composite pixel and passes it to colorPickedNotifier.
     */
    private void handlePickerTouch(MotionEvent paramMotionEvent) {
        PointF localPointF = new PointF((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        localPointF.offset(this.scrollX - this.offsetX, this.scrollY - this.offsetY);
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Bounds check in canvas coordinates: x in [0, canvasWidth) and y in [0,
                // canvasHeight), so getPixel receives a valid index.
                if (!(localPointF.x < 0.0F) && !(localPointF.x >= this.canvasWidth) && !(localPointF.y < 0.0F)
                        && !(localPointF.y >= this.canvasHeight)) {
                    int[] arrayOfInt = {-1, -1};
                    getLocationOnScreen(arrayOfInt);
                    Point localPoint = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                    localPoint.offset(arrayOfInt[0], arrayOfInt[1]);
                    this.fillRequester.a(this.compositeBitmap, new Point((int) localPointF.x, (int) localPointF.y), localPoint,
                            new Integer(R.drawable.clrpicker));
                }
                break;
            case MotionEvent.ACTION_UP:
                this.pickerFinishedNotifier.a(new Object[0]);
                this.pickingColor = false;
                notifyToolChanged();
                if (!(localPointF.x < 0.0F) && !(localPointF.x >= this.canvasWidth) && !(localPointF.y < 0.0F)
                        && !(localPointF.y >= this.canvasHeight)) {
                    // getPixel throws IllegalArgumentException for coordinates outside the bitmap;
                    // that case is skipped and no color is reported.
                    try {
                        int i = this.compositeBitmap.getPixel((int) localPointF.x, (int) localPointF.y);
                        this.colorPickedNotifier.a(new Object[]{new Integer(i)});
                    } catch (IllegalArgumentException localIllegalArgumentException) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Touch handling for DT_FLOODFILLEX, matching its branch in onTouchEvent. Down and move only
     * show the fill cursor through fillRequester. The fill starts on release, where the lifted
     * point is given to the tool as a press and reported through onTouchGraph, which sends
     * DATA_BEGIN for a first point.
     */
    private void handleFloodFillTouch(MotionEvent paramMotionEvent, Rect paramRect) {
        Point localPoint1 = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        localPoint1.offset(this.scrollX - this.offsetX, this.scrollY - this.offsetY);
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if ((localPoint1.x >= 0) && (localPoint1.x < this.canvasWidth) && (localPoint1.y >= 0) && (localPoint1.y < this.canvasHeight)) {
                    int[] arrayOfInt = {-1, -1};
                    getLocationOnScreen(arrayOfInt);
                    Point localPoint3 = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                    localPoint3.offset(arrayOfInt[0], arrayOfInt[1]);
                    this.fillRequester.a(this.compositeBitmap, new Point(localPoint1.x, localPoint1.y), localPoint3,
                            new Integer(R.drawable.floodfill));
                }
                break;
            case MotionEvent.ACTION_UP:
                this.pickerFinishedNotifier.a(new Object[0]);
                if ((localPoint1.x >= 0) && (localPoint1.x < this.canvasWidth) && (localPoint1.y >= 0) && (localPoint1.y < this.canvasHeight)) {
                    this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, localPoint1, paramRect, true);
                    onTouchGraph(MouseEventType.MS_LBTNDOWN, localPoint1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies new text and style to a text tool, fits its box into the visible part of the canvas,
     * repaints it, and sends the fitted box as DATA_EXPANDRECT of size 68. Does nothing unless
     * currentTool is a TextGraph. i records whether any edge moved, and if one did the tool
     * re-lays out its text.
     */
    private void applyTextEdit(String paramString, TextStyle paramTextStyle) {
        if (this.currentTool != null && this.currentTool instanceof TextGraph) {
            ((TextGraph) this.currentTool).applyTextStyle(paramString, paramTextStyle);
            Rect localRect = ((TextGraph) this.currentTool).computeBounds();
            int i;
            // Left and top stay at or after the scroll position; right stays 16 pixels inside
            // canvasWidth - scrollX, and bottom stays at most canvasHeight - scrollY.
            if (localRect.left < this.scrollX) {
                localRect.left = this.scrollX;
                i = 1;
            } else {
                i = 0;
            }
            if (localRect.top < this.scrollY) {
                localRect.top = this.scrollY;
                i = 1;
            }
            if (localRect.right > this.canvasWidth - this.scrollX - 16) {
                localRect.right = this.canvasWidth - this.scrollX - 16;
                i = 1;
            }
            if (localRect.bottom > this.canvasHeight - this.scrollY) {
                localRect.bottom = this.canvasHeight - this.scrollY;
                i = 1;
            }
            // The box is then enlarged to at least 90 tall and 120 wide by moving its top and left
            // edges. Example: box (200,300,260,340) gets top 250 and left 140, giving
            // (140,250,260,340), and the text is refreshed.
            if (localRect.top + 90 > localRect.bottom) {
                localRect.top = localRect.bottom - 90;
                i = 1;
            }
            if (localRect.left + 120 > localRect.right) {
                localRect.left = localRect.right - 120;
                i = 1;
            }
            ((TextGraph) this.currentTool).setBounds(localRect);
            if (i != 0) {
                ((TextGraph) this.currentTool).refreshText();
            }
            Rect localRect1 = this.currentTool.getBounds();
            offsetToCanvas(localRect1);
            redrawSurface(localRect1);
            this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
            this.pendingPacket.flag3 = this.currentTool.isFinished();
            this.pendingPacket.flag1 = false;
            this.pendingPacket.flag2 = false;
            this.pendingPacket.param1 = 0;
            CanvasPacket localCanvasPacket1 = this.pendingPacket;
            CanvasPacket.getSize();
            localCanvasPacket1.size = 68;
            if (this.pendingPacket.payload == null) {
                CanvasPayload localCanvasPayload1 = new CanvasPayload();
                this.pendingPacket.payload = localCanvasPayload1;
            }
            this.pendingPacket.payload.dataType = BoardDataType.DATA_EXPANDRECT.ordinal();
            if (this.pendingPacket.payload.expandRectData == null) {
                RectBlock localRectBlock1 = new RectBlock();
                this.pendingPacket.payload.expandRectData = localRectBlock1;
            }
            this.pendingPacket.payload.expandRectData.rect.left = localRect.left;
            this.pendingPacket.payload.expandRectData.rect.top = localRect.top;
            this.pendingPacket.payload.expandRectData.rect.right = localRect.right;
            this.pendingPacket.payload.expandRectData.rect.bottom = localRect.bottom;
            this.packetSender.a(new Object[]{this.pendingPacket});
        }
    }

    /**
     * Wraps a list of OrderedGraph entries into one PT_CANVAS_OPTION packet carrying DATA_FEEDBACK
     * and stores it, with its size as order, in paramOrderedGraph; order therefore holds a packet
     * size, and j sums those of the entries. Example: orders 100, 200 and 300 give j = 600, a
     * feedback type field of 3*4 + 600 + 8 = 620, and a size of 624 + CanvasPacket.getSize(). An
     * empty list leaves paramOrderedGraph untouched.
     */
    private void buildFeedbackPacket(ArrayList<OrderedGraph> paramList, OrderedGraph paramOrderedGraph) {
        int i1 = 0;
        int i = paramList.size();
        if (i > 0) {
            int j = 0;
            for (int k = 0; k < i; k++) {
                j += paramList.get(k).order;
            }
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.flag2 = false;
            localCanvasPacket.flag1 = false;
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.param2 = 0;
            localCanvasPacket.param3 = 0;
            localCanvasPacket.param4 = 0;
            localCanvasPacket.type = PanelType.PT_CANVAS_OPTION.ordinal();
            CanvasOptionData localCanvasOptionData = new CanvasOptionData();
            localCanvasOptionData.type = BoardDataType.DATA_FEEDBACK.ordinal();
            FeedbackData localGraphListData = new FeedbackData();
            localGraphListData.type = i * 4 + j + 8;
            localGraphListData.count = i;
            localGraphListData.packets = new CanvasPacket[i];
            for (; i1 < i; i1++) {
                // The entries' packets are referenced by the new array, not copied.
                localGraphListData.packets[i1] = paramList.get(i1).graph;
            }
            localCanvasOptionData.feedback = localGraphListData;
            int i5 = localCanvasPacket.size = i * 4 + j + CanvasPacket.getSize() + 4 + 8;
            localCanvasPacket.option = localCanvasOptionData;
            paramOrderedGraph.order = i5;
            paramOrderedGraph.graph = localCanvasPacket;
        }
    }

    /**
     * Applies a whole-canvas snapshot only if its fileStamp is greater than lastStamp, so equal or
     * older stamps, including a repeat, are ignored. lastStamp and the board page are updated
     * before decoding, so a snapshot whose images fail to decode still counts as seen and leaves
     * the old layers in place.
     */
    private void applyCanvasFile(CanvasFileData paramCanvasFileData) {
        if (paramCanvasFileData.fileStamp > this.lastStamp) {
            this.lastStamp = paramCanvasFileData.fileStamp;
            this.boardSession.switchPage(paramCanvasFileData.pageIndex);
            Bitmap localBitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(paramCanvasFileData.backgroundBytes));
            Bitmap localBitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(paramCanvasFileData.foregroundBytes));
            if (localBitmap1 == null || localBitmap2 == null) {
                return;
            }
            // The old back and fore layers are recycled only after both new images have decoded.
            if (this.backLayer != null)
                this.backLayer.recycle();
            if (this.foreLayer != null)
                this.foreLayer.recycle();
            // The background image's size becomes the canvas size, and the foreground is drawn
            // with the same rects. The back layer is filled with -1 (opaque white in ARGB) before
            // drawing, so transparent background pixels come out white.
            int n = localBitmap1.getWidth();
            int i1 = localBitmap1.getHeight();
            Rect localRect1 = new Rect(0, 0, n, i1);
            Rect localRect2 = new Rect(0, 0, n, i1);
            this.backLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
            this.backCanvas = new Canvas();
            this.backCanvas.setBitmap(this.backLayer);
            this.backCanvas.drawColor(-1);
            this.backCanvas.drawBitmap(localBitmap1, localRect1, localRect2, this.drawPaint);
            this.foreLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
            this.foreCanvas = new Canvas();
            this.foreCanvas.setBitmap(this.foreLayer);
            this.foreCanvas.drawBitmap(localBitmap2, localRect1, localRect2, this.drawPaint);
            // Composite and overlay are rebuilt only when the size changed or no composite exists.
            // Scroll is then clamped to the new size and the centering margins are recomputed.
            // Example: a 1000x500 snapshot on an 800x600 view gives offsetX 0 and offsetY 50.
            if ((n != this.canvasWidth) || (i1 != this.canvasHeight) || (this.compositeBitmap == null)) {
                if (this.compositeBitmap != null)
                    this.compositeBitmap.recycle();
                this.compositeBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                this.compositeCanvas = new Canvas();
                this.compositeCanvas.setBitmap(this.compositeBitmap);
                if (this.overlayBitmap != null)
                    this.overlayBitmap.recycle();
                this.overlayBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                this.overlayCanvas = new Canvas();
                this.overlayCanvas.setBitmap(this.overlayBitmap);
                this.overlayCanvas.drawColor(0);
                this.canvasWidth = n;
                this.canvasHeight = i1;
                computeStretchOffsetX(this.canvasWidth, getWidth());
                computeStretchOffsetY(this.canvasHeight, getHeight());
                computeCenterOffset(getWidth(), getHeight());
            }
            // The composite is refilled and recomposed from the new layers on every applied
            // snapshot, even when its bitmap is kept.
            this.compositeCanvas.drawColor(-1);
            this.compositeCanvas.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
            this.compositeCanvas.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
            // sizeChanged makes the next clipAndDraw pass the new size to boardSession, and from
            // now on hasBackground blocks DATA_FEEDBACK lists.
            this.sizeChanged = true;
            this.hasBackground = true;
            redrawSurface(null);
            this.canvasLoadedNotifier.a(new Object[0]);
        }
    }

    /**
     * Replaces the fore layer with a received picture, ignored until a snapshot has loaded both
     * layers. The picture is stretched from its own size to canvasWidth x canvasHeight into a
     * transparent bitmap. The composite is then refilled with -1 and redrawn from back and fore at
     * full size.
     */
    private void applyForegroundPic(ForePicData paramForePicData) {
        if ((this.hasBackground) && (this.backLayer != null) && (this.foreLayer != null)) {
            Bitmap localBitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(paramForePicData.data));
            if (this.foreLayer != null)
                this.foreLayer.recycle();
            this.foreLayer = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
            this.foreCanvas = new Canvas();
            this.foreCanvas.setBitmap(this.foreLayer);
            this.foreCanvas.drawColor(0);
            Rect localRect1 = new Rect(0, 0, localBitmap1.getWidth(), localBitmap1.getHeight());
            Rect localRect2 = new Rect(0, 0, this.canvasWidth, this.canvasHeight);
            this.foreCanvas.drawBitmap(localBitmap1, localRect1, localRect2, this.drawPaint);
            this.compositeCanvas.drawColor(-1);
            this.compositeCanvas.drawBitmap(this.backLayer, localRect2, localRect2, this.drawPaint);
            this.compositeCanvas.drawBitmap(this.foreLayer, localRect2, localRect2, this.drawPaint);
            redrawSurface(null);
        }
    }

    /**
     * Dispatches a canvas-option payload by type. DATA_SETFOREPIC replaces the fore layer as
     * applyForegroundPic does, DATA_SETCANVASFILE applies a snapshot as applyCanvasFile does, and
     * DATA_FEEDBACK replays a graph list. Types outside BoardDataType are ignored, which keeps
     * values()[type] in range.
     */
    private void applyCanvasOption(CanvasOptionData paramCanvasOptionData) {
        if (!isIndexInRange(paramCanvasOptionData.type, BoardDataType.values().length)) {
            return;
        }
        if (BoardDataType.DATA_SETFOREPIC == BoardDataType.values()[paramCanvasOptionData.type]) {
            ForePicData localForePicData = paramCanvasOptionData.forePicture;
            if ((this.hasBackground) && (this.backLayer != null) && (this.foreLayer != null)) {
                Bitmap localBitmap3 = BitmapFactory.decodeStream(new ByteArrayInputStream(localForePicData.data));
                if (this.foreLayer != null)
                    this.foreLayer.recycle();
                this.foreLayer = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                this.foreCanvas = new Canvas();
                this.foreCanvas.setBitmap(this.foreLayer);
                this.foreCanvas.drawColor(0);
                Rect localRect1 = new Rect(0, 0, localBitmap3.getWidth(), localBitmap3.getHeight());
                Rect localRect2 = new Rect(0, 0, this.canvasWidth, this.canvasHeight);
                this.foreCanvas.drawBitmap(localBitmap3, localRect1, localRect2, this.drawPaint);
                this.compositeCanvas.drawColor(-1);
                this.compositeCanvas.drawBitmap(this.backLayer, localRect2, localRect2, this.drawPaint);
                this.compositeCanvas.drawBitmap(this.foreLayer, localRect2, localRect2, this.drawPaint);
                redrawSurface(null);
            }
        } else if (BoardDataType.DATA_SETCANVASFILE == BoardDataType.values()[paramCanvasOptionData.type]) {
            CanvasFileData localCanvasFileData = paramCanvasOptionData.canvasFile;
            if (localCanvasFileData.fileStamp > this.lastStamp) {
                this.lastStamp = localCanvasFileData.fileStamp;
                this.boardSession.switchPage(localCanvasFileData.pageIndex);
                Bitmap localBitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(localCanvasFileData.backgroundBytes));
                Bitmap localBitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(localCanvasFileData.foregroundBytes));
                if (localBitmap1 == null || localBitmap2 == null) {
                    return;
                }
                if (this.backLayer != null)
                    this.backLayer.recycle();
                if (this.foreLayer != null)
                    this.foreLayer.recycle();
                int n = localBitmap1.getWidth();
                int i1 = localBitmap1.getHeight();
                Rect localRect1 = new Rect(0, 0, n, i1);
                Rect localRect2 = new Rect(0, 0, n, i1);
                this.backLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                this.backCanvas = new Canvas();
                this.backCanvas.setBitmap(this.backLayer);
                this.backCanvas.drawColor(-1);
                this.backCanvas.drawBitmap(localBitmap1, localRect1, localRect2, this.drawPaint);
                this.foreLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                this.foreCanvas = new Canvas();
                this.foreCanvas.setBitmap(this.foreLayer);
                this.foreCanvas.drawBitmap(localBitmap2, localRect1, localRect2, this.drawPaint);
                if ((n != this.canvasWidth) || (i1 != this.canvasHeight) || (this.compositeBitmap == null)) {
                    if (this.compositeBitmap != null)
                        this.compositeBitmap.recycle();
                    this.compositeBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                    this.compositeCanvas = new Canvas();
                    this.compositeCanvas.setBitmap(this.compositeBitmap);
                    if (this.overlayBitmap != null)
                        this.overlayBitmap.recycle();
                    this.overlayBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                    this.overlayCanvas = new Canvas();
                    this.overlayCanvas.setBitmap(this.overlayBitmap);
                    this.overlayCanvas.drawColor(0);
                    this.canvasWidth = n;
                    this.canvasHeight = i1;
                    computeStretchOffsetX(this.canvasWidth, getWidth());
                    computeStretchOffsetY(this.canvasHeight, getHeight());
                    computeCenterOffset(getWidth(), getHeight());
                }
                this.compositeCanvas.drawColor(-1);
                this.compositeCanvas.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
                this.compositeCanvas.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
                this.sizeChanged = true;
                this.hasBackground = true;
                redrawSurface(null);
                this.canvasLoadedNotifier.a(new Object[0]);
            }
        } else if (BoardDataType.DATA_FEEDBACK == BoardDataType.values()[paramCanvasOptionData.type]
                && !this.hasBackground) {
            // Feedback lists are replayed only while no snapshot has been loaded.
            applyGraphList(paramCanvasOptionData.feedback);
        }
    }

    /**
     * Guards enum lookups by ordinal, since values()[i] needs 0 <= i < length. Example: with 5
     * constants, 5 is rejected and 4 accepted.
     */
    private static boolean isIndexInRange(int paramIndex, int paramLength) {
        return paramIndex >= 0 && paramIndex < paramLength;
    }

    /**
     * Replays the packets of a feedback list through boardSession and merges each one's dirty
     * area, in view coordinates, into receivedDirty for refreshPaintRect. The count is limited to
     * the array length, and a null array counts as empty. Null entries and entries from localOwner
     * are skipped. Example: count 5 with a 3-element array processes 3.
     */
    private void applyGraphList(FeedbackData paramGraphListData) {
        int i = paramGraphListData.packets == null ? 0 : Math.min(paramGraphListData.count, paramGraphListData.packets.length);
        for (int j = 0; j < i; j++) {
            if (paramGraphListData.packets[j] != null && paramGraphListData.packets[j].id != this.localOwner) {
                this.boardSession.processPacket(paramGraphListData.packets[j]);
                // The dirty rect is copied before clearDirtyRect, so the kept value does not
                // depend on whether the board reuses that object.
                Rect localRect1 = this.boardSession.getDirtyRect();
                Rect localRect2 = new Rect(localRect1.left, localRect1.top, localRect1.right, localRect1.bottom);
                this.boardSession.clearDirtyRect();
                offsetToCanvas(localRect2);
                this.receivedDirty.union(localRect2);
            }
        }
    }

    /**
     * Entry point for a received packet. PT_GRAPH goes to boardSession with its dirty area queued
     * in receivedDirty, without a repaint here. PT_CANVAS_OPTION is handled like applyCanvasOption
     * after a null check on option. Other panel types and out-of-range values are ignored.
     */
    private void applyPacket(CanvasPacket paramCanvasPacket) {
        if (!isIndexInRange(paramCanvasPacket.type, PanelType.values().length)) {
            return;
        }
        switch (PanelType.values()[paramCanvasPacket.type]) {
            case PT_GRAPH: {
                this.boardSession.processPacket(paramCanvasPacket);
                Rect localRect1 = this.boardSession.getDirtyRect();
                Rect localRect2 = new Rect(localRect1.left, localRect1.top, localRect1.right, localRect1.bottom);
                this.boardSession.clearDirtyRect();
                offsetToCanvas(localRect2);
                this.receivedDirty.union(localRect2);
                break;
            }
            case PT_CANVAS_OPTION: {
                CanvasOptionData localCanvasOptionData = paramCanvasPacket.option;
                if (localCanvasOptionData == null
                        || !isIndexInRange(localCanvasOptionData.type, BoardDataType.values().length)) {
                    break;
                }
                // Same fore-picture replacement as applyForegroundPic.
                if (BoardDataType.DATA_SETFOREPIC == BoardDataType.values()[localCanvasOptionData.type]) {
                    ForePicData localForePicData = localCanvasOptionData.forePicture;
                    if ((this.hasBackground) && (this.backLayer != null) && (this.foreLayer != null)) {
                        Bitmap localBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(localForePicData.data));
                        if (this.foreLayer != null)
                            this.foreLayer.recycle();
                        this.foreLayer = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                        this.foreCanvas = new Canvas();
                        this.foreCanvas.setBitmap(this.foreLayer);
                        this.foreCanvas.drawColor(0);
                        Rect localRect1 = new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
                        Rect localRect2 = new Rect(0, 0, this.canvasWidth, this.canvasHeight);
                        this.foreCanvas.drawBitmap(localBitmap, localRect1, localRect2, this.drawPaint);
                        this.compositeCanvas.drawColor(-1);
                        this.compositeCanvas.drawBitmap(this.backLayer, localRect2, localRect2, this.drawPaint);
                        this.compositeCanvas.drawBitmap(this.foreLayer, localRect2, localRect2, this.drawPaint);
                        redrawSurface(null);
                    }
                    break;
                }
                // Same snapshot steps as applyCanvasFile; a decode failure leaves the switch
                // through break.
                if (BoardDataType.DATA_SETCANVASFILE == BoardDataType.values()[localCanvasOptionData.type]) {
                    CanvasFileData localCanvasFileData = localCanvasOptionData.canvasFile;
                    if (localCanvasFileData.fileStamp > this.lastStamp) {
                        this.lastStamp = localCanvasFileData.fileStamp;
                        this.boardSession.switchPage(localCanvasFileData.pageIndex);
                        Bitmap localBitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(localCanvasFileData.backgroundBytes));
                        Bitmap localBitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(localCanvasFileData.foregroundBytes));
                        if (localBitmap1 == null || localBitmap2 == null) {
                            break;
                        }
                        if (this.backLayer != null)
                            this.backLayer.recycle();
                        if (this.foreLayer != null)
                            this.foreLayer.recycle();
                        int n = localBitmap1.getWidth();
                        int i1 = localBitmap1.getHeight();
                        Rect localRect1 = new Rect(0, 0, n, i1);
                        Rect localRect2 = new Rect(0, 0, n, i1);
                        this.backLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                        this.backCanvas = new Canvas();
                        this.backCanvas.setBitmap(this.backLayer);
                        this.backCanvas.drawColor(-1);
                        this.backCanvas.drawBitmap(localBitmap1, localRect1, localRect2, this.drawPaint);
                        this.foreLayer = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                        this.foreCanvas = new Canvas();
                        this.foreCanvas.setBitmap(this.foreLayer);
                        this.foreCanvas.drawBitmap(localBitmap2, localRect1, localRect2, this.drawPaint);
                        if ((n != this.canvasWidth) || (i1 != this.canvasHeight) || (this.compositeBitmap == null)) {
                            if (this.compositeBitmap != null)
                                this.compositeBitmap.recycle();
                            this.compositeBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                            this.compositeCanvas = new Canvas();
                            this.compositeCanvas.setBitmap(this.compositeBitmap);
                            if (this.overlayBitmap != null)
                                this.overlayBitmap.recycle();
                            this.overlayBitmap = Bitmap.createBitmap(n, i1, Bitmap.Config.ARGB_8888);
                            this.overlayCanvas = new Canvas();
                            this.overlayCanvas.setBitmap(this.overlayBitmap);
                            this.overlayCanvas.drawColor(0);
                            this.canvasWidth = n;
                            this.canvasHeight = i1;
                            computeStretchOffsetX(this.canvasWidth, getWidth());
                            computeStretchOffsetY(this.canvasHeight, getHeight());
                            computeCenterOffset(getWidth(), getHeight());
                        }
                        this.compositeCanvas.drawColor(-1);
                        this.compositeCanvas.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
                        this.compositeCanvas.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
                        this.sizeChanged = true;
                        this.hasBackground = true;
                        redrawSurface(null);
                        this.canvasLoadedNotifier.a(new Object[0]);
                    }
                    break;
                }
                // As in applyCanvasOption, feedback is replayed only before a snapshot is loaded.
                if (BoardDataType.DATA_FEEDBACK == BoardDataType.values()[localCanvasOptionData.type] && !this.hasBackground) {
                    applyGraphList(localCanvasOptionData.feedback);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Queues a graph for the next feedback packet; null is ignored. Locks the list as the other
     * methods touching pendingGraphs do.
     */
    private void addPendingGraph(OrderedGraph paramOrderedGraph) {
        if (paramOrderedGraph != null) {
            synchronized (this.pendingGraphs) {
                this.pendingGraphs.add(paramOrderedGraph);
            }
        }
    }

    /**
     * Computes where resized content goes for the current stretchMode. paramPoint1 gets the crop
     * origin in the old image and paramPoint2 the paste origin in the new one, from old size
     * paramIntPoint1 and new size paramIntPoint2. Left and top handles shift content on growth and
     * crop it on shrink; STRETCH_LB touches only x and STRETCH_RT only y, and the rest zero both
     * points. Example: old width 800, new 1000, STRETCH_LT: paramPoint2.x = 200.
     */
    private void computeStretchOffset(IntPoint paramIntPoint1, IntPoint paramIntPoint2, Point paramPoint1, Point paramPoint2) {
        switch (this.stretchMode) {
            case STRETCH_NONE:
            case STRETCH_RB:
            case STRETCH_BC:
            case STRETCH_RC:
                paramPoint2.y = 0;
                paramPoint2.x = 0;
                paramPoint1.y = 0;
                paramPoint1.x = 0;
                break;
            case STRETCH_LC:
            case STRETCH_LT:
            case STRETCH_TC:
                if (paramIntPoint2.pointX > paramIntPoint1.pointX) {
                    paramPoint2.x = paramIntPoint2.pointX - paramIntPoint1.pointX;
                } else {
                    paramPoint1.x = paramIntPoint1.pointX - paramIntPoint2.pointX;
                }
                if (paramIntPoint2.pointY > paramIntPoint1.pointY) {
                    paramPoint2.y = paramIntPoint2.pointY - paramIntPoint1.pointY;
                    break;
                }
                paramPoint1.y = paramIntPoint1.pointY - paramIntPoint2.pointY;
                break;
            case STRETCH_LB:
                if (paramIntPoint2.pointX > paramIntPoint1.pointX) {
                    paramPoint2.x = paramIntPoint2.pointX - paramIntPoint1.pointX;
                    break;
                }
                paramPoint1.x = paramIntPoint1.pointX - paramIntPoint2.pointX;
                break;
            case STRETCH_RT:
                if (paramIntPoint2.pointY > paramIntPoint1.pointY) {
                    paramPoint2.y = paramIntPoint2.pointY - paramIntPoint1.pointY;
                    break;
                }
                paramPoint1.y = paramIntPoint1.pointY - paramIntPoint2.pointY;
                break;
            default:
                break;
        }
    }

    /**
     * Sends the network side of one tool event after currentTool has handled it. A finished text
     * tool sends its rendered bitmap. A press that gave the tool its first point sends DATA_BEGIN
     * describing tool, event, width, color, position and name. Every other event goes out as a
     * DATA_MIDDLE point through sendMiddle.
     */
    private void onTouchGraph(MouseEventType paramMouseEventType, Point paramPoint) {
        if ((DrawToolType.DT_TEXT == this.drawTool) && (this.currentTool.isFinished())) {
            sendTextGraph();
        } else if (MouseEventType.MS_LBTNDOWN == paramMouseEventType && 1 == this.currentTool.getPointCount()) {
            this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
            this.pendingPacket.id = this.ownerId;
            this.pendingPacket.flag1 = false;
            this.pendingPacket.flag3 = this.currentTool.isFinished();
            this.pendingPacket.param1 = 0;
            this.pendingPacket.flag2 = false;
            CanvasPacket localCanvasPacket1 = this.pendingPacket;
            CanvasPacket.getSize();
            localCanvasPacket1.size = 140;
            if (this.pendingPacket.payload == null) {
                CanvasPayload localCanvasPayload1 = new CanvasPayload();
                this.pendingPacket.payload = localCanvasPayload1;
            }
            this.pendingPacket.payload.dataType = BoardDataType.DATA_BEGIN.ordinal();
            if (this.pendingPacket.payload.beginData == null) {
                CanvasInfoPacket localCanvasInfoPacket1 = new CanvasInfoPacket();
                this.pendingPacket.payload.beginData = localCanvasInfoPacket1;
            }
            // Tool and event go out as enum ordinals in the left and top fields, with width and
            // color in the width and height fields.
            this.pendingPacket.payload.beginData.left = this.drawTool.ordinal();
            this.pendingPacket.payload.beginData.top = paramMouseEventType.ordinal();
            // DT_FLOODFILLEX is announced as DT_FLOODFILL with width -1.
            if (this.drawTool.equals(DrawToolType.DT_FLOODFILLEX)) {
                this.pendingPacket.payload.beginData.left = DrawToolType.DT_FLOODFILL.ordinal();
                this.pendingPacket.payload.beginData.width = -1;
            } else {
                // Other tools send strokeWidth, which createGraph set from the family width.
                this.pendingPacket.payload.beginData.width = this.strokeWidth;
            }
            int n = Color.red(this.penColor);
            int i1 = Color.green(this.penColor);
            int i2 = Color.blue(this.penColor);
            // the peer expects the color with red and blue swapped
            this.pendingPacket.payload.beginData.height = Color.argb(255, i2, i1, n);
            this.pendingPacket.payload.beginData.extra.x = paramPoint.x;
            this.pendingPacket.payload.beginData.extra.y = paramPoint.y;
            this.pendingPacket.payload.beginData.title = this.currentName;
            this.packetSender.a(new Object[]{this.pendingPacket});
            // A spray stroke starts its burst task now, repeating every 50 ms until finishGraph or
            // reset cancels it.
            if (DrawToolType.DT_SPRAYGUN == this.drawTool) {
                this.sprayTask = new ControllerPollTask(this);
                this.timer.schedule(this.sprayTask, 0L, 50L);
            }
        } else {
            sendMiddle(paramMouseEventType, paramPoint);
        }
    }

    private void setStretchMode(StretchHandle paramStretchHandle) {
        this.stretchMode = paramStretchHandle;
    }

    /**
     * Centers a canvas smaller than the view. Each margin is half the spare space, and 0 when the
     * canvas is at least as large. Example: view 800x600 with canvas 1000x500 gives offsetX 0 and
     * offsetY 50; integer division rounds down, so 101 spare pixels give 50.
     */
    private void computeCenterOffset(int paramInt1, int paramInt2) {
        if (paramInt1 > this.canvasWidth) {
            this.offsetX = (paramInt1 - this.canvasWidth) / 2;
        } else {
            this.offsetX = 0;
        }
        if (paramInt2 > this.canvasHeight) {
            this.offsetY = (paramInt2 - this.canvasHeight) / 2;
        } else {
            this.offsetY = 0;
        }
    }

    /**
     * Generic tool touch handling keyed by raw action code (0 down, 1 up, 2 move), with the same
     * steps as the last branch of onTouchEvent. It records the touch as lastPoint for the spray
     * gun and turns a second press within 300 ms into a double click. On release it either
     * completes a multi-stretch or sends a plain up.
     */
    private void handleDragAction(int paramInt, Point paramPoint, Rect paramRect) {
        this.lastPoint.x = paramPoint.x;
        this.lastPoint.y = paramPoint.y;
        switch (paramInt) {
            case 0:
                // a second tap within 300 ms counts as a double click
                if (0L != this.lastTapTime && 300L >= System.currentTimeMillis() - this.lastTapTime) {
                    // The double click is sent only if the tool accepts events. lastTapTime is
                    // cleared either way, so a third quick tap counts as a new first tap.
                    if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                        this.currentTool.onTouch(MouseEventType.MS_LDCLK, paramPoint, paramRect, true);
                        onTouchGraph(MouseEventType.MS_LDCLK, paramPoint);
                    }
                    this.lastTapTime = 0L;
                    break;
                }
                this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, paramPoint, paramRect, true);
                if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                    Point localPoint2 = this.currentTool.getActiveHandlePoint();
                    if (localPoint2 != null) {
                        paramPoint.x = localPoint2.x;
                        paramPoint.y = localPoint2.y;
                    }
                    onTouchGraph(MouseEventType.MS_LBTNDOWN, paramPoint);
                }
                // Stored after the press has been handled, so the 300 ms window starts at this
                // press.
                this.lastTapTime = System.currentTimeMillis();
                break;
            case 1:
                if (this.currentTool.getPointCount() > 0) {
                    MoveType localMoveType3 = this.currentTool.getMoveType();
                    if (MoveType.MT_NO_OPRATION != localMoveType3) {
                        // A multi-stretch release sends nothing if the tool says it cannot
                        // stretch. Otherwise it ends the stretch, pins the four corners as
                        // handles, and sends them as down/up/down/up middle events, as
                        // sendFourPoints does.
                        if (MoveType.MT_MULTI_STRETCH == localMoveType3) {
                            if (!this.currentTool.canStretch())
                                break;
                            this.currentTool.finishStretch();
                            this.currentTool.setStretching(false);
                            Point localPoint3 = this.currentTool.getTopLeft();
                            Point localPoint4 = this.currentTool.getTopRight();
                            Point localPoint5 = this.currentTool.getBottomLeft();
                            Point localPoint6 = this.currentTool.getBottomRight();
                            this.currentTool.setHandle(localPoint3);
                            this.currentTool.setHandle(localPoint4);
                            this.currentTool.setHandle(localPoint5);
                            this.currentTool.setHandle(localPoint6);
                            sendMiddle(MouseEventType.MS_LBTNDOWN, localPoint3);
                            sendMiddle(MouseEventType.MS_LBTNUP, localPoint4);
                            sendMiddle(MouseEventType.MS_LBTNDOWN, localPoint5);
                            sendMiddle(MouseEventType.MS_LBTNUP, localPoint6);
                        } else {
                            this.currentTool.onTouch(MouseEventType.MS_LBTNUP, paramPoint, paramRect, true);
                            onTouchGraph(MouseEventType.MS_LBTNUP, paramPoint);
                        }
                        // A release that leaves the tool settled reports its cursor through
                        // notifyTextPosition.
                        if (this.currentTool.isSettled())
                            notifyTextPosition();
                    }
                }
                break;
            case 2:
                if (this.currentTool.getPointCount() > 0) {
                    MoveType localMoveType1 = this.currentTool.getMoveType();
                    if (MoveType.MT_MULTI_STRETCH != localMoveType1 && MoveType.MT_NO_OPRATION != localMoveType1) {
                        this.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, paramPoint, paramRect, true);
                        onTouchGraph(MouseEventType.MS_LBTNMOUSE, paramPoint);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a picture placed at paramPoint as DATA_INSERTPIC carrying currentName, using the
     * PNG-then-JNIJTCCompress scheme of sendBackground. flag3 follows currentTool.isFinished(), so
     * currentTool must be set. Size is compressedLength + 132, so a picture compressed to 30000
     * bytes gives 30132.
     */
    private void sendInsertPicture(Bitmap paramBitmap, Point paramPoint) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        paramBitmap.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
        int i3 = localByteArrayOutputStream.size();
        byte[] arrayOfByte1 = new byte[i3];
        byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
        CanvasPacket localCanvasPacket = new CanvasPacket();
        localCanvasPacket.id = this.ownerId;
        localCanvasPacket.type = PanelType.PT_GRAPH.ordinal();
        localCanvasPacket.flag1 = false;
        localCanvasPacket.flag3 = this.currentTool.isFinished();
        localCanvasPacket.param1 = 0;
        localCanvasPacket.flag2 = false;
        CanvasPayload localCanvasPayload = new CanvasPayload();
        localCanvasPacket.payload = localCanvasPayload;
        localCanvasPayload.dataType = BoardDataType.DATA_INSERTPIC.ordinal();
        InsertPicData localInsertPicData = new InsertPicData();
        localCanvasPayload.insertPicData = localInsertPicData;
        localInsertPicData.position.x = paramPoint.x;
        localInsertPicData.position.y = paramPoint.y;
        localInsertPicData.compressedLength = i3;
        localInsertPicData.length = i3;
        localInsertPicData.name = this.currentName;
        int i4 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
        localInsertPicData.compressedLength = i4;
        if (localInsertPicData.compressedLength == localInsertPicData.length) {
            localInsertPicData.data = arrayOfByte2;
        } else {
            localInsertPicData.data = arrayOfByte1;
        }
        CanvasPacket.getSize();
        localCanvasPacket.size = localInsertPicData.compressedLength + 132;
        this.packetSender.a(new Object[]{localCanvasPacket});
        System.gc();
    }

    /**
     * Moves a rect in place from canvas to view coordinates: x - scrollX + offsetX and y - scrollY
     * + offsetY. Example: with scrollX 200 and offsetX 0, canvas x 300 lands at view x 100.
     */
    private void offsetToCanvas(Rect paramRect) {
        int i = -this.scrollX;
        int j = this.offsetX;
        int k = i + j;
        int m = -this.scrollY;
        int n = this.offsetY;
        int i1 = m + n;
        paramRect.offset(k, i1);
    }

    /**
     * Writes the composite to paramString: PNG for a .png ending, JPEG for .jpg or .jpeg, matched
     * case-insensitively, both at quality 100. Any other ending writes nothing. Both suffixes are
     * cut before any check, so the name needs at least five characters. Example: photo.JPEG
     * matches through its last five characters. I/O errors are printed and swallowed.
     */
    private void saveCurrentImage(String paramString) {
        try {
            int i = paramString.length();
            String str1 = paramString.substring(i - 4);
            String str2 = paramString.substring(i - 5);
            if (str1.equalsIgnoreCase(".png")) {
                FileOutputStream localFileOutputStream1 = new FileOutputStream(paramString);
                try {
                    if (this.compositeBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream1)) {
                        localFileOutputStream1.flush();
                    }
                } finally {
                    localFileOutputStream1.close();
                }
            } else if (str1.equalsIgnoreCase(".jpg") || str2.equalsIgnoreCase(".jpeg")) {
                FileOutputStream localFileOutputStream2 = new FileOutputStream(paramString);
                try {
                    if (this.compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream2)) {
                        localFileOutputStream2.flush();
                    }
                } finally {
                    localFileOutputStream2.close();
                }
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * Builds the GraphItem for a tool type and records the type in drawTool, without finishing the
     * previous tool; setDrawTool and addImageAt call finishGraph first. Shapes take
     * shapeStrokeWidth, the normal and brush pens normalPenWidth, and highlighter, brush, spray
     * and color brush brushWidth. The eraser keeps strokeWidth, and text, fills, pictures and
     * region select use 1. Unlisted types build nothing and leave currentTool as it was.
     */
    private void createGraph(DrawToolType paramDrawToolType) {
        int i;
        switch (paramDrawToolType) {
            case DT_LINE:
                this.currentTool = new LineShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ELLIPSE:
                this.currentTool = new EllipseGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_RECTANGLE:
                this.currentTool = new RectBase(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ROUNDRECT:
                this.currentTool = new RoundRectGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_5SIDES:
                this.currentTool = new PentagonShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_6SIDES:
                this.currentTool = new HexagonShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_5STARS:
                this.currentTool = new FivePointStarShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_6STARS:
                this.currentTool = new GearShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_4STARS:
                this.currentTool = new FourPointStarShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_BOOM1:
                this.currentTool = new BurstShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_BOOM2:
                this.currentTool = new Boom2Graph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ERROSYMBOL:
                this.currentTool = new ErrorSymbolGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_RIGHTSYMBOL:
                this.currentTool = new RightSymbolGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_RIGHTARROW:
                this.currentTool = new RightArrowGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_LEFTARROW:
                this.currentTool = new ArrowShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_UPARROW:
                this.currentTool = new UpArrowGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_DOWNARROW:
                this.currentTool = new DownArrowGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_LIGHTING:
                this.currentTool = new StarShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ITRIANGLE:
                this.currentTool = new TriangleShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_LTRIANGLE:
                this.currentTool = new RightTriangleShape(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_DIAMOND:
                this.currentTool = new DiamondGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_BEZIER:
                this.currentTool = new PenStroke(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ROUNDRECTLABEL:
                this.currentTool = new RoundRectLabelGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ELLIPSELABEL:
                this.currentTool = new EllipseLabelGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_CLOUDLABEL:
                this.currentTool = new CloudLabelGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_ERASER:
                this.currentTool = new EraserGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.strokeWidth;
                break;
            case DT_POLYGON:
                this.currentTool = new PolygonGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.shapeStrokeWidth;
                break;
            case DT_NORMALPEN:
            case DT_BRUSH_PEN:
                this.currentTool = new PencilGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.normalPenWidth;
                break;
            case DT_HIGHLIGHTPEN:
                this.currentTool = new HighlighterPen(this.context, this.canvasWidth, this.canvasHeight);
                i = this.brushWidth;
                break;
            case DT_BRUSH:
                this.currentTool = new ImageBrushGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.brushWidth;
                break;
            case DT_SPRAYGUN:
                this.currentTool = new SprayStroke(this.context, this.canvasWidth, this.canvasHeight);
                i = this.brushWidth;
                break;
            case DT_COLORBRUSH:
                this.currentTool = new ColorBrushGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = this.brushWidth;
                break;
            case DT_TEXT:
                this.currentTool = new TextGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = 1;
                break;
            case DT_FLOODFILL:
                this.currentTool = new ShFloodFill(this.context, this.canvasWidth, this.canvasHeight);
                i = 1;
                break;
            case DT_FLOODFILLEX:
                this.currentTool = new FloodFillExGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = 1;
                break;
            case DT_INSERT_PICTURE:
                // Keeps the last real drawing tool in pendingTool, unless the tool before the
                // insert was none or another insert.
                if ((DrawToolType.DT_NONE != this.drawTool) && (DrawToolType.DT_INSERT_PICTURE != this.drawTool)) {
                    this.pendingTool = this.drawTool;
                }
                // Without a picture no ImageGraph is built, and because both callers clear the old
                // tool first, currentTool stays null.
                if (this.insertedPicture != null) {
                    this.currentTool = new ImageGraph(this.context, this.insertedPicture, this.insertPosition, this.canvasWidth, this.canvasHeight);
                    i = 1;
                    break;
                }
                i = 1;
                break;
            case DT_RGNSELECT:
                this.currentTool = new RegionSelectGraph(this.context, this.canvasWidth, this.canvasHeight);
                i = 1;
                break;
            default:
                i = 1;
                break;
        }
        // Width and pen color are applied only when a tool object exists, and strokeWidth then
        // follows the chosen family width.
        if (this.currentTool != null) {
            this.currentTool.setSize(i);
            this.currentTool.setColor(this.penColor);
            this.strokeWidth = i;
        }
        this.drawTool = paramDrawToolType;
        // Switching tools discards any graphs queued for feedback.
        if (this.pendingGraphs != null) {
            synchronized (this.pendingGraphs) {
                this.pendingGraphs.clear();
            }
        }
    }

    /**
     * Sends one in-progress point of the current graph as DATA_MIDDLE, size 64, carrying the event
     * ordinal and the position. flag3 follows isFinished and flag1 follows isPending of
     * currentTool, which must be set.
     */
    private void sendMiddle(MouseEventType paramMouseEventType, Point paramPoint) {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.flag1 = this.currentTool.isPending();
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 64;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_MIDDLE.ordinal();
        if (this.pendingPacket.payload.middleData == null) {
            MiddleData localMiddleData1 = new MiddleData();
            this.pendingPacket.payload.middleData = localMiddleData1;
        }
        this.pendingPacket.payload.middleData.position.x = paramPoint.x;
        this.pendingPacket.payload.middleData.position.y = paramPoint.y;
        this.pendingPacket.payload.middleData.action = paramMouseEventType.ordinal();
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    /**
     * Pulls scrollX back when the visible window would pass the canvas's right edge, and resets it
     * to 0 when the canvas fits in the view. Example: canvas 1000, view 800, scrollX 300: 300 +
     * 800 >= 1000, so scrollX becomes 200. A negative overshoot from panning is left unchanged.
     */
    private void computeStretchOffsetX(int paramInt1, int paramInt2) {
        if (paramInt2 < paramInt1) {
            if (this.scrollX + paramInt2 >= paramInt1) {
                this.scrollX = paramInt1 - paramInt2;
            }
        } else {
            this.scrollX = 0;
        }
    }

    /**
     * Repeats paramBitmap over backCanvas from the top-left, cropping the last row and column at
     * the canvas edge by shrinking both the source and destination rects. m and n count whole
     * tiles per row and column. A count of 0 means the bitmap is larger than the canvas on that
     * axis, and it is drawn once there, cropped to the canvas.
     */
    private void tileBitmap(Bitmap paramBitmap) {
        int j = paramBitmap.getWidth();
        int k = paramBitmap.getHeight();
        Rect localRect1 = new Rect(0, 0, j, k);
        Rect localRect2 = new Rect(localRect1);
        int m = this.canvasWidth / j;
        int n = this.canvasHeight / k;
        if (m <= 0) {
            localRect1.right = this.canvasWidth;
            localRect2.right = this.canvasWidth;
            if (n <= 0) {
                localRect1.bottom = this.canvasHeight;
                localRect2.bottom = this.canvasHeight;
                this.backCanvas.drawBitmap(paramBitmap, localRect1, localRect2, this.drawPaint);
            } else {
                while (localRect2.top < this.canvasHeight) {
                    this.backCanvas.drawBitmap(paramBitmap, localRect1, localRect2, this.drawPaint);
                    localRect2.offset(0, k);
                    if (localRect2.bottom > this.canvasHeight) {
                        localRect2.bottom = this.canvasHeight;
                        localRect1.bottom = localRect2.height();
                    }
                }
            }
        } else if (n <= 0) {
            localRect1.bottom = this.canvasHeight;
            localRect2.bottom = this.canvasHeight;
            while (localRect2.left < this.canvasWidth) {
                this.backCanvas.drawBitmap(paramBitmap, localRect1, localRect2, this.drawPaint);
                localRect2.offset(j, 0);
                if (localRect2.right > this.canvasWidth) {
                    localRect2.right = this.canvasWidth;
                    localRect1.right = localRect2.width();
                }
            }
        } else {
            // Example: a 1000x500 canvas and a 300x200 tile give columns at x 0, 300, 600 and 900,
            // the last 100 wide using the tile's left 100 pixels. Rows fall at y 0, 200 and 400,
            // the last 100 tall. After each row the source width is restored and the destination
            // moves back to x 0.
            while (localRect2.top < this.canvasHeight) {
                while (localRect2.left < this.canvasWidth) {
                    this.backCanvas.drawBitmap(paramBitmap, localRect1, localRect2, this.drawPaint);
                    localRect2.offset(j, 0);
                    if (localRect2.right > this.canvasWidth) {
                        localRect2.right = this.canvasWidth;
                        localRect1.right = localRect2.width();
                    }
                }
                localRect1.right = j;
                localRect2.set(0, localRect2.top, j, localRect2.bottom);
                localRect2.offset(0, k);
                if (localRect2.bottom > this.canvasHeight) {
                    localRect2.bottom = this.canvasHeight;
                    localRect1.bottom = localRect2.height();
                }
            }
        }
    }

    /**
     * Clamps paramRect in place to the canvas and has boardSession render into the layers for that
     * area. A pending size change is passed to the board first, once.
     */
    private void clipAndDraw(Rect paramRect) {
        paramRect.left = Math.max(paramRect.left, 0);
        paramRect.right = Math.min(paramRect.right, this.canvasWidth);
        paramRect.top = Math.max(paramRect.top, 0);
        paramRect.bottom = Math.min(paramRect.bottom, this.canvasHeight);
        if (this.sizeChanged) {
            IntPoint localIntPoint = new IntPoint(this.canvasWidth, this.canvasHeight);
            this.boardSession.setViewWidth(localIntPoint);
            this.sizeChanged = false;
        }
        this.boardSession.drawGraphics(this.compositeBitmap, this.backLayer, this.foreLayer, this.overlayBitmap,
                this.compositeCanvas, this.foreCanvas, this.overlayCanvas, paramRect);
    }

    /**
     * The name becomes the title of later DATA_BEGIN and DATA_INSERTPIC packets and the board's
     * save path.
     */
    private void setFileName(String paramString) {
        this.currentName = paramString;
        this.boardSession.setSavePath(paramString);
    }

    /**
     * Sends DATA_BEGIN for the current tool in the same form as the first-point case of
     * onTouchGraph, but never starts the spray task.
     */
    private void sendBegin(MouseEventType paramMouseEventType, Point paramPoint) {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 140;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_BEGIN.ordinal();
        if (this.pendingPacket.payload.beginData == null) {
            CanvasInfoPacket localCanvasInfoPacket1 = new CanvasInfoPacket();
            this.pendingPacket.payload.beginData = localCanvasInfoPacket1;
        }
        this.pendingPacket.payload.beginData.left = this.drawTool.ordinal();
        this.pendingPacket.payload.beginData.top = paramMouseEventType.ordinal();
        if (this.drawTool.equals(DrawToolType.DT_FLOODFILLEX)) {
            this.pendingPacket.payload.beginData.left = DrawToolType.DT_FLOODFILL.ordinal();
            this.pendingPacket.payload.beginData.width = -1;
        } else {
            this.pendingPacket.payload.beginData.width = this.strokeWidth;
        }
        int n = Color.red(this.penColor);
        int i1 = Color.green(this.penColor);
        int i2 = Color.blue(this.penColor);
        this.pendingPacket.payload.beginData.height = Color.argb(255, i2, i1, n);
        this.pendingPacket.payload.beginData.extra.x = paramPoint.x;
        this.pendingPacket.payload.beginData.extra.y = paramPoint.y;
        this.pendingPacket.payload.beginData.title = this.currentName;
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    /**
     * Sends the full state in two packets. First comes a feedback list built from pendingGraphs
     * plus the board's collectDiscardedItems, if that list is not empty; then a canvas snapshot as
     * sendCanvasFile builds it. paramBoolean refreshes lastStamp from the uptime clock before the
     * snapshot is stamped.
     */
    private void sendCanvasState(boolean paramBoolean) {
        if (this.pendingGraphs != null) {
            synchronized (this.pendingGraphs) {
                ArrayList<OrderedGraph> localArrayList = new ArrayList<>();
                // The copy is taken, and the feedback packet sent, while the pendingGraphs lock is
                // held.
                localArrayList.addAll(this.pendingGraphs);
                localArrayList.addAll(this.boardSession.collectDiscardedItems());
                if (localArrayList.size() > 0) {
                    OrderedGraph localOrderedGraph = new OrderedGraph();
                    buildFeedbackPacket(localArrayList, localOrderedGraph);
                    CanvasPacket localCanvasPacket1 = localOrderedGraph.graph;
                    if (localCanvasPacket1 != null) {
                        this.packetSender.a(new Object[]{localCanvasPacket1});
                    }
                    System.gc();
                }
            }
        }
        if (this.foreLayer != null && this.backLayer != null) {
            ByteArrayOutputStream localByteArrayOutputStream1 = new ByteArrayOutputStream();
            this.foreLayer.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream1);
            int i1 = localByteArrayOutputStream1.size();
            byte[] arrayOfByte1 = new byte[i1];
            byte[] arrayOfByte2 = localByteArrayOutputStream1.toByteArray();
            ByteArrayOutputStream localByteArrayOutputStream2 = new ByteArrayOutputStream();
            this.backLayer.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream2);
            int i2 = localByteArrayOutputStream2.size();
            byte[] arrayOfByte3 = new byte[i2];
            byte[] arrayOfByte4 = localByteArrayOutputStream2.toByteArray();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.type = PanelType.PT_CANVAS_OPTION.ordinal();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag3 = false;
            localCanvasPacket.param1 = 0;
            localCanvasPacket.flag2 = false;
            CanvasOptionData localCanvasOptionData = new CanvasOptionData();
            localCanvasOptionData.type = BoardDataType.DATA_SETCANVASFILE.ordinal();
            CanvasFileData localCanvasFileData = new CanvasFileData();
            localCanvasFileData.saved = false;
            if (paramBoolean) {
                // elapsedRealtime counts milliseconds since boot and is narrowed to int here.
                this.lastStamp = (int) SystemClock.elapsedRealtime();
            }
            // Each layer is sent raw when compression returns its original length, and otherwise
            // from the destination buffer. Raw and compressed lengths of both layers are recorded
            // in the snapshot.
            int i4 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
            int i5 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte4, arrayOfByte3, 2);
            if (i4 == i1) {
                localCanvasFileData.foregroundBytes = arrayOfByte2;
            } else {
                localCanvasFileData.foregroundBytes = arrayOfByte1;
            }
            if (i5 == i2) {
                localCanvasFileData.backgroundBytes = arrayOfByte4;
            } else {
                localCanvasFileData.backgroundBytes = arrayOfByte3;
            }
            localCanvasFileData.fileStamp = this.lastStamp;
            localCanvasFileData.loaded = true;
            localCanvasFileData.backgroundSize = i2;
            localCanvasFileData.backgroundCompressed = i5;
            localCanvasFileData.foregroundSize = i1;
            localCanvasFileData.foregroundCompressed = i4;
            localCanvasFileData.pageIndex = this.boardSession.getPageIndex();
            localCanvasOptionData.canvasFile = localCanvasFileData;
            localCanvasPacket.option = localCanvasOptionData;
            CanvasPacket.getSize();
            // Example: a fore layer of 3000 bytes compressed to 2000 and a back layer of 5000
            // bytes left at 5000 give size 2000 + 88 + 5000 = 7088.
            localCanvasPacket.size = i4 + 88 + i5;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
    }

    /**
     * Sends paramInt as the background color in a DATA_SETBKCLR packet with alpha 255 and red and
     * blue swapped, then reports the tool to show. Example: 0xFF112233 goes out as 0xFF332211.
     */
    private void setPageWidth(int paramInt) {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = true;
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 60;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_SETBKCLR.ordinal();
        if (this.pendingPacket.payload.backgroundColor == null) {
            BackgroundColorData localBackgroundColorData1 = new BackgroundColorData();
            this.pendingPacket.payload.backgroundColor = localBackgroundColorData1;
        }
        this.pendingPacket.payload.backgroundColor.alpha = 255;
        int n = Color.red(paramInt);
        int i1 = Color.green(paramInt);
        int i2 = Color.blue(paramInt);
        this.pendingPacket.payload.backgroundColor.color = Color.argb(255, i2, i1, n);
        this.packetSender.a(new Object[]{this.pendingPacket});
        notifyToolChanged();
    }

    /**
     * Same as computeStretchOffsetX, for the vertical axis and scrollY.
     */
    private void computeStretchOffsetY(int paramInt1, int paramInt2) {
        if (paramInt2 < paramInt1) {
            if (this.scrollY + paramInt2 >= paramInt1) {
                this.scrollY = paramInt1 - paramInt2;
            }
        } else {
            this.scrollY = 0;
        }
    }

    /**
     * Sends paramRect as DATA_EXPANDRECT with size 68, the packet that applyTextEdit builds
     * inline; flag3 follows currentTool.isFinished().
     */
    private void sendExpandRect(Rect paramRect) {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag2 = false;
        this.pendingPacket.param1 = 0;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 68;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_EXPANDRECT.ordinal();
        if (this.pendingPacket.payload.expandRectData == null) {
            RectBlock localRectBlock1 = new RectBlock();
            this.pendingPacket.payload.expandRectData = localRectBlock1;
        }
        this.pendingPacket.payload.expandRectData.rect.left = paramRect.left;
        this.pendingPacket.payload.expandRectData.rect.top = paramRect.top;
        this.pendingPacket.payload.expandRectData.rect.right = paramRect.right;
        this.pendingPacket.payload.expandRectData.rect.bottom = paramRect.bottom;
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    private void onLayoutChanged(boolean paramBoolean) {
        redrawSurface(null);
    }

    /**
     * Returns a copy of paramRect mapped from view to canvas coordinates and clamped to the
     * canvas, leaving paramRect unchanged. Example: with scrollX -5 and offsetX 0, view left 0
     * maps to -5 and is clamped to 0.
     */
    private Rect clipToCanvas(Rect paramRect) {
        Rect localRect = new Rect(paramRect);
        int i = this.scrollX;
        int j = this.offsetX;
        int k = i - j;
        int m = this.scrollY;
        int n = this.offsetY;
        int i1 = m - n;
        localRect.offset(k, i1);
        if (localRect.left <= 0)
            localRect.left = 0;
        if (localRect.top <= 0)
            localRect.top = 0;
        if (localRect.right >= this.canvasWidth)
            localRect.right = this.canvasWidth;
        if (localRect.bottom >= this.canvasHeight)
            localRect.bottom = this.canvasHeight;
        return localRect;
    }

    private void setCanvasLevel(int paramInt) {
        this.boardSession.switchPage(paramInt);
    }

    /**
     * Scrolls against a finger delta, so the canvas follows the finger and scroll decreases by the
     * delta. Each axis moves only when the canvas is larger than the view, clamped to 5 pixels
     * past either edge. Example: canvas 1000 wide, view 800: scrollX stays within -5..205, and
     * from 100 a delta of +30 gives 70.
     */
    private void scrollByDelta(int paramInt1, int paramInt2) {
        int i = -5;
        int j = getWidth();
        int k = getHeight();
        int m = this.scrollX;
        int n = this.scrollY;
        int i1 = m - paramInt1;
        int i2 = n - paramInt2;
        // scrolling may overshoot the canvas edges by 5 pixels
        if (this.canvasWidth > j) {
            if (i1 <= -5) {
                i1 = -5;
            } else if (i1 >= this.canvasWidth - j + 5) {
                i1 = this.canvasWidth - j + 5;
            }
            this.scrollX = i1;
        }
        if (this.canvasHeight > k) {
            // Nested ternary: -5 when i2 is at most -5, the upper limit when i2 is at or past it,
            // and i2 otherwise.
            this.scrollY = i2 > -5 ? i2 >= this.canvasHeight - k + 5 ? this.canvasHeight - k + 5 : i2 : i;
        }
        redrawSurface(null);
    }

    /**
     * Ends the current graph. If it has started, a text tool sends its bitmap and other tools send
     * DATA_FINISH, then its bounds are repainted, in view coordinates, when paramBoolean is true.
     * currentTool is cleared under graphLock even when the graph never started. With no current
     * tool, only insertPending and the spray timer are reset.
     */
    private void finishGraph(boolean paramBoolean) {
        if (this.currentTool != null) {
            if (this.currentTool.isStarted()) {
                // The bounds are read before the finish is sent and before currentTool is cleared.
                Rect localRect = this.currentTool.getBounds();
                if (DrawToolType.DT_TEXT == this.drawTool) {
                    sendTextGraph();
                } else {
                    this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
                    this.pendingPacket.id = this.ownerId;
                    this.pendingPacket.flag1 = false;
                    this.pendingPacket.flag3 = true;
                    this.pendingPacket.param1 = 0;
                    this.pendingPacket.flag2 = false;
                    CanvasPacket localCanvasPacket1 = this.pendingPacket;
                    CanvasPacket.getSize();
                    localCanvasPacket1.size = 56;
                    if (this.pendingPacket.payload == null) {
                        CanvasPayload localCanvasPayload1 = new CanvasPayload();
                        this.pendingPacket.payload = localCanvasPayload1;
                    }
                    this.pendingPacket.payload.dataType = BoardDataType.DATA_FINISH.ordinal();
                    if (this.pendingPacket.payload.finishData == null) {
                        IntMessage localIntMessage1 = new IntMessage();
                        this.pendingPacket.payload.finishData = localIntMessage1;
                    }
                    this.packetSender.a(new Object[]{this.pendingPacket});
                }
                commitSelection();
                if (paramBoolean) {
                    offsetToCanvas(localRect);
                    redrawSurface(localRect);
                }
            }
            synchronized (this.graphLock) {
                this.currentTool = null;
            }
        }
        this.insertPending = false;
        // Cancelling stops further spray bursts, and purge removes the cancelled task from the
        // timer queue.
        if (this.sprayTask != null) {
            this.sprayTask.cancel();
            this.sprayTask = null;
        }
        this.timer.purge();
    }

    private void setOwnerId(int paramInt) {
        this.ownerId = paramInt;
    }

    /**
     * Sends the composite scaled to paramInt1 x paramInt2 as a PNG thumbnail packet, with the
     * target size in param1 and param2. Nothing is sent while the overlay bitmap does not exist.
     * Size is the header plus the PNG length plus 16.
     */
    private void sendThumbnail(int paramInt1, int paramInt2) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        if (this.overlayBitmap != null) {
            Bitmap.createScaledBitmap(this.compositeBitmap, paramInt1, paramInt2, true).compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
            int i = localByteArrayOutputStream.size();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            int k = CanvasPacket.getSize() + i + 16;
            localCanvasPacket.type = PanelType.PT_CANVAS_THUMBNAIL.ordinal();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag3 = false;
            localCanvasPacket.param1 = 0;
            localCanvasPacket.flag2 = false;
            localCanvasPacket.size = k;
            ThumbnailData localThumbnailData = new ThumbnailData();
            localThumbnailData.dataSize = i;
            localThumbnailData.param1 = paramInt1;
            localThumbnailData.param2 = paramInt2;
            localThumbnailData.data = localByteArrayOutputStream.toByteArray();
            localCanvasPacket.thumbnail = localThumbnailData;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
    }

    /**
     * Changes the canvas to paramRect's size. When layers exist, fore and back are copied into new
     * bitmaps at the offsets computeStretchOffset describes, composite and overlay are rebuilt,
     * and the old bitmaps are recycled; then scroll and centering are recomputed and the view
     * repainted. Example: 800x600 to 1000x600 with STRETCH_LT draws the old content at x 200, and
     * shrinking to 700 drops the left 100 columns.
     */
    private void resizeCanvas(Rect paramRect) {
        this.sizeChanged = true;
        this.canvasWidth = paramRect.width();
        this.canvasHeight = paramRect.height();
        if (this.foreLayer != null) {
            IntPoint localIntPoint1 = new IntPoint(this.foreLayer.getWidth(), this.foreLayer.getHeight());
            IntPoint localIntPoint2 = new IntPoint(paramRect.width(), paramRect.height());
            Point localPoint1 = new Point(0, 0);
            Point localPoint2 = new Point(0, 0);
            switch (this.stretchMode) {
                case STRETCH_NONE:
                case STRETCH_RB:
                case STRETCH_BC:
                case STRETCH_RC:
                    localPoint2.y = 0;
                    localPoint2.x = 0;
                    localPoint1.y = 0;
                    localPoint1.x = 0;
                    break;
                case STRETCH_LC:
                case STRETCH_LT:
                case STRETCH_TC:
                    if (localIntPoint2.pointX > localIntPoint1.pointX) {
                        localPoint2.x = localIntPoint2.pointX - localIntPoint1.pointX;
                    } else {
                        localPoint1.x = localIntPoint1.pointX - localIntPoint2.pointX;
                    }
                    if (localIntPoint2.pointY > localIntPoint1.pointY) {
                        localPoint2.y = localIntPoint2.pointY - localIntPoint1.pointY;
                        break;
                    }
                    localPoint1.y = localIntPoint1.pointY - localIntPoint2.pointY;
                    break;
                case STRETCH_LB:
                    if (localIntPoint2.pointX > localIntPoint1.pointX) {
                        localPoint2.x = localIntPoint2.pointX - localIntPoint1.pointX;
                        break;
                    }
                    localPoint1.x = localIntPoint1.pointX - localIntPoint2.pointX;
                    break;
                case STRETCH_RT:
                    if (localIntPoint2.pointY > localIntPoint1.pointY) {
                        localPoint2.y = localIntPoint2.pointY - localIntPoint1.pointY;
                        break;
                    }
                    localPoint1.y = localIntPoint1.pointY - localIntPoint2.pointY;
                    break;
                default:
                    break;
            }
            // The source runs from the crop origin to the old bitmap's edge, and the destination
            // has the same size at the paste origin.
            Rect localRect1 = new Rect(localPoint1.x, localPoint1.y, this.foreLayer.getWidth(), this.foreLayer.getHeight());
            Rect localRect2 = new Rect(localPoint2.x, localPoint2.y, localPoint2.x + localRect1.width(), localPoint2.y + localRect1.height());
            Bitmap localBitmap1 = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas1 = new Canvas(localBitmap1);
            localCanvas1.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
            this.foreLayer.recycle();
            this.foreLayer = localBitmap1;
            this.foreCanvas = localCanvas1;
            Bitmap localBitmap2 = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas2 = new Canvas(localBitmap2);
            // The back layer uses the same rects as the fore layer, so both move together;
            // backLayer must exist whenever foreLayer does.
            localCanvas2.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
            this.backLayer.recycle();
            this.backLayer = localBitmap2;
            this.backCanvas = localCanvas2;
            this.compositeBitmap.recycle();
            this.compositeBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            this.compositeCanvas = null;
            this.compositeCanvas = new Canvas(this.compositeBitmap);
            this.compositeCanvas.drawColor(-1);
            this.compositeCanvas.drawBitmap(this.backLayer, paramRect, paramRect, this.drawPaint);
            this.compositeCanvas.drawBitmap(this.foreLayer, paramRect, paramRect, this.drawPaint);
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
            this.overlayBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            this.overlayCanvas = null;
            this.overlayCanvas = new Canvas(this.overlayBitmap);
            this.overlayCanvas.drawColor(0);
        }
        computeStretchOffsetX(this.canvasWidth, getWidth());
        computeStretchOffsetY(this.canvasHeight, getHeight());
        computeCenterOffset(getWidth(), getHeight());
        redrawSurface(null);
    }

    /**
     * Sends a snapshot of both layers as DATA_SETCANVASFILE, stamped with lastStamp and the
     * board's page index; this is the snapshot half of sendCanvasState. Nothing is sent until both
     * layers exist.
     */
    private void sendCanvasFile(boolean paramBoolean) {
        if (this.foreLayer != null && this.backLayer != null) {
            ByteArrayOutputStream localByteArrayOutputStream1 = new ByteArrayOutputStream();
            this.foreLayer.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream1);
            int i1 = localByteArrayOutputStream1.size();
            byte[] arrayOfByte1 = new byte[i1];
            byte[] arrayOfByte2 = localByteArrayOutputStream1.toByteArray();
            ByteArrayOutputStream localByteArrayOutputStream2 = new ByteArrayOutputStream();
            this.backLayer.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream2);
            int i2 = localByteArrayOutputStream2.size();
            byte[] arrayOfByte3 = new byte[i2];
            byte[] arrayOfByte4 = localByteArrayOutputStream2.toByteArray();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.type = PanelType.PT_CANVAS_OPTION.ordinal();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag3 = false;
            localCanvasPacket.param1 = 0;
            localCanvasPacket.flag2 = false;
            CanvasOptionData localCanvasOptionData = new CanvasOptionData();
            localCanvasOptionData.type = BoardDataType.DATA_SETCANVASFILE.ordinal();
            CanvasFileData localCanvasFileData = new CanvasFileData();
            localCanvasFileData.saved = false;
            if (paramBoolean) {
                this.lastStamp = (int) SystemClock.elapsedRealtime();
            }
            int i4 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
            int i5 = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte4, arrayOfByte3, 2);
            if (i4 == i1) {
                localCanvasFileData.foregroundBytes = arrayOfByte2;
            } else {
                localCanvasFileData.foregroundBytes = arrayOfByte1;
            }
            if (i5 == i2) {
                localCanvasFileData.backgroundBytes = arrayOfByte4;
            } else {
                localCanvasFileData.backgroundBytes = arrayOfByte3;
            }
            localCanvasFileData.fileStamp = this.lastStamp;
            localCanvasFileData.loaded = true;
            localCanvasFileData.backgroundSize = i2;
            localCanvasFileData.backgroundCompressed = i5;
            localCanvasFileData.foregroundSize = i1;
            localCanvasFileData.foregroundCompressed = i4;
            localCanvasFileData.pageIndex = this.boardSession.getPageIndex();
            localCanvasOptionData.canvasFile = localCanvasFileData;
            localCanvasPacket.option = localCanvasOptionData;
            CanvasPacket.getSize();
            localCanvasPacket.size = i4 + 88 + i5;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
    }

    private void setLastStamp(int paramInt) {
        this.lastStamp = paramInt;
    }

    /**
     * Same bitmap work as resizeCanvas, but canvasWidth, canvasHeight, sizeChanged, scroll and
     * centering are left alone and nothing is repainted.
     */
    private void resizeForeLayers(Rect paramRect) {
        if (this.foreLayer != null) {
            IntPoint localIntPoint1 = new IntPoint(this.foreLayer.getWidth(), this.foreLayer.getHeight());
            IntPoint localIntPoint2 = new IntPoint(paramRect.width(), paramRect.height());
            Point localPoint1 = new Point(0, 0);
            Point localPoint2 = new Point(0, 0);
            switch (this.stretchMode) {
                case STRETCH_NONE:
                case STRETCH_RB:
                case STRETCH_BC:
                case STRETCH_RC:
                    localPoint2.y = 0;
                    localPoint2.x = 0;
                    localPoint1.y = 0;
                    localPoint1.x = 0;
                    break;
                case STRETCH_LC:
                case STRETCH_LT:
                case STRETCH_TC:
                    if (localIntPoint2.pointX > localIntPoint1.pointX) {
                        localPoint2.x = localIntPoint2.pointX - localIntPoint1.pointX;
                    } else {
                        localPoint1.x = localIntPoint1.pointX - localIntPoint2.pointX;
                    }
                    if (localIntPoint2.pointY > localIntPoint1.pointY) {
                        localPoint2.y = localIntPoint2.pointY - localIntPoint1.pointY;
                        break;
                    }
                    localPoint1.y = localIntPoint1.pointY - localIntPoint2.pointY;
                    break;
                case STRETCH_LB:
                    if (localIntPoint2.pointX > localIntPoint1.pointX) {
                        localPoint2.x = localIntPoint2.pointX - localIntPoint1.pointX;
                        break;
                    }
                    localPoint1.x = localIntPoint1.pointX - localIntPoint2.pointX;
                    break;
                case STRETCH_RT:
                    if (localIntPoint2.pointY > localIntPoint1.pointY) {
                        localPoint2.y = localIntPoint2.pointY - localIntPoint1.pointY;
                        break;
                    }
                    localPoint1.y = localIntPoint1.pointY - localIntPoint2.pointY;
                    break;
                default:
                    break;
            }
            Rect localRect1 = new Rect(localPoint1.x, localPoint1.y, this.foreLayer.getWidth(), this.foreLayer.getHeight());
            Rect localRect2 = new Rect(localPoint2.x, localPoint2.y, localPoint2.x + localRect1.width(), localPoint2.y + localRect1.height());
            Bitmap localBitmap1 = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas1 = new Canvas(localBitmap1);
            localCanvas1.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
            this.foreLayer.recycle();
            this.foreLayer = localBitmap1;
            this.foreCanvas = localCanvas1;
            Bitmap localBitmap2 = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas2 = new Canvas(localBitmap2);
            localCanvas2.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
            this.backLayer.recycle();
            this.backLayer = localBitmap2;
            this.backCanvas = localCanvas2;
            this.compositeBitmap.recycle();
            this.compositeBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            this.compositeCanvas = null;
            this.compositeCanvas = new Canvas(this.compositeBitmap);
            this.compositeCanvas.drawColor(-1);
            this.compositeCanvas.drawBitmap(this.backLayer, paramRect, paramRect, this.drawPaint);
            this.compositeCanvas.drawBitmap(this.foreLayer, paramRect, paramRect, this.drawPaint);
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
            this.overlayBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
            this.overlayCanvas = null;
            this.overlayCanvas = new Canvas(this.overlayBitmap);
            this.overlayCanvas.drawColor(0);
        }
    }

    /**
     * Static, package-visible form of sendSprayPoints acting on paramDrawCanvas, so code that
     * holds a DrawCanvas reference outside its instance methods can emit a spray burst.
     */
    static void sendSprayPointsFor(DrawCanvas paramDrawCanvas) {
        Rect localRect1 = new Rect(0, 0, 0, 0);
        Rect localRect2 = new Rect(0, 0, 0, 0);
        paramDrawCanvas.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        paramDrawCanvas.pendingPacket.id = paramDrawCanvas.ownerId;
        paramDrawCanvas.pendingPacket.flag1 = false;
        paramDrawCanvas.pendingPacket.flag3 = paramDrawCanvas.currentTool.isFinished();
        paramDrawCanvas.pendingPacket.param1 = 0;
        paramDrawCanvas.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket = paramDrawCanvas.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket.size = 856;
        if (paramDrawCanvas.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            paramDrawCanvas.pendingPacket.payload = localCanvasPayload1;
        }
        paramDrawCanvas.pendingPacket.payload.dataType = BoardDataType.DATA_COMPRESS_MIDDLE.ordinal();
        if (paramDrawCanvas.pendingPacket.payload.compressMiddleData == null) {
            PageTable localPageTable1 = new PageTable();
            paramDrawCanvas.pendingPacket.payload.compressMiddleData = localPageTable1;
        }
        paramDrawCanvas.pendingPacket.payload.compressMiddleData.pageCount = MouseEventType.MS_LBTNMOUSE.ordinal();
        // Same 100-dot scatter, clamping and packet layout as in sendSprayPoints.
        for (int n = 0; n < 100; n++) {
            double d1 = Math.random() * paramDrawCanvas.brushWidth / 2.0;
            double d2 = 360.0 * Math.random();
            double d3 = paramDrawCanvas.lastPoint.x + Math.cos(d2) * d1;
            double d4 = d1 * Math.sin(d2) + paramDrawCanvas.lastPoint.y;
            if (d3 <= 0.0D) {
                d3 = 0.0D;
            } else if (d3 >= paramDrawCanvas.canvasWidth) {
                d3 = paramDrawCanvas.canvasWidth - 1;
            }
            if (d4 <= 0.0D) {
                d4 = 0.0D;
            } else if (d4 >= paramDrawCanvas.canvasHeight) {
                d4 = paramDrawCanvas.canvasHeight - 1;
            }
            paramDrawCanvas.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, new Point((int) d3, (int) d4), localRect1, true);
            paramDrawCanvas.pendingPacket.payload.compressMiddleData.pages[n].x = ((int) d3);
            paramDrawCanvas.pendingPacket.payload.compressMiddleData.pages[n].y = ((int) d4);
            localRect2.union(localRect1);
        }
        paramDrawCanvas.packetSender.a(new Object[]{paramDrawCanvas.pendingPacket});
    }

    private void setManagerFlag(boolean paramBoolean) {
        this.boardSession.setDraw(paramBoolean);
    }

    private DrawToolType getPendingTool() {
        return this.pendingTool;
    }

    /**
     * Same DATA_SETBKCLR packet as setPageWidth, with red and blue swapped and alpha 255, but
     * without the notifyToolChanged call.
     */
    private void sendBackgroundColorOnly(int paramInt) {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.id = this.ownerId;
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = true;
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 60;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_SETBKCLR.ordinal();
        if (this.pendingPacket.payload.backgroundColor == null) {
            BackgroundColorData localBackgroundColorData1 = new BackgroundColorData();
            this.pendingPacket.payload.backgroundColor = localBackgroundColorData1;
        }
        this.pendingPacket.payload.backgroundColor.alpha = 255;
        int n = Color.red(paramInt);
        int i1 = Color.green(paramInt);
        int i2 = Color.blue(paramInt);
        this.pendingPacket.payload.backgroundColor.color = Color.argb(255, i2, i1, n);
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    private void setManagerEnabled(boolean paramBoolean) {
        this.boardSession.setGraphLock(paramBoolean);
    }

    private DrawToolType getDrawTool() {
        return this.drawTool;
    }

    /**
     * Sets the owner whose entries applyGraphList skips and passes the same value to
     * boardSession.setPage.
     */
    private void setLocalOwner(int paramInt) {
        this.localOwner = paramInt;
        this.boardSession.setPage(paramInt);
    }

    /**
     * Completes a multi-point graph when the tool is settled or the tool type is Bezier or
     * polygon. The tool is marked finished and a DATA_DELETE packet of size 52 is sent. If the
     * tool then reports finished, its bounds are repainted and resetTool builds a fresh tool. A
     * full repaint follows.
     */
    private void finishPolygonOrBezier() {
        if (this.currentTool != null && (this.currentTool.isSettled() || this.drawTool == DrawToolType.DT_BEZIER
                || this.drawTool == DrawToolType.DT_POLYGON)) {
            this.currentTool.setFinished(true);
            this.currentTool.getBounds();
            this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
            this.pendingPacket.id = this.ownerId;
            this.pendingPacket.flag3 = true;
            this.pendingPacket.flag1 = false;
            this.pendingPacket.param1 = 0;
            this.pendingPacket.flag2 = false;
            CanvasPacket.getSize();
            this.pendingPacket.size = 52;
            // A new payload replaces the one in pendingPacket, so its lazily created sections are
            // dropped and later senders create them again.
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            localCanvasPayload1.dataType = BoardDataType.DATA_DELETE.ordinal();
            this.pendingPacket.payload = localCanvasPayload1;
            this.packetSender.a(new Object[]{this.pendingPacket});
            if (this.currentTool.isFinished()) {
                commitSelection();
                resetTool();
            }
            redrawSurface(null);
        }
    }

    /**
     * Clears the board, resets receivedCount and returns to page 0, then repaints; the layers
     * themselves are not cleared here.
     */
    private void clearBoard() {
        this.boardSession.clearAll();
        this.receivedCount = 0;
        this.boardSession.switchPage(0);
        redrawSurface(null);
    }

    private boolean hasBackgroundLoaded() {
        return this.hasBackground;
    }

    private void resetWidths() {
        this.shapeStrokeWidth = 1;
        this.brushWidth = 8;
        this.normalPenWidth = 4;
    }

    /**
     * Sets each queued graph's param3 to its list index and its param2 to 0, under the list lock;
     * every entry must carry a graph.
     */
    private void renumberGraphs() {
        synchronized (this.pendingGraphs) {
            for (int i = 0; i < this.pendingGraphs.size(); i++) {
                this.pendingGraphs.get(i).graph.param3 = i;
                this.pendingGraphs.get(i).graph.param2 = 0;
            }
        }
    }

    private boolean isManagerBusy() {
        return this.boardSession.isEmpty();
    }

    private void clearPending() {
        if (this.pendingGraphs != null)
            synchronized (this.pendingGraphs) {
                this.pendingGraphs.clear();
            }
    }

    /**
     * Repaints the current tool's bounds once the tool has at least one point.
     */
    private void commitSelection() {
        if (this.currentTool != null) {
            int i = this.currentTool.getPointCount();
            if (i > 0) {
                Rect localRect = this.currentTool.getBounds();
                redrawSurface(localRect);
            }
        }
    }

    private int getStrokeWidth() {
        return this.strokeWidth;
    }

    private int getPenColor() {
        return this.penColor;
    }

    /**
     * Repaints everything that received packets changed since the last call, then empties the
     * accumulated rect.
     */
    private void refreshPaintRect() {
        redrawSurface(this.receivedDirty);
        this.receivedDirty.setEmpty();
    }

    /**
     * Feedback half of sendCanvasState: sends queued graphs plus the board's discarded items as
     * one packet, if there are any.
     */
    private void sendPendingGraphs() {
        if (this.pendingGraphs != null) {
            synchronized (this.pendingGraphs) {
                ArrayList<OrderedGraph> localArrayList = new ArrayList<>();
                localArrayList.addAll(this.pendingGraphs);
                localArrayList.addAll(this.boardSession.collectDiscardedItems());
                if (localArrayList.size() > 0) {
                    OrderedGraph localOrderedGraph = new OrderedGraph();
                    buildFeedbackPacket(localArrayList, localOrderedGraph);
                    CanvasPacket localCanvasPacket = localOrderedGraph.graph;
                    if (localCanvasPacket != null) {
                        this.packetSender.a(new Object[]{localCanvasPacket});
                    }
                    System.gc();
                }
            }
        }
    }

    /**
     * Sends the fore layer alone as DATA_SETFOREPIC, compressed as the other bitmap senders do;
     * applyCanvasOption and applyPacket handle this type on receipt. Size is compressedLength +
     * CanvasPacket.getSize() + 16.
     */
    private void sendForegroundCompressed() {
        if (this.foreLayer != null) {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            this.foreLayer.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
            int i = localByteArrayOutputStream.size();
            byte[] arrayOfByte1 = new byte[i];
            byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
            CanvasPacket localCanvasPacket = new CanvasPacket();
            localCanvasPacket.type = PanelType.PT_CANVAS_OPTION.ordinal();
            localCanvasPacket.id = this.ownerId;
            localCanvasPacket.flag1 = false;
            localCanvasPacket.flag2 = false;
            CanvasOptionData localCanvasOptionData = new CanvasOptionData();
            localCanvasOptionData.type = BoardDataType.DATA_SETFOREPIC.ordinal();
            ForePicData localForePicData = new ForePicData();
            localForePicData.compressedLength = i;
            localForePicData.length = i;
            localCanvasOptionData.forePicture = localForePicData;
            int j = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte2, arrayOfByte1, 2);
            localForePicData.compressedLength = j;
            if (localForePicData.compressedLength == localForePicData.length) {
                localForePicData.data = arrayOfByte2;
            } else {
                localForePicData.data = arrayOfByte1;
            }
            localCanvasPacket.size = localForePicData.compressedLength + CanvasPacket.getSize() + 4 + 12;
            localCanvasPacket.option = localCanvasOptionData;
            this.packetSender.a(new Object[]{localCanvasPacket});
            System.gc();
        }
    }

    private int getLastStamp() {
        return this.lastStamp;
    }

    /**
     * Sends the text tool's rendered bitmap as a finished DATA_FILLTEXT packet. It only logs when
     * currentTool is not a TextGraph, and sends nothing when the tool has no bitmap yet. The PNG
     * is sent without JNIJTCCompress, with size PNG length + 8 + CanvasPacket.getSize().
     */
    private void sendTextGraph() {
        if (!(this.currentTool instanceof TextGraph)) {
            Log.e("shareboard", "sendTextGraphData erro");
        } else {
            Bitmap localBitmap1 = ((TextGraph) this.currentTool).getBitmap();
            if (localBitmap1 != null) {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                localBitmap1.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
                int i = localByteArrayOutputStream.size();
                CanvasPacket localCanvasPacket = new CanvasPacket();
                localCanvasPacket.id = this.ownerId;
                localCanvasPacket.type = PanelType.PT_GRAPH.ordinal();
                localCanvasPacket.flag1 = false;
                localCanvasPacket.flag3 = true;
                localCanvasPacket.param1 = 0;
                localCanvasPacket.flag2 = false;
                localCanvasPacket.size = i + 4 + 4 + CanvasPacket.getSize();
                CanvasPayload localCanvasPayload = new CanvasPayload();
                localCanvasPacket.payload = localCanvasPayload;
                localCanvasPayload.dataType = BoardDataType.DATA_FILLTEXT.ordinal();
                ByteBlob localByteBlob = new ByteBlob();
                localCanvasPayload.fillTextData = localByteBlob;
                localByteBlob.length = i;
                localByteBlob.data = localByteArrayOutputStream.toByteArray();
                this.packetSender.a(new Object[]{localCanvasPacket});
                System.gc();
            }
        }
    }

    /**
     * Sends strokeWidth as DATA_SETWIDTH, size 56; flag3 follows currentTool.isFinished(), so a
     * tool must exist.
     */
    private void sendStrokeWidth() {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 56;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_SETWIDTH.ordinal();
        if (this.pendingPacket.payload.widthData == null) {
            SetWidthData localSetWidthData1 = new SetWidthData();
            this.pendingPacket.payload.widthData = localSetWidthData1;
        }
        this.pendingPacket.payload.widthData.width = this.strokeWidth;
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    /**
     * Sends penColor as DATA_SETCLR with red and blue swapped and alpha 255, the same body
     * setPenColor builds inline.
     */
    private void sendPenColor() {
        this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
        this.pendingPacket.flag1 = false;
        this.pendingPacket.flag3 = this.currentTool.isFinished();
        this.pendingPacket.param1 = 0;
        this.pendingPacket.flag2 = false;
        CanvasPacket localCanvasPacket1 = this.pendingPacket;
        CanvasPacket.getSize();
        localCanvasPacket1.size = 56;
        if (this.pendingPacket.payload == null) {
            CanvasPayload localCanvasPayload1 = new CanvasPayload();
            this.pendingPacket.payload = localCanvasPayload1;
        }
        this.pendingPacket.payload.dataType = BoardDataType.DATA_SETCLR.ordinal();
        if (this.pendingPacket.payload.colorData == null) {
            ColorPacket localColorPacket1 = new ColorPacket();
            this.pendingPacket.payload.colorData = localColorPacket1;
        }
        int n = Color.red(this.penColor);
        int i1 = Color.green(this.penColor);
        int i2 = Color.blue(this.penColor);
        this.pendingPacket.payload.colorData.color = Color.argb(255, i2, i1, n);
        this.packetSender.a(new Object[]{this.pendingPacket});
    }

    public final Bitmap getCanvasBitmap() {
        return this.compositeBitmap;
    }

    /**
     * Stores the pen color, applies it to the current tool, and repaints the tool's bounds.
     * DATA_SETCLR is sent only when the tool already has points; before the first point, the color
     * travels inside the DATA_BEGIN packet instead.
     */
    public final void setPenColor(int paramInt) {
        this.penColor = paramInt;
        if (this.currentTool != null) {
            this.currentTool.setColor(paramInt);
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            if (this.currentTool.getPointCount() > 0) {
                this.pendingPacket.type = PanelType.PT_GRAPH.ordinal();
                this.pendingPacket.flag1 = false;
                this.pendingPacket.flag3 = this.currentTool.isFinished();
                this.pendingPacket.param1 = 0;
                this.pendingPacket.flag2 = false;
                CanvasPacket localCanvasPacket1 = this.pendingPacket;
                CanvasPacket.getSize();
                localCanvasPacket1.size = 56;
                if (this.pendingPacket.payload == null) {
                    CanvasPayload localCanvasPayload1 = new CanvasPayload();
                    this.pendingPacket.payload = localCanvasPayload1;
                }
                this.pendingPacket.payload.dataType = BoardDataType.DATA_SETCLR.ordinal();
                if (this.pendingPacket.payload.colorData == null) {
                    ColorPacket localColorPacket1 = new ColorPacket();
                    this.pendingPacket.payload.colorData = localColorPacket1;
                }
                int n = Color.red(this.penColor);
                int i1 = Color.green(this.penColor);
                int i2 = Color.blue(this.penColor);
                this.pendingPacket.payload.colorData.color = Color.argb(255, i2, i1, n);
                this.packetSender.a(new Object[]{this.pendingPacket});
            }
        }
    }

    /**
     * Creates each of the four layers that is missing, at paramInt1 x paramInt2, and records that
     * as the canvas size; existing layers keep their size. Back starts filled with -1, fore
     * transparent, and the composite gets back copied in. Creating the overlay also erases the
     * composite to -1 and copies back into the overlay. drawPaint is made only along with a new
     * fore layer, while fillPaint is rebuilt on every call.
     */
    public final void ensureLayers(int paramInt1, int paramInt2) {
        if (this.foreLayer == null) {
            this.foreLayer = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
            if (this.foreLayer != null) {
                this.foreCanvas = new Canvas();
                this.foreCanvas.setBitmap(this.foreLayer);
                this.foreCanvas.drawColor(0);
                this.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
        }
        if (this.backLayer == null) {
            this.backLayer = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
            if (this.backLayer != null) {
                this.backCanvas = new Canvas();
                this.backCanvas.setBitmap(this.backLayer);
                this.backCanvas.drawColor(-1);
            }
        }
        if (this.compositeBitmap == null) {
            this.compositeBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
            if (this.compositeBitmap != null) {
                this.compositeCanvas = new Canvas();
                this.compositeCanvas.setBitmap(this.compositeBitmap);
                this.compositeCanvas.drawColor(0);
                this.compositeCanvas.drawBitmap(this.backLayer, 0.0F, 0.0F, this.drawPaint);
            }
        }
        if (this.overlayBitmap == null) {
            this.overlayBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
            this.compositeBitmap.eraseColor(-1);
            if (this.overlayBitmap != null) {
                this.overlayCanvas = new Canvas();
                this.overlayCanvas.setBitmap(this.overlayBitmap);
                this.overlayCanvas.drawBitmap(this.backLayer, 0.0F, 0.0F, this.drawPaint);
            }
        }
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.backgroundColor);
        this.insertPending = false;
        this.canvasWidth = paramInt1;
        this.canvasHeight = paramInt2;
    }

    /**
     * Starts placing paramBitmap at the canvas origin, scaled by the ImageGraph's fitToView, and
     * repaints it; the picture is not sent here. A settled tool reports its cursor.
     */
    public final void insertBitmapAndEdit(Bitmap paramBitmap) {
        if (paramBitmap != null) {
            this.insertPosition.x = 0.0F;
            this.insertPosition.y = 0.0F;
            this.insertedPicture = paramBitmap;
            setDrawTool(DrawToolType.DT_INSERT_PICTURE);
            ((ImageGraph) this.currentTool).fitToView();
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            if (this.currentTool.isSettled())
                notifyTextPosition();
        }
    }

    /**
     * Sends a flood-fill result bitmap as DATA_FLOODFILL_BMP with paramInt in param1. A null
     * bitmap, or one whose packet would pass the limit, goes out with length 0 and no data, and
     * the oversize case shows a toast. Example: a 3,000,000-byte PNG fails the check and is sent
     * empty with size 60, while a 500,000-byte PNG compressed to 400,000 gives size 400,060.
     */
    @Override
    public final void addImage(Bitmap paramBitmap, int paramInt) {
        byte[] arrayOfByte1 = null;
        int m;
        if (paramBitmap != null) {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            paramBitmap.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
            m = localByteArrayOutputStream.size();
            arrayOfByte1 = localByteArrayOutputStream.toByteArray();
            // the packet must stay below the 2 MB transfer buffer
            if (2097152 < m + 4 + 80 + CanvasPacket.getSize()) {
                Toast localToast = Toast.makeText(this.context, R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
                localToast.setGravity(Gravity.CENTER, 0, 0);
                localToast.show();
                // With m at 0, the compression step below is skipped and the payload carries no
                // bytes.
                m = 0;
            }
        } else {
            m = 0;
        }
        CanvasPacket localCanvasPacket = new CanvasPacket();
        localCanvasPacket.id = this.ownerId;
        localCanvasPacket.type = PanelType.PT_GRAPH.ordinal();
        localCanvasPacket.flag3 = true;
        localCanvasPacket.flag1 = false;
        localCanvasPacket.param1 = paramInt;
        localCanvasPacket.flag2 = false;
        CanvasPacket.getSize();
        localCanvasPacket.size = 64;
        CanvasPayload localCanvasPayload = new CanvasPayload();
        localCanvasPacket.payload = localCanvasPayload;
        localCanvasPayload.dataType = BoardDataType.DATA_FLOODFILL_BMP.ordinal();
        CompressedPayload localCompressedPayload = new CompressedPayload();
        localCanvasPayload.floodFillBmpData = localCompressedPayload;
        localCompressedPayload.compressedLength = m;
        localCompressedPayload.length = m;
        if (m > 0) {
            byte[] arrayOfByte2 = new byte[m];
            localCompressedPayload.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(arrayOfByte1, arrayOfByte2, 2);
            if (localCompressedPayload.compressedLength == localCompressedPayload.length) {
                localCompressedPayload.data = arrayOfByte1;
            } else {
                localCompressedPayload.data = arrayOfByte2;
            }
        }
        CanvasPacket.getSize();
        localCanvasPacket.size = localCompressedPayload.compressedLength + 60;
        this.packetSender.a(new Object[]{localCanvasPacket});
        System.gc();
    }

    /**
     * Listener callback that places a picture at (paramInt1, paramInt2) and sends it. The previous
     * graph is finished without a repaint, and the insert tool is built directly with createGraph,
     * so toolSelectedNotifier does not fire. insertPending makes the next resetTool continue with
     * region selection.
     */
    @Override
    public final void addImageAt(Bitmap paramBitmap, int paramInt1, int paramInt2) {
        if (paramBitmap != null) {
            this.insertPosition.x = paramInt1;
            this.insertPosition.y = paramInt2;
            this.insertedPicture = paramBitmap;
            finishGraph(false);
            createGraph(DrawToolType.DT_INSERT_PICTURE);
            this.insertPending = true;
            Point localPoint = new Point(paramInt1, paramInt2);
            sendInsertPicture(this.insertedPicture, localPoint);
        }
    }

    /**
     * Repaints paramRect of the view, or the whole canvas area when it is null, under the
     * surfaceHolder lock. The area is mapped to canvas coordinates and clamped, the composite is
     * copied into the overlay there, and the current tool draws on top. The overlay's scroll
     * window is then drawn into the centered view rect, trimmed at canvas edges, and the rest of
     * the view is painted with fillPaint. If lockCanvas returns null, as it does without a
     * surface, nothing is drawn.
     */
    public final void redrawSurface(Rect paramRect) {
        synchronized (this.surfaceHolder) {
            Canvas localCanvas1;
            if (paramRect == null) {
                localCanvas1 = this.surfaceHolder.lockCanvas();
                // A null rect means the view area inside the centering margins.
                paramRect = new Rect(this.offsetX, this.offsetY, getWidth() - this.offsetX, getHeight() - this.offsetY);
            } else {
                localCanvas1 = this.surfaceHolder.lockCanvas(paramRect);
            }
            if (localCanvas1 != null) {
                Rect localRect1 = new Rect(paramRect);
                int i = this.scrollX;
                int j = this.offsetX;
                int k = i - j;
                int m = this.scrollY;
                int n = this.offsetY;
                int i1 = m - n;
                localRect1.offset(k, i1);
                if (localRect1.left <= 0)
                    localRect1.left = 0;
                if (localRect1.top <= 0)
                    localRect1.top = 0;
                if (localRect1.right >= this.canvasWidth)
                    localRect1.right = this.canvasWidth;
                if (localRect1.bottom >= this.canvasHeight)
                    localRect1.bottom = this.canvasHeight;
                // Copying the composite first replaces whatever the tool drew in this area on the
                // previous repaint, before the tool draws its current state.
                this.overlayCanvas.drawBitmap(this.compositeBitmap, localRect1, localRect1, this.drawPaint);
                GraphItem localGraphItem1;
                // currentTool is read once under graphLock, so a concurrent finishGraph or reset
                // cannot clear it between the null check and the draw.
                synchronized (this.graphLock) {
                    localGraphItem1 = this.currentTool;
                }
                if (localGraphItem1 != null) {
                    localGraphItem1.draw(this.compositeBitmap, this.backLayer, this.foreLayer, this.overlayBitmap,
                            this.compositeCanvas, this.foreCanvas, this.overlayCanvas, localRect1);
                }
                // Example: view 800x600, canvas 1000x500, scroll (100,0), offsetY 50: the
                // destination is (0,50,800,550) and the source (100,0,900,500). With scrollX 205
                // the source right edge of 1005 is cut to 1000, and the destination shrinks to 795
                // wide.
                Rect localRect3 = new Rect(this.offsetX, this.offsetY, getWidth() - this.offsetX, getHeight() - this.offsetY);
                Rect localRect4 = new Rect(this.scrollX, this.scrollY, localRect3.width() + this.scrollX, localRect3.height() + this.scrollY);
                // A negative scroll from panning overshoot shifts both rects right, which leaves a
                // margin strip at the left.
                if (localRect4.left < 0) {
                    localRect3.offset(-localRect4.left, 0);
                    localRect4.offset(-localRect4.left, 0);
                }
                if (localRect4.top < 0) {
                    localRect3.offset(0, -localRect4.top);
                    localRect4.offset(0, -localRect4.top);
                }
                if (localRect4.right >= this.canvasWidth) {
                    localRect4.right = this.canvasWidth;
                    localRect3.right = (localRect3.left + localRect4.width());
                }
                if (localRect4.bottom >= this.canvasHeight) {
                    localRect4.bottom = this.canvasHeight;
                    localRect3.bottom = (localRect3.top + localRect4.height());
                }
                localCanvas1.drawBitmap(this.overlayBitmap, localRect4, localRect3, this.drawPaint);
                // Bands outside the destination rect are painted with fillPaint, as
                // fillOutsideRect does.
                Rect localRect5 = new Rect(0, 0, 0, 0);
                Rect localRect6 = new Rect(0, 0, getWidth(), getHeight());
                if (localRect6.left < localRect3.left) {
                    localRect5.set(localRect6.left, 0, localRect3.left, localRect6.bottom);
                    localCanvas1.drawRect(localRect5, this.fillPaint);
                }
                if (localRect6.right > localRect3.right) {
                    localRect5.set(localRect6.right, 0, localRect3.right, localRect6.bottom);
                    localCanvas1.drawRect(localRect5, this.fillPaint);
                }
                if (localRect6.top < localRect3.top) {
                    localRect5.set(localRect6.left, localRect6.top, localRect6.right, localRect3.top);
                    localCanvas1.drawRect(localRect5, this.fillPaint);
                }
                if (localRect6.bottom > localRect3.bottom) {
                    localRect5.set(localRect6.left, localRect3.bottom, localRect6.right, localRect6.bottom);
                    localCanvas1.drawRect(localRect5, this.fillPaint);
                }
                this.surfaceHolder.unlockCanvasAndPost(localCanvas1);
            }
        }
    }

    /**
     * Decodes an image file and starts placing it at the origin, fitted by fitToView. A file that
     * fails to decode leaves the tool unchanged, and nothing is sent here.
     */
    public final void loadPicture(String paramString) {
        this.insertedPicture = BitmapFactory.decodeFile(paramString);
        if (this.insertedPicture != null) {
            this.insertPosition.x = 0.0F;
            this.insertPosition.y = 0.0F;
            setDrawTool(DrawToolType.DT_INSERT_PICTURE);
            ((ImageGraph) this.currentTool).fitToView();
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            if (this.currentTool.isSettled())
                notifyTextPosition();
        }
    }

    /**
     * Like loadPicture, except that the picture tool is marked finished before the repaint and no
     * cursor is reported.
     */
    public final void loadPictureKeepTool(String paramString, boolean paramBoolean) {
        this.insertedPicture = BitmapFactory.decodeFile(paramString);
        if (this.insertedPicture != null) {
            this.insertPosition.x = 0.0F;
            this.insertPosition.y = 0.0F;
            setDrawTool(DrawToolType.DT_INSERT_PICTURE);
            ((ImageGraph) this.currentTool).fitToView();
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            this.currentTool.setFinished(true);
            redrawSurface(localRect);
        }
    }

    /**
     * Board callback for a background color. It fills backLayer with the received color after
     * swapping red and blue back, then redraws the composite and overlay from the origin without
     * repainting the surface. Example: a received 0xFF332211 fills with 0xFF112233.
     */
    @Override
    public final void addObject(BackgroundColorData paramBackgroundColorData) {
        int j = Color.red(paramBackgroundColorData.color);
        int k = Color.green(paramBackgroundColorData.color);
        int m = Color.blue(paramBackgroundColorData.color);
        this.backCanvas.drawColor(Color.argb(255, m, k, j));
        this.compositeCanvas.drawBitmap(this.backLayer, 0.0F, 0.0F, this.drawPaint);
        this.compositeCanvas.drawBitmap(this.foreLayer, 0.0F, 0.0F, this.drawPaint);
        this.overlayCanvas.drawBitmap(this.compositeBitmap, 0.0F, 0.0F, this.drawPaint);
    }

    /**
     * Board callback for a background picture. It decodes the picture and redraws backLayer,
     * cleared to -1 first, with the picture centered, tiled or stretched by mode, then recomposes
     * the composite and overlay. A picture that fails to decode, or a mode outside BackgroundMode,
     * is ignored.
     */
    @Override
    public final void addItem(BackgroundPicData paramBackgroundPicData) {
        Bitmap localBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(paramBackgroundPicData.data));
        if (localBitmap == null || !isIndexInRange(paramBackgroundPicData.mode, BackgroundMode.values().length)) {
            return;
        }
        this.backCanvas.drawColor(-1);
        Rect localRect1 = new Rect(0, 0, this.canvasWidth, this.canvasHeight);
        Rect localRect2 = new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
        switch (BackgroundMode.values()[paramBackgroundPicData.mode]) {
            // Same placement as layoutRects with the canvas as the area; the arithmetic and an
            // example are there.
            case BM_CENTER: {
                Rect localRect3 = new Rect(localRect1);
                Rect localRect4 = new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
                if (localRect4.width() > localRect3.width()) {
                    localRect1.left = 0;
                    localRect1.right = localRect1.left + localRect3.width();
                    localRect2.left = (localRect4.width() - localRect3.width()) / 2;
                    localRect2.right = localRect2.left + localRect3.width();
                } else {
                    localRect1.left = (localRect3.width() - localRect4.width()) / 2;
                    localRect1.right = localRect1.left + localRect4.width();
                    localRect2.left = 0;
                    localRect2.right = localRect4.width();
                }
                if (localRect4.height() > localRect3.height()) {
                    localRect1.top = 0;
                    localRect1.bottom = localRect3.bottom;
                    localRect2.top = (localRect4.height() - localRect3.height()) / 2;
                    localRect2.bottom = localRect3.height() + localRect2.top;
                } else {
                    localRect1.top = (localRect3.height() - localRect4.height()) / 2;
                    localRect1.bottom = localRect1.top + localRect4.height();
                    localRect2.top = 0;
                    localRect2.bottom = localRect4.height();
                }
                this.backCanvas.drawBitmap(localBitmap, localRect2, localRect1, this.drawPaint);
                break;
            }
            case BM_TILE:
                tileBitmap(localBitmap);
                break;
            case BM_STRETCH:
                // Stretch scales the whole picture onto the whole canvas.
                this.backCanvas.drawBitmap(localBitmap, localRect2, localRect1, this.drawPaint);
                break;
            default:
                break;
        }
        this.compositeCanvas.drawBitmap(this.backLayer, 0.0F, 0.0F, this.drawPaint);
        this.compositeCanvas.drawBitmap(this.foreLayer, 0.0F, 0.0F, this.drawPaint);
        this.overlayCanvas.drawBitmap(this.compositeBitmap, 0.0F, 0.0F, this.drawPaint);
    }

    /**
     * Switches tools: the current graph is finished and sent with a repaint, the new tool is
     * built, and then toolSelectedNotifier fires. Passing the current type restarts the same tool
     * with a fresh graph, which resetTool relies on.
     */
    public final void setDrawTool(DrawToolType paramDrawToolType) {
        finishGraph(true);
        createGraph(paramDrawToolType);
        this.toolSelectedNotifier.a(new Object[0]);
    }

    /**
     * Turns color picking on or off. Turning it on parks the current tool in pendingTool and
     * selects DT_NONE; the picker's release later clears pickingColor and reports pendingTool.
     */
    public final void setTouchMode(boolean paramBoolean) {
        this.pickingColor = paramBoolean;
        if (this.pickingColor) {
            this.pendingTool = this.drawTool;
            setDrawTool(DrawToolType.DT_NONE);
        }
    }

    public final void stopBoard() {
        this.boardSession.resetSelfGraphs();
    }

    /**
     * Sets strokeWidth and applies it to the current tool of any type, eraser included, without
     * storing it as a family width. DATA_SETWIDTH is sent once the tool has points.
     */
    public final void setLineWidth(int paramInt) {
        this.strokeWidth = paramInt;
        if (this.currentTool != null) {
            this.currentTool.setSize(paramInt);
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            if (this.currentTool.getPointCount() > 0)
                sendStrokeWidth();
        }
    }

    /**
     * Recycles the fore layer if it is live, creates a new transparent one at canvas size,
     * rebuilds the composite from back and fore, and repaints the view.
     */
    public final void setForeBitmap(Bitmap paramBitmap) {
        if ((this.foreLayer != null) && (!this.foreLayer.isRecycled())) {
            this.foreLayer.recycle();
            this.foreLayer = null;
        }
        this.foreLayer = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
        this.foreCanvas = null;
        this.foreCanvas = new Canvas();
        this.foreCanvas.setBitmap(this.foreLayer);
        this.foreCanvas.drawColor(0);
        Rect localRect1 = new Rect(0, 0, this.foreLayer.getWidth(), this.foreLayer.getHeight());
        Rect localRect2 = new Rect(0, 0, this.canvasWidth, this.canvasHeight);
        this.foreCanvas.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
        this.compositeCanvas.drawColor(-1);
        this.compositeCanvas.drawBitmap(this.backLayer, localRect1, localRect2, this.drawPaint);
        this.compositeCanvas.drawBitmap(this.foreLayer, localRect1, localRect2, this.drawPaint);
        redrawSurface(null);
        System.gc();
    }

    /**
     * Entering pan mode drops the current tool without remembering it in pendingTool.
     */
    public final void setPanMode(boolean paramBoolean) {
        this.panMode = paramBoolean;
        if (paramBoolean) {
            setDrawTool(DrawToolType.DT_NONE);
        }
    }

    /**
     * Returns most state to its start values for reuse: tool, modes, stamps, widths, scroll and
     * sizes are reset, pictures and layers recycled, the spray task cancelled and the board
     * cleared. Layers are recycled under the surfaceHolder lock, so redrawSurface cannot draw from
     * a bitmap being recycled. ensureLayers must run again before drawing.
     */
    public final void reset() {
        synchronized (this.graphLock) {
            this.currentTool = null;
        }
        this.penColor = -65536;
        this.drawTool = DrawToolType.DT_NONE;
        this.pendingTool = DrawToolType.DT_NONE;
        this.lastPoint.x = 0.0F;
        this.lastPoint.y = 0.0F;
        this.insertPosition.x = 0.0F;
        this.insertPosition.y = 0.0F;
        this.receivedDirty.setEmpty();
        this.insertPending = false;
        this.pickingColor = false;
        this.panMode = false;
        this.sizeChanged = false;
        this.hasBackground = false;
        this.receivedCount = 0;
        this.lastStamp = 0;
        this.currentName = null;
        this.localOwner = 0;
        this.backgroundMode = BackgroundMode.BM_CENTER;
        this.shapeStrokeWidth = 1;
        this.brushWidth = 8;
        this.normalPenWidth = 4;
        if (this.backgroundPicture != null) {
            this.backgroundPicture.recycle();
            this.backgroundPicture = null;
        }
        this.lastTapTime = 0L;
        this.lastScrollPoint.x = 0;
        this.lastScrollPoint.y = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        // With the canvas size at 0, refreshComposite does nothing until a new size is set.
        this.canvasWidth = 0;
        this.canvasHeight = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        if (this.insertedPicture != null) {
            this.insertedPicture.recycle();
            this.insertedPicture = null;
        }
        synchronized (this.surfaceHolder) {
            if (this.foreLayer != null) {
                this.foreLayer.recycle();
                this.foreLayer = null;
            }
            if (this.backLayer != null) {
                this.backLayer.recycle();
                this.backLayer = null;
            }
            if (this.compositeBitmap != null) {
                this.compositeBitmap.recycle();
                this.compositeBitmap = null;
            }
            if (this.overlayBitmap != null) {
                this.overlayBitmap.recycle();
                this.overlayBitmap = null;
            }
        }
        if (this.sprayTask != null) {
            this.sprayTask.cancel();
            this.sprayTask = null;
        }
        this.timer.purge();
        this.boardSession.clearAll();
    }

    /**
     * Sets strokeWidth and, except for the eraser, applies it to the current tool, sending
     * DATA_SETWIDTH once the tool has points. The value is then stored as the width of the current
     * tool's family, so createGraph gives it to the next tool of that family. Example: width 6
     * while drawing a rectangle makes later ellipses start at 6, while pens keep normalPenWidth.
     */
    public final void setStrokeWidth(int paramInt) {
        this.strokeWidth = paramInt;
        if (this.currentTool != null && this.drawTool != DrawToolType.DT_ERASER) {
            this.currentTool.setSize(paramInt);
            Rect localRect = this.currentTool.getBounds();
            offsetToCanvas(localRect);
            redrawSurface(localRect);
            if (this.currentTool.getPointCount() > 0)
                sendStrokeWidth();
        }
        switch (this.drawTool) {
            case DT_LINE:
            case DT_ELLIPSE:
            case DT_RECTANGLE:
            case DT_ROUNDRECT:
            case DT_5SIDES:
            case DT_6SIDES:
            case DT_5STARS:
            case DT_6STARS:
            case DT_4STARS:
            case DT_BOOM1:
            case DT_BOOM2:
            case DT_ERROSYMBOL:
            case DT_RIGHTSYMBOL:
            case DT_RIGHTARROW:
            case DT_LEFTARROW:
            case DT_UPARROW:
            case DT_DOWNARROW:
            case DT_LIGHTING:
            case DT_ITRIANGLE:
            case DT_LTRIANGLE:
            case DT_DIAMOND:
            case DT_BEZIER:
            case DT_ROUNDRECTLABEL:
            case DT_ELLIPSELABEL:
            case DT_CLOUDLABEL:
            case DT_POLYGON:
            case DT_1ARROWLINE:
            case DT_2ARROWLINE:
            case DT_1ARROWBEZIER:
            case DT_2ARROWBEZIER:
                this.shapeStrokeWidth = paramInt;
                break;
            case DT_NORMALPEN:
            case DT_RGNSELECT:
                this.normalPenWidth = paramInt;
                break;
            case DT_HIGHLIGHTPEN:
            case DT_BRUSH:
            case DT_SPRAYGUN:
            case DT_COLORBRUSH:
            case DT_FLOODFILL:
            case DT_FLOODFILLEX:
            case DT_FLATBRUSHPEN1:
            case DT_FLATBRUSHPEN2:
            case DT_CRAYON:
            case DT_WATERCOLORPEN:
                this.brushWidth = paramInt;
                break;
            default:
                break;
        }
    }

    /**
     * Marks the current tool finished and has it draw with the whole canvas as its region; this is
     * skipped with no tool or before a canvas size is known.
     */
    public final void refreshComposite() {
        if ((this.currentTool != null) && (this.canvasWidth != 0) && (this.canvasHeight != 0)) {
            this.currentTool.setFinished(true);
            this.currentTool.draw(this.compositeBitmap, this.backLayer, this.foreLayer, this.overlayBitmap,
                    this.compositeCanvas, this.foreCanvas, this.overlayCanvas, new Rect(0, 0, this.canvasWidth, this.canvasHeight));
        }
    }

    /**
     * Ends a picture placement by sending its finish and repainting it, then resetTool chooses the
     * next tool.
     */
    public final void finishInsert() {
        finishGraph(true);
        resetTool();
    }

    /**
     * Start and end notifications from the board need no work in this view.
     */
    @Override
    public final void onDrawingStart() {
    }

    @Override
    public final void onDrawingEnd() {
    }

    /**
     * Recomputes the centering margins and clamps the scroll for the new view size. Zero sizes are
     * ignored entirely, including the superclass call.
     */
    @Override
    protected final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if ((paramInt1 > 0) && (paramInt2 > 0)) {
            computeCenterOffset(paramInt1, paramInt2);
            computeStretchOffsetX(this.canvasWidth, paramInt1);
            computeStretchOffsetY(this.canvasHeight, paramInt2);
            super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        }
    }

    /**
     * Routes each touch to one mode, checked in order: panning scrolls, color picking samples the
     * composite, and otherwise an unfinished tool gets the event through multi-touch, text,
     * flood-fill or generic handling. Afterwards an unfinished tool queues its dirty area for the
     * repaint thread, while a finished one is ended and replaced. Always returns true, so the view
     * keeps receiving the gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int i = -5;
        Point localPoint = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        // From here localPoint is in canvas coordinates; the pan and picker branches use the raw
        // event coordinates instead.
        clampToCanvas(localPoint);
        if (this.panMode) {
            // A press only records the start point; scrolling happens on moves.
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastScrollPoint.x = (int) paramMotionEvent.getX();
                this.lastScrollPoint.y = (int) paramMotionEvent.getY();
            } else if (MotionEvent.ACTION_MOVE == paramMotionEvent.getAction()) {
                // Example: the finger moves from x 400 to 430, so j = 30, and scrollX 100 becomes
                // 70 when the canvas is wider than the view.
                int j = (int) paramMotionEvent.getX() - this.lastScrollPoint.x;
                int k = (int) paramMotionEvent.getY() - this.lastScrollPoint.y;
                int m = getWidth();
                int n = getHeight();
                int i1 = this.scrollX;
                int i2 = this.scrollY;
                int i3 = i1 - j;
                int i4 = i2 - k;
                if (this.canvasWidth > m) {
                    if (i3 <= -5) {
                        i3 = -5;
                    } else if (i3 >= this.canvasWidth - m + 5) {
                        i3 = this.canvasWidth - m + 5;
                    }
                    this.scrollX = i3;
                }
                if (this.canvasHeight > n) {
                    this.scrollY = i4 > -5 ? i4 >= this.canvasHeight - n + 5 ? this.canvasHeight - n + 5 : i4 : i;
                }
                redrawSurface(null);
            }
            // The last point is updated after every pan event, the press included.
            this.lastScrollPoint.x = (int) paramMotionEvent.getX();
            this.lastScrollPoint.y = (int) paramMotionEvent.getY();
        } else if (this.pickingColor) {
            PointF localPointF = new PointF((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
            localPointF.offset(this.scrollX - this.offsetX, this.scrollY - this.offsetY);
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (!(localPointF.x < 0.0F) && !(localPointF.x >= this.canvasWidth) && !(localPointF.y < 0.0F)
                            && !(localPointF.y >= this.canvasHeight)) {
                        int[] arrayOfInt = {-1, -1};
                        getLocationOnScreen(arrayOfInt);
                        Point localPoint1 = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                        localPoint1.offset(arrayOfInt[0], arrayOfInt[1]);
                        this.fillRequester.a(this.compositeBitmap, new Point((int) localPointF.x, (int) localPointF.y), localPoint1,
                                new Integer(R.drawable.clrpicker));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.pickerFinishedNotifier.a(new Object[0]);
                    this.pickingColor = false;
                    notifyToolChanged();
                    if (!(localPointF.x < 0.0F) && !(localPointF.x >= this.canvasWidth) && !(localPointF.y < 0.0F)
                            && !(localPointF.y >= this.canvasHeight)) {
                        try {
                            int i5 = this.compositeBitmap.getPixel((int) localPointF.x, (int) localPointF.y);
                            this.colorPickedNotifier.a(new Object[]{new Integer(i5)});
                        } catch (IllegalArgumentException localIllegalArgumentException) {
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (this.currentTool != null && !this.currentTool.isFinished()
                && (localPoint.x < this.canvasWidth && localPoint.x > 0 && localPoint.y < this.canvasHeight && localPoint.y > 0
                || this.currentTool.getPointCount() > 0)) {
            // Because clampToCanvas pins outside touches to 0 or to the canvas size, the strict
            // bounds above reject a first touch outside the canvas, while a stroke that has points
            // keeps receiving clamped points. Example: with no scroll, a first touch at x 900 on
            // an 800-wide canvas clamps to 800 and is ignored. localRect collects the tool's dirty
            // area for this event.
            Rect localRect = new Rect(0, 0, 0, 0);
            // Two-finger input goes to onMultiTouch only for a settled tool, with both points
            // clamped to the canvas.
            if (2 <= paramMotionEvent.getPointerCount() && this.currentTool.isSettled()) {
                Point localPoint1 = new Point((int) paramMotionEvent.getX(0), (int) paramMotionEvent.getY(0));
                Point localPoint2 = new Point((int) paramMotionEvent.getX(1), (int) paramMotionEvent.getY(1));
                clampToCanvas(localPoint1);
                clampToCanvas(localPoint2);
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP are read with
                // getActionMasked because getAction also carries the pointer index in its upper
                // bits.
                if (MotionEvent.ACTION_POINTER_DOWN == paramMotionEvent.getActionMasked()) {
                    this.currentTool.onMultiTouch(MouseEventType.MS_POINTER_DOWN, localPoint1, localPoint2, localRect);
                } else if (MotionEvent.ACTION_MOVE == paramMotionEvent.getAction()) {
                    this.currentTool.onMultiTouch(MouseEventType.MS_LBTNMOUSE, localPoint1, localPoint2, localRect);
                } else if (MotionEvent.ACTION_POINTER_UP == paramMotionEvent.getActionMasked()) {
                    this.currentTool.onMultiTouch(MouseEventType.MS_POINTER_UP, localPoint1, localPoint2, localRect);
                }
            } else if (DrawToolType.DT_TEXT == this.drawTool) {
                switch (paramMotionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.downPoint.set(localPoint.x, localPoint.y);
                        this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, localPoint, localRect, true);
                        if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                            if (MoveType.MT_NONE != this.currentTool.getMoveType()) {
                                Point localPoint1 = this.currentTool.getActiveHandlePoint();
                                if (localPoint1 != null) {
                                    localPoint.x = localPoint1.x;
                                    localPoint.y = localPoint1.y;
                                }
                            }
                            onTouchGraph(MouseEventType.MS_LBTNDOWN, localPoint);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (this.currentTool.getPointCount() > 0 && MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                            // bool1 holds whether the text box was settled before this release.
                            boolean bool1 = this.currentTool.isSettled();
                            this.currentTool.onTouch(MouseEventType.MS_LBTNUP, localPoint, localRect, true);
                            Point localPoint1 = ((TextGraph) this.currentTool).getEndPoint();
                            onTouchGraph(MouseEventType.MS_LBTNUP, localPoint1);
                            if (this.currentTool.isSettled()) {
                                if (!bool1) {
                                    this.textStoredNotifier.a(((TextGraph) this.currentTool).getText(), new Integer(this.penColor));
                                } else if (Math.abs(this.downPoint.x - localPoint.x) < 5 && Math.abs(this.downPoint.y - localPoint.y) < 5) {
                                    this.textStoredNotifier.a(((TextGraph) this.currentTool).getText(), new Integer(this.penColor));
                                }
                                notifyTextPosition();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.currentTool.getPointCount() > 0) {
                            MoveType localMoveType = this.currentTool.getMoveType();
                            if (MoveType.MT_MULTI_STRETCH != localMoveType && MoveType.MT_NO_OPRATION != localMoveType) {
                                this.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, localPoint, localRect, true);
                                Point localPoint1 = MoveType.MT_MOVE == this.currentTool.getMoveType()
                                        ? new Point(((TextGraph) this.currentTool).getAnchorPoint()) : localPoint;
                                onTouchGraph(MouseEventType.MS_LBTNMOUSE, localPoint1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (DrawToolType.DT_FLOODFILLEX == this.drawTool) {
                Point localPoint1 = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                localPoint1.offset(this.scrollX - this.offsetX, this.scrollY - this.offsetY);
                switch (paramMotionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (localPoint1.x >= 0 && localPoint1.x < this.canvasWidth && localPoint1.y >= 0 && localPoint1.y < this.canvasHeight) {
                            int[] arrayOfInt = {-1, -1};
                            getLocationOnScreen(arrayOfInt);
                            Point localPoint2 = new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                            localPoint2.offset(arrayOfInt[0], arrayOfInt[1]);
                            this.fillRequester.a(this.compositeBitmap, new Point(localPoint1.x, localPoint1.y), localPoint2,
                                    new Integer(R.drawable.floodfill));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        this.pickerFinishedNotifier.a(new Object[0]);
                        if (localPoint1.x >= 0 && localPoint1.x < this.canvasWidth && localPoint1.y >= 0 && localPoint1.y < this.canvasHeight) {
                            this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, localPoint1, localRect, true);
                            onTouchGraph(MouseEventType.MS_LBTNDOWN, localPoint1);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Same steps as handleDragAction, including the 300 ms double-tap rule.
                int i6 = paramMotionEvent.getAction();
                this.lastPoint.x = localPoint.x;
                this.lastPoint.y = localPoint.y;
                switch (i6) {
                    case MotionEvent.ACTION_DOWN:
                        if (0L != this.lastTapTime && 300L >= System.currentTimeMillis() - this.lastTapTime) {
                            if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                                this.currentTool.onTouch(MouseEventType.MS_LDCLK, localPoint, localRect, true);
                                onTouchGraph(MouseEventType.MS_LDCLK, localPoint);
                            }
                            this.lastTapTime = 0L;
                            break;
                        }
                        this.currentTool.onTouch(MouseEventType.MS_LBTNDOWN, localPoint, localRect, true);
                        if (MoveType.MT_NO_OPRATION != this.currentTool.getMoveType()) {
                            Point localPoint1 = this.currentTool.getActiveHandlePoint();
                            if (localPoint1 != null) {
                                localPoint.x = localPoint1.x;
                                localPoint.y = localPoint1.y;
                            }
                            onTouchGraph(MouseEventType.MS_LBTNDOWN, localPoint);
                        }
                        this.lastTapTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (this.currentTool.getPointCount() > 0) {
                            MoveType localMoveType = this.currentTool.getMoveType();
                            if (MoveType.MT_NO_OPRATION != localMoveType) {
                                if (MoveType.MT_MULTI_STRETCH == localMoveType) {
                                    if (!this.currentTool.canStretch()) {
                                        break;
                                    }
                                    this.currentTool.finishStretch();
                                    this.currentTool.setStretching(false);
                                    Point localPoint1 = this.currentTool.getTopLeft();
                                    Point localPoint2 = this.currentTool.getTopRight();
                                    Point localPoint3 = this.currentTool.getBottomLeft();
                                    Point localPoint4 = this.currentTool.getBottomRight();
                                    this.currentTool.setHandle(localPoint1);
                                    this.currentTool.setHandle(localPoint2);
                                    this.currentTool.setHandle(localPoint3);
                                    this.currentTool.setHandle(localPoint4);
                                    sendMiddle(MouseEventType.MS_LBTNDOWN, localPoint1);
                                    sendMiddle(MouseEventType.MS_LBTNUP, localPoint2);
                                    sendMiddle(MouseEventType.MS_LBTNDOWN, localPoint3);
                                    sendMiddle(MouseEventType.MS_LBTNUP, localPoint4);
                                } else {
                                    this.currentTool.onTouch(MouseEventType.MS_LBTNUP, localPoint, localRect, true);
                                    onTouchGraph(MouseEventType.MS_LBTNUP, localPoint);
                                }
                                if (this.currentTool.isSettled()) {
                                    notifyTextPosition();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.currentTool.getPointCount() > 0) {
                            MoveType localMoveType = this.currentTool.getMoveType();
                            if (MoveType.MT_MULTI_STRETCH != localMoveType && MoveType.MT_NO_OPRATION != localMoveType) {
                                this.currentTool.onTouch(MouseEventType.MS_LBTNMOUSE, localPoint, localRect, true);
                                onTouchGraph(MouseEventType.MS_LBTNMOUSE, localPoint);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Computed before the finish below: a press after which the tool reports finished,
            // text tools excepted, is handled a second time once the next tool exists.
            boolean bool2 = paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN && this.currentTool.isFinished()
                    && !(this.currentTool instanceof TextGraph);
            // An unfinished tool only queues its dirty rect, moved to view coordinates, for
            // FrameConsumer. DT_FLOODFILLEX and finished tools are finished here, and resetTool
            // builds the next tool.
            if (!this.currentTool.isFinished() && DrawToolType.DT_FLOODFILLEX != this.drawTool) {
                offsetToCanvas(localRect);
                synchronized (this.pendingDirty) {
                    this.pendingDirty.union(localRect);
                }
                // At most one permit is kept: if the repaint thread has not yet taken the last
                // one, the new area simply joins pendingDirty. Example: three moves before the
                // thread wakes give one repaint of the union of their three rects.
                if (this.drawPermit.availablePermits() == 0) {
                    this.drawPermit.release();
                }
            } else {
                finishGraph(true);
                resetTool();
            }
            // a press that completed a shape immediately starts the next one
            if (bool2 && DrawToolType.DT_FLOODFILL != this.drawTool && DrawToolType.DT_FLOODFILLEX != this.drawTool) {
                onTouchEvent(paramMotionEvent);
            }
            this.touched = true;
        }
        return true;
    }

    /**
     * Every surface change reports the canvas as loaded and repaints the whole view.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
        this.canvasLoadedNotifier.a(new Object[0]);
        redrawSurface(null);
    }

    /**
     * Starts the repaint thread at priority 10, the Java maximum. running must be true before the
     * thread starts, or its loop exits at once.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        this.running = true;
        this.drawThread = new Thread(new FrameConsumer(this));
        this.drawThread.setPriority(10);
        this.drawThread.start();
    }

    /**
     * Stops the repaint thread: running goes false, one permit wakes a blocked acquire, and join
     * waits for the thread to end. Leftover permits are then drained, so a thread started by a
     * later surfaceCreated begins by waiting. If the join is interrupted, drawThread stays set.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        if (this.drawThread != null) {
            try {
                this.running = false;
                this.drawPermit.release();
                this.drawThread.join();
                this.drawThread = null;
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
            this.drawPermit.drainPermits();
        }
    }
}
