/*
 * A SurfaceView whiteboard that keeps four same-sized bitmaps: a background layer, a transparent
 * foreground layer, a composite of the two over white, and a thumbnail that is scaled onto the
 * surface by redrawRect. onTouchEvent maps view pixels to canvas pixels, then either pans the
 * view, feeds a colour or flood-fill pick, or drives the current GraphItem tool, whose events
 * become CanvasPacket messages passed to packetSender. Incoming packets reach onPacket; graph
 * packets are applied by the WhiteBoardView in sync, and canvas-file and foreground options
 * replace the bitmaps. Nothing is painted until a canvas file sets bCanvasAlive. setDrawType must
 * be called to get a tool, and many small send methods mutate the one shared packet field.
 */
package belrenor.ux.student.whiteboard;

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
import belrenor.network.ShareBoardJNIBinder;
import belrenor.network.CanvasPacket;
import belrenor.network.CanvasOptionData;
import belrenor.network.FeedbackData;
import belrenor.network.ForePicData;
import belrenor.network.SetWidthData;
import belrenor.network.ThumbnailData;
import belrenor.network.CanvasPayload;
import belrenor.network.CanvasFileData;
import belrenor.network.InsertPicData;
import belrenor.network.MiddleData;
import belrenor.network.BackgroundColorData;
import belrenor.network.BackgroundPicData;
import belrenor.network.ColorPacket;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.PageTable;
import belrenor.network.RectBlock;
import belrenor.network.ByteBlob;
import belrenor.network.IntMessage;
import belrenor.network.CompressedPayload;
import belrenor.ux.student.whiteboard.graphlib.ShFloodFill;
import belrenor.ux.student.whiteboard.graphlib.GraphItem;
import belrenor.ux.student.whiteboard.graphlib.MoveType;
import belrenor.ux.student.whiteboard.graphlib.TextGraph;
import belrenor.ux.student.whiteboard.graphlib.TextStyle;
import belrenor.ux.student.whiteboard.graphlib.LineShape;
import belrenor.ux.student.whiteboard.graphlib.EllipseGraph;
import belrenor.ux.student.whiteboard.graphlib.RectBase;
import belrenor.ux.student.whiteboard.graphlib.RoundRectGraph;
import belrenor.ux.student.whiteboard.graphlib.PentagonShape;
import belrenor.ux.student.whiteboard.graphlib.HexagonShape;
import belrenor.ux.student.whiteboard.graphlib.FivePointStarShape;
import belrenor.ux.student.whiteboard.graphlib.GearShape;
import belrenor.ux.student.whiteboard.graphlib.FourPointStarShape;
import belrenor.ux.student.whiteboard.graphlib.BurstShape;
import belrenor.ux.student.whiteboard.graphlib.Boom2Graph;
import belrenor.ux.student.whiteboard.graphlib.ErrorSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.RightSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.RightArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.ArrowShape;
import belrenor.ux.student.whiteboard.graphlib.DownArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.UpArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.StarShape;
import belrenor.ux.student.whiteboard.graphlib.TriangleShape;
import belrenor.ux.student.whiteboard.graphlib.RightTriangleShape;
import belrenor.ux.student.whiteboard.graphlib.DiamondGraph;
import belrenor.ux.student.whiteboard.graphlib.PenStroke;
import belrenor.ux.student.whiteboard.graphlib.RoundRectLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.EllipseLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.CloudLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.EraserGraph;
import belrenor.ux.student.whiteboard.graphlib.PolygonGraph;
import belrenor.ux.student.whiteboard.graphlib.PencilGraph;
import belrenor.ux.student.whiteboard.graphlib.HighlighterPen;
import belrenor.ux.student.whiteboard.graphlib.ImageBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.SprayStroke;
import belrenor.ux.student.whiteboard.graphlib.ColorBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.ImageGraph;
import belrenor.ux.student.whiteboard.graphlib.RegionSelectGraph;
import belrenor.ux.student.whiteboard.graphlib.FloodFillExGraph;

public class SbCanvas extends SurfaceView implements SurfaceHolder.Callback, WhiteboardListener
{	
	/**
	 * Cached from getHolder(); redrawRect synchronizes on it, so only one thread at a time locks,
	 * paints and posts the surface.
	 */
	private final SurfaceHolder holder;
		
	/**
	 * Copied into packet.id by most outgoing packets; set through setBoardId.
	 */
	int mnBoardId;
	
	/**
	 * Scroll position in unscaled canvas pixels. Dragging keeps it within 5 pixels past either
	 * edge, and clampScrollX/Y cap it at canvas size minus view size.
	 */
	private int mnScrollX;
	private int mnScrollY;

	/**
	 * Scroll position in scaled screen pixels (canvas size times displayRate). computeDisplayRect
	 * and the source rectangle in redrawRect read it, so it decides which part of the canvas is
	 * shown.
	 */
	private int mnOffsetX;
	private int mnOffsetY;

	/**
	 * Logical canvas size: 1280x700 after initCanvasAndBitmaps, the decoded picture size after a
	 * canvas file, size.width()/height() after stretchCanvas, and 0x0 after resetAll.
	 */
	int mnCanvasWidth;
	int mnCanvasHeight;

	/**
	 * Half of the spare view space when the view is larger than the canvas, otherwise 0; see
	 * setCenter.
	 */
	private int mnCenterX;
	private int mnCenterY;	
	
	/**
	 * Canvas-to-screen scale; updateDisplayRate never leaves it below 1.
	 */
	private float displayRate = 1.0f;
	
	/**
	 * borderPaint fills the grey strips around the drawn canvas. bitmapPaint is the anti-aliased
	 * paint used for every bitmap copy; it is created inside the foreground branch of
	 * initCanvasAndBitmaps.
	 */
	private Paint borderPaint = null;	
	private Paint bitmapPaint = null;	
	
	private int gridColor = Color.rgb(128, 128, 128);
	
	/**
	 * Selects which edge stays fixed when stretchCanvas resizes the layers; see
	 * computeStretchOffsets.
	 */
	private StretchHandle mnStretchHandler = StretchHandle.STRETCH_NONE;
	
	/**
	 * While true, onTouchEvent sends drawing-mode touches to onColorPick; ACTION_UP there clears
	 * it again.
	 */
	private boolean mbColorPick;
	/**
	 * Set by setZoomMode; when true, every touch pans instead of drawing.
	 */
	private boolean mbLocked;
	/**
	 * Set only by addImageAt. finishDrawing reads it to switch to region selection rather than
	 * signalling clearSender.
	 */
	private boolean bInsert;
	/**
	 * Touches draw only while this is true and mbLocked is false (see the mbLocked || !mbZoom test
	 * in onTouchEvent).
	 */
	private boolean mbZoom;
	
	/**
	 * dragStart holds the previous touch in canvas coordinates (after setLocation) and dragLast
	 * the raw view coordinates. The two deltas move mnScroll and mnOffset respectively. mptDown is
	 * the down point used by dispatchTool to recognise a tap.
	 */
	private Point dragStart = new Point(0,0);
	private Point dragLast = new Point(0,0);
	private Point mptDown = new Point(0,0);

	/**
	 * Outgoing notifications. Each Signal is built with the argument classes its calls pass. For
	 * example, packetSender receives every outgoing CanvasPacket, and pickSender receives the
	 * composite, the canvas point, the screen point and a drawable id.
	 */
	public final belrenor.liba.Signal typeSender = new belrenor.liba.Signal(CanvasAction.class);
	public final belrenor.liba.Signal packetSender = new belrenor.liba.Signal(CanvasPacket.class);
	public final belrenor.liba.Signal clearSender = new belrenor.liba.Signal();
	public final belrenor.liba.Signal typeChangeSender = new belrenor.liba.Signal(DrawToolType.class);
	public final belrenor.liba.Signal colorSender = new belrenor.liba.Signal(String.class, Integer.class);	
	public final belrenor.liba.Signal pixelSender = new belrenor.liba.Signal(Integer.class);
	public final belrenor.liba.Signal undoSender = new belrenor.liba.Signal();
	public final belrenor.liba.Signal pickSender = new belrenor.liba.Signal(Bitmap.class, Point.class, Point.class, Integer.class);
	public final belrenor.liba.Signal fillSender = new belrenor.liba.Signal();	
	public final belrenor.liba.Signal cursorSender = new belrenor.liba.Signal(Point.class);
	public final belrenor.liba.Signal toolChangeSender = new belrenor.liba.Signal();
	public final belrenor.liba.Signal refreshSender = new belrenor.liba.Signal();
	
	private Context context = null;

	/**
	 * Fair semaphore starting with no permits. releaseDrawLock adds a permit only when none is
	 * available, so any number of dirty touches queue at most one. surfaceDestroyed releases one
	 * during shutdown.
	 */
	final Semaphore drawSemaphore = new Semaphore(0,true);
	
	private Thread drawThread = null;
		
	/**
	 * Set true in surfaceCreated before the worker thread starts, and false in surfaceDestroyed
	 * before the semaphore release and join.
	 */
	boolean running = false;
	
	/**
	 * Dirty area collected for the worker. releaseDrawLock grows it while holding its monitor, so
	 * any reader must take the same monitor.
	 */
	Rect pendingRect = new Rect();
	Rect tempRect = new Rect();
	
	/**
	 * redrawRect reads tool under this monitor to draw one snapshot, and every place that nulls
	 * tool takes it too.
	 */
	private Object toolLock = new Object();
	
	/**
	 * Created on the thread that builds the view; onDrawingEnd posts UpdateTask through it.
	 */
	private Handler postHandler = new Handler();
	
	/**
	 * When false, onTouchEvent still maps coordinates but then returns false and does nothing
	 * else.
	 */
	private boolean bTouchFb = true;

	/**
	 * Stamp of the last canvas file applied. Incoming files are used only when their stamp is
	 * strictly greater, so an equal or older file is ignored.
	 */
	private int mnFileStamp = 0;

	/**
	 * Written to param1 of graph packets and passed to sync.insertSelfGraph; commitPendingPicture
	 * increments it after each committed graph.
	 */
	int mnPageNumber = 0;

	/**
	 * Holds the value given to setPageNumber. It is passed to the tool as pen and fill style, and
	 * onFeedback skips packets whose param2 equals it.
	 */
	private int mnPenStyle = 0;

	/**
	 * Set through setTitleText; sent as the title of DATA_BEGIN packets and the name of inserted
	 * pictures, and given to each new tool as font name and title.
	 */
	private String mstrFontName = null;

	private BackgroundMode mnBackgroundMode = BackgroundMode.BM_CENTER;

	/**
	 * One CanvasPacket reused by most small sends. Each send overwrites the header fields and
	 * lazily creates the payload sub-object it needs. Older sub-objects stay attached, so dataType
	 * alone says which part applies. deleteCurrentGraph replaces the whole payload.
	 */
	CanvasPacket packet = new CanvasPacket();

	/**
	 * Per-family default widths: applyDrawType picks one for the new tool, and setPenWidth writes
	 * back into the family of the current type.
	 */
	public int mnPenWidthNormal = 1;

	public int mnPenWidthHighlight = 8;

	public int mnPenWidthPen = 4;

	private int mnTempEraserWidth = 8;

	/**
	 * Width of the current tool; applyDrawType overwrites it whenever a tool is created.
	 */
	private int mnPenWidth = 1;

	/**
	 * ARGB pen colour; outgoing packets carry it with red and blue swapped.
	 */
	private int mnPenColor = Color.RED;

	/**
	 * Created in the constructor and given this canvas as its WhiteboardListener; it processes
	 * graph packets and draws them into the bitmaps.
	 */
	private WhiteBoardView sync = null;
	
	private Bitmap mbmpBackgroundPic = null;
	
	/**
	 * Graph packets kept for a later merged send. Access is guarded by the list's own monitor.
	 * addPacket appends, applyDrawType clears it through clearHistory, and sendCanvasState sends
	 * it.
	 */
	private ArrayList<OrderedGraph> mlistHistory = new ArrayList<OrderedGraph>();

	/**
	 * Foreground layer of strokes; it starts transparent so the background shows through in the
	 * composite.
	 */
	private Bitmap mbmpForeground = null;
	
	/**
	 * Background layer, filled with white, a colour or a picture.
	 */
	private Bitmap mbmpBackground = null;
	
	/**
	 * Background and then foreground drawn over white. redrawRect copies it into backgroundThumb
	 * each frame.
	 */
	private Bitmap mbmpComposite = null;	
	
	/**
	 * The bitmap actually scaled onto the surface by redrawRect.
	 */
	private Bitmap backgroundThumb = null;
	
	/**
	 * Each Canvas wraps the bitmap beside it. Any code that replaces a bitmap creates a new Canvas
	 * for it right after.
	 */
	private Canvas mcvForeground = null;
	
	private Canvas mcvBackground = null;
	
	private Canvas mcvComposite = null;
	
	private Canvas mcvBackgroundThumb = null;
	
	/**
	 * Current drawing tool, or null for DT_NONE and for types applyDrawType does not build.
	 */
	GraphItem tool = null;	
	
	/**
	 * A RepaintTask is scheduled on this timer every 50 ms when a spray-gun stroke begins.
	 * finishCurrentTool and resetAll cancel it.
	 */
	private Timer sprayTimer = new Timer();
	
	private RepaintTask spraytask = null;
	
	Handler handler = new Handler();

	/**
	 * Type of the current tool. suspendedType remembers the type in use before colour picking,
	 * suspension or picture insertion, so restoreDrawType can report it.
	 */
	DrawToolType drawType = DrawToolType.DT_NONE;
	
	private DrawToolType suspendedType = DrawToolType.DT_NONE;
		
	/**
	 * Bitmap and origin that applyDrawType hands to ImageGraph for DT_INSERT_PICTURE.
	 */
	private Bitmap pendingPicture = null;
	
	private PointF pictureOrigin = new PointF(0,0);
		
	/**
	 * Area changed by incoming packets, in view-shifted coordinates. It is not painted directly;
	 * releaseDrawLock moves it into pendingRect.
	 */
	private Rect dirtyRect = new Rect(0,0,0,0);
	
	/**
	 * Last area changed by a non-local tool during touch, also moved into pendingRect by
	 * releaseDrawLock.
	 */
	private Rect touchDirtyRect = new Rect(0,0,0,0);

	/**
	 * False until a canvas file has been applied; while false, redrawRect and drawClampedRect
	 * paint nothing.
	 */
	private boolean bCanvasAlive = false;
	
	/**
	 * Only the first feedback option is processed; resetAll re-arms it.
	 */
	private boolean mbFeedbackReceived = false;
	
	/**
	 * Makes the next drawClampedRect pass the canvas size to sync once, after a canvas file or
	 * stretch changed it.
	 */
	private boolean mbInvalidate = false;
	
	/**
	 * Latest drag point in canvas coordinates; sendSprayPoints scatters dots around it.
	 */
	PointF last = new PointF(0,0);
		
	public SbCanvas(Context context)
	{
		// Delegates with no attributes, as when the view is created in code.
		this(context,null);
	}
	
	public SbCanvas(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		// sync must exist before initCanvasAndBitmaps and setWhiteboardListener run.
		sync = new WhiteBoardView(this.context);
				
		holder = getHolder();
		holder.addCallback(this);
		
		// Allocates the 1280x700 layers and sets the logical canvas size; this must happen before
		// any surface callback calls redrawRect.
		initCanvasAndBitmaps();
		
		sync.setWhiteboardListener(this);
	}
	
	// source rectangle of the canvas that is visible on screen
	private Rect computeSourceRect()
	{
		// Maps the visible screen window back to canvas pixels. For example, with canvas width
		// 1280, displayRate 1.5, view width 1000 and mnOffsetX 300, the scaled width is 1920. left
		// is 300/1920*1280 = 200 and right is 1300/1920*1280 = 866.
		float top = 0f;
		int nCanvasWidth = getWidth();
		int nCanvasHeight = getHeight();
		int nDrawWidth = (int) (mnCanvasWidth * displayRate);
		int nDrawHeight = (int) (mnCanvasHeight * displayRate);
		getHorizontalMargin();
		getVerticalMargin();
		float left;
		float right;
		if(nDrawWidth > nCanvasWidth)
		{
			// A negative offset means the view has been dragged past the left edge, so the window
			// starts at 0 and ends short of full width.
			if(mnOffsetX < 0)
			{
				right = (float) (mnOffsetX + nCanvasWidth) / nDrawWidth * mnCanvasWidth;
				left = 0f;
			}
			else if(nDrawWidth - mnOffsetX < nCanvasWidth)
			{
				left = (float) mnOffsetX / nDrawWidth * mnCanvasWidth;
				right = mnCanvasWidth;
			}
			else
			{
				left = (float) mnOffsetX / nDrawWidth * mnCanvasWidth;
				right = mnCanvasWidth * ((float) (nCanvasWidth + mnOffsetX) / nDrawWidth);
			}
		}
		else
		{
			right = mnCanvasWidth;
			left = 0f;
		}
		float bottom;
		// The vertical cases mirror the horizontal ones. top stays 0 unless the offset is
		// non-negative.
		if(nDrawHeight > nCanvasHeight)
		{
			if(mnOffsetY < 0)
			{
				bottom = (float) (mnOffsetY + nCanvasHeight) / nDrawHeight * mnCanvasHeight;
			}
			else if(nDrawHeight - mnOffsetY < nCanvasHeight)
			{
				top = (float) mnOffsetY / nDrawHeight * mnCanvasHeight;
				bottom = mnCanvasHeight;
			}
			else
			{
				top = (float) mnOffsetY / nDrawHeight * mnCanvasHeight;
				bottom = (float) (mnOffsetY + nCanvasHeight) / nDrawHeight * mnCanvasHeight;
			}
		}
		else
		{
			bottom = mnCanvasHeight;
		}
		return new Rect((int) left, (int) top, (int) right, (int) bottom);
	}
	
	/**
	 * Turns a wire ordinal into an enum constant. An out-of-range index gives null instead of an
	 * exception, and callers return or skip on null.
	 */
	private static <T> T valueAt(T[] values, int index)
	{
		return (index >= 0 && index < values.length) ? values[index] : null;
	}
	
	private int getPenWidth()
	{
		return mnPenWidth;
	}
	
	private int getPenColor()
	{
		return mnPenColor;
	}
	
	/**
	 * Copies the history plus the items sync reports as discarded into one list and merges them
	 * into a single feedback option packet. The history monitor is held through the merge and the
	 * send.
	 */
	private void sendBufferedPackets()
	{
		// send history packets
		if(mlistHistory != null) 
		{
			// Holding the list's monitor keeps addPacket and clearHistory from changing it while
			// it is copied.
			synchronized(mlistHistory)
			{
				// get packets list
				ArrayList<OrderedGraph> packets = new ArrayList<OrderedGraph>();
				packets.addAll(mlistHistory);
				packets.addAll(sync.collectDiscardedItems());
							
				// send packet
				int nSize = packets.size();
				if(nSize > 0)
				{
					// begin send
					OrderedGraph merged = new OrderedGraph();
					mergePackets(packets, merged);
					if(merged.graph != null) packetSender.a(merged.graph);
					packets = null;
					System.gc();
				}
			}		
		}
	}
	
	/**
	 * Sends the text tool's rendered bitmap as a DATA_FILLTEXT packet. A fresh packet is used, so
	 * the shared packet is left untouched. Nothing happens for other tools or when the text bitmap
	 * is null.
	 */
	private void sendTextBitmap() 
	{
		if(tool instanceof TextGraph)
		{
			Bitmap bitmap = ((TextGraph) tool).getBitmap();
			if(bitmap != null)
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect on the pixels.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				int nSize = stream.size();
				
				// prepare packet
				CanvasPacket pkt = new CanvasPacket();
				pkt.id = mnBoardId;
				pkt.type = PanelType.PT_GRAPH.ordinal();
				pkt.flag1 = false;
				pkt.flag3 = true;
				pkt.param1 = mnPageNumber;
				pkt.flag1 = false;
				// Size is the PNG length plus two 4-byte fields plus the CanvasPacket header size.
				int nBufferSize = nSize + 4 + 4 + CanvasPacket.getSize();
				pkt.size = nBufferSize;
				
				// prepare graph
				CanvasPayload graph = new CanvasPayload();
				pkt.payload = graph;
				graph.dataType = BoardDataType.DATA_FILLTEXT.ordinal();
				
				// prepare bitmap buffer
				ByteBlob buffer = new ByteBlob();
				graph.fillTextData = buffer;
				buffer.length = nSize;
				buffer.data = stream.toByteArray();
				
				// send
				packetSender.a(pkt);
				pkt = null;
				System.gc();
			}
		}				
	}

	/**
	 * Sends the current mnPenWidth as DATA_SETWIDTH on the shared packet. tool must be non-null
	 * because flag3 comes from tool.isLocal().
	 */
	private void sendPenWidth()
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.flag1 = false;
		packet.flag3 = tool.isLocal();
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		// Fixed size sum, written unchanged as packet.size.
		int nBufferSize = 4 + 12 + 4 + 8 + 8 + 16 + 4;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_SETWIDTH.ordinal();
		if(packet.payload.widthData == null)
		{
			packet.payload.widthData = new SetWidthData();
		}
		packet.payload.widthData.width = mnPenWidth;
		
		packetSender.a(packet);
	}
	
	/**
	 * Sends mnPenColor as DATA_SETCLR on the shared packet. tool must be non-null for flag3.
	 */
	private void sendPenColor()
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.flag1 = false;
		packet.flag3 = tool.isLocal();
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int nBufferSize = 4 + 12 + 4 + 8 + 8 + 16 + 4;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_SETCLR.ordinal();
		if(packet.payload.colorData == null)
		{
			packet.payload.colorData = new ColorPacket();
		}
		int r = Color.red(mnPenColor);
		int g = Color.green(mnPenColor);
		int b = Color.blue(mnPenColor);
		// Red and blue are swapped with alpha forced to 255. For example, Color.RED (0xFFFF0000)
		// goes out as 0xFF0000FF.
		packet.payload.colorData.color = Color.argb(255, b, g, r);
		
		packetSender.a(packet);
	}
	
	/**
	 * Sends mbmpBackgroundPic as a DATA_SETBKPIC packet with the current background mode. Nothing
	 * happens when no picture is set.
	 */
	private void sendBackgroundPic()
	{				
		if(mbmpBackgroundPic != null)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			mbmpBackgroundPic.compress(Bitmap.CompressFormat.PNG, 0, stream);
			int nSize = stream.size();
			byte[] compressedData = new byte[nSize];
			byte[] buf = stream.toByteArray();
			
			// prepare packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.id = mnBoardId;
			pkt.type = PanelType.PT_GRAPH.ordinal();
			pkt.flag1 = false;
			pkt.flag3 = true;
			pkt.param1 = mnPageNumber;
			pkt.flag1 = false;
			
			// prepare graph
			CanvasPayload graph = new CanvasPayload();
			pkt.payload = graph;
			graph.dataType = BoardDataType.DATA_SETBKPIC.ordinal();
			
			// prepare bitmap buffer
			BackgroundPicData buffer = new BackgroundPicData();
			graph.backgroundPic = buffer;
			buffer.mode = mnBackgroundMode.ordinal();
			buffer.compressedLength = nSize;
			buffer.length = nSize;			
			// The JNI call fills compressedData and returns a length. When that length equals the
			// PNG length, the raw PNG bytes are sent instead of the buffer.
			buffer.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(buf, compressedData, 2);			
			if(buffer.compressedLength == buffer.length)
			{
				buffer.data = buf;
			}
			else
			{
				buffer.data = compressedData;
			}
			
			// Packet size is the chosen payload length plus a fixed 68.
			int nBufferSize = buffer.compressedLength + 68;
			pkt.size = nBufferSize;
			
			// send
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
	}

	/**
	 * Sends DATA_FINISH for the current page on the shared packet, with flag3 set.
	 */
	private void sendFinish()
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag1 = false;
		packet.flag3 = true;
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int nBufferSize = 4 + 12 + 4 + 8 + 8 + 16 + 4;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_FINISH.ordinal();
		if(packet.payload.finishData == null)
		{
			packet.payload.finishData = new IntMessage();
		}
		
		packetSender.a(packet);
	}
	
	/**
	 * Called after a stroke is handed to sync. setDrawType(drawType) finishes whatever is left and
	 * builds a fresh tool of the same type for the next stroke. Picture insertion is the
	 * exception.
	 */
	final void finishDrawing()
	{
		if(DrawToolType.DT_INSERT_PICTURE == drawType)
		{
			// A picture placed through addImageAt continues with region selection; other
			// insertions signal clearSender.
			if(bInsert)
			{
				setDrawType(DrawToolType.DT_RGNSELECT);
			}
			else
			{
				clearSender.a();
			}
		}
		else
		{
			// Rebuilding the same type also clears the history list through applyDrawType.
			setDrawType(drawType);
		}
		bInsert = false;		
		redrawRect(null);
	}
		
	/**
	 * Tells listeners which tool should be active again. clearSender fires when nothing was active
	 * before or when the suspended type was picture insertion; otherwise typeChangeSender gets
	 * suspendedType.
	 */
	private void restoreDrawType() 
	{
		if(DrawToolType.DT_NONE == drawType && DrawToolType.DT_NONE == suspendedType)
		{
			clearSender.a();
		}
		else if(DrawToolType.DT_INSERT_PICTURE == suspendedType)
		{
			clearSender.a();
		}
		else
		{
			typeChangeSender.a(suspendedType);
		}
	}
	
	/**
	 * One spray tick: 100 random points within mnPenWidthHighlight/2 of the last touch point. Each
	 * is drawn by the tool and written into pages[0..99], so the page table must hold at least 100
	 * entries.
	 */
	// Called from the spray timer task
	static void sprayTick(SbCanvas canvas)
	{
		// Lets code elsewhere in the package run one spray tick on this canvas.
		canvas.sendSprayPoints();
	}

	/**
	 * Builds one DATA_COMPRESS_MIDDLE packet in the shared packet from 100 random dots. Each dot
	 * is also fed to the tool as a move event, so it is drawn locally at the same time.
	 */
	private void sendSprayPoints() 
	{	
		Rect rcPress = new Rect(0,0,0,0);
		Rect rcAll = new Rect(0,0,0,0);
				
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag1 = false;
		packet.flag3 = tool.isLocal();
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int nBufferSize = 856;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}		
		packet.payload.dataType = BoardDataType.DATA_COMPRESS_MIDDLE.ordinal();
		if(packet.payload.compressMiddleData == null)
		{
			packet.payload.compressMiddleData = new PageTable();			
		}
		
		// The pageCount field carries the MS_LBTNMOUSE ordinal, not a count.
		packet.payload.compressMiddleData.pageCount = MouseEventType.MS_LBTNMOUSE.ordinal();		
		
		// scatter 100 random points around the last touch point
		for (int i = 0; i < 100; i++) 
		{
			// The radius is up to half of mnPenWidthHighlight. For example, width 8 keeps dots
			// within 4 pixels of last.
			double nRandomSpan = Math.random()*mnPenWidthHighlight;
			double nRandomAngle = Math.random()*360;
			double X = last.x + nRandomSpan/2 *Math.cos(nRandomAngle);
			double Y = last.y + nRandomSpan/2 * Math.sin(nRandomAngle);
			// Coordinates are pinned to valid pixel indexes. For example, with width 1280, X
			// 1283.4 becomes 1279 and X -2 becomes 0.
			if(X <= 0) 
			{
				X = 0;
			} 
			else if(X >= mnCanvasWidth) 
			{
				X = mnCanvasWidth - 1;
			}
			if(Y <= 0) 
			{
				Y = 0;
			} 
			else if(Y >= mnCanvasHeight) 
			{
				Y = mnCanvasHeight - 1;
			}
			// rcPress receives each dot's dirty area from the tool.
			tool.onTouch(MouseEventType.MS_LBTNMOUSE, new Point((int)X, (int)Y), rcPress, true);
			packet.payload.compressMiddleData.pages[i].x = (int)X;
			packet.payload.compressMiddleData.pages[i].y = (int)Y;
			rcAll.union(rcPress);
		}	
		
		packetSender.a(packet);
	}	
	
	/**
	 * Remembers the current type and drops the tool, so restoreDrawType can later report the
	 * suspended type.
	 */
	public final void suspendDrawing()
	{
		suspendedType = drawType;
		setDrawType(DrawToolType.DT_NONE);
	}
	
	/**
	 * Converts the tool's cursor point from canvas pixels to screen pixels. For example, cursor
	 * (100,50) at rate 1.5 becomes (150,75). With the view at screen (0,80), offset (30,0) and no
	 * margins, it becomes (120,155).
	 */
	private void notifyCursor() 
	{
		int[] pos = { -1, -1 };
		getLocationOnScreen(pos);
		Point cursor = tool.getCursorPoint();
		// This scales the Point object the tool returned, in place.
		cursor.set((int) (cursor.x * displayRate), (int) (cursor.y * displayRate));
		int scrollx = pos[0] - mnOffsetX;
		getWidth();
		scrollx = scrollx + (int) getHorizontalMargin();
		int scrolly = pos[1] - mnOffsetY;
		getHeight();
		cursor.offset(scrollx, scrolly + (int) getVerticalMargin());
		cursorSender.a(cursor);
	}
	
	/**
	 * Maps a view x to the canvas x that clampPoint later adjusts. For example, with a 1920 view,
	 * a 1280 canvas and rate 1, the margin is 320, so touch 420 gives 100. Adding mnCenterX 320
	 * gives 420, and clampPoint subtracts the 320 again.
	 */
	private float toCanvasX(float x)
	{
		getWidth();
		float mnDrawLeft = getHorizontalMargin();
		if(mnDrawLeft > 0)
		{
			x = (x-mnDrawLeft)/displayRate;
		}
		else
		{   
			x = ((float) mnOffsetX + x)/displayRate;						
		}		
		// The centre is added back here because clampPoint subtracts mnCenterX; when centred there
		// is no scroll to subtract.
		if(mnCenterX > 0)
		{
			x = x + mnCenterX;
		}
		else
		{
			x = x - mnScrollX;
		}
		return x;
	}

	/**
	 * Vertical twin of toCanvasX, using the vertical margin, mnOffsetY, mnCenterY and mnScrollY.
	 */
	private float toCanvasY(float y)
	{
		getHeight();
		float mnDrawTop = getVerticalMargin();	
		if(mnDrawTop > 0)
		{
			y = (y-mnDrawTop)/displayRate;
		}
		else
		{
			y = ((float) mnOffsetY + y)/displayRate;			
		}		
		if(mnCenterY > 0)
		{
			y = y + mnCenterY;
		}
		else
		{
			y = y - mnScrollY;
		}
		return y;
	}

	/**
	 * Applies a drag delta to both scroll pairs and redraws. dx/dy move the canvas-pixel scroll
	 * and dx2/dy2 move the screen-pixel offset. Each axis changes only when the canvas is wider or
	 * taller than the view.
	 */
	private void scrollCanvas(int dx,int dy, int dx2, int dy2) 
	{

		int nCanvasWidth = getWidth();
		int nCanvasHeight = getHeight();
		int w = mnCanvasWidth;
		int h = mnCanvasHeight;
		int x = mnScrollX;
		int y = mnScrollY;
		x = x - dx;
		y = y - dy;

		// The scroll may overshoot by 5 pixels on each side. For example, with width 1600, view
		// 1280 and a new x of 330, the limit 1600-1280+5 = 325 wins.
		if(w > nCanvasWidth)
		{
			if(x <= -5)
			{
				x = -5;
			}
			else
			{
				if(x >= w - nCanvasWidth + 5)
				{
					x = w -nCanvasWidth + 5;
				}
			}
			mnScrollX = x;
		}
		if(h > nCanvasHeight)
		{
			if(y <= -5)
			{
				y = -5;
			}
			else
			{
				if(y >= h - nCanvasHeight + 5)
				{
					y = h - nCanvasHeight + 5;
				}
			}
			mnScrollY = y;				
		}
		
		// The screen offset uses the scaled size and a scaled 5-pixel margin.
		w = (int)(mnCanvasWidth * displayRate);
		h = (int)(mnCanvasHeight * displayRate);
		x = mnOffsetX;
		y = mnOffsetY;
		x = x - dx2;
		y = y - dy2;
		if(w > nCanvasWidth)
		{
			if(x <= -5 * displayRate)
			{
				x = (int)(-5 * displayRate);
			}
			else
			{
				if(x >= w - nCanvasWidth + 5 * displayRate)
				{
					x = (int)(w - nCanvasWidth + 5 * displayRate);
				}
			}
			mnOffsetX = x;
		}
		if(h > nCanvasHeight)
		{
			if(y <= -5 * displayRate)
			{
				y = (int)(-5 * displayRate);
			}
			else
			{
				if(y >= h - nCanvasHeight + 5 * displayRate)
				{
					y = (int) (h - nCanvasHeight + 5 * displayRate);
				}
			}
			mnOffsetY = y;				
		}			
		redrawRect(null);
	}

	/**
	 * Touch handling for the text tool; it is only called for DT_TEXT, so the casts to TextGraph
	 * hold. Every forwarded event is also turned into packets through handleMouseEvent.
	 */
	private void dispatchTool(int action, Point point, Rect commitRect) 
	{
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			mptDown.set(point.x, point.y);
			tool.onTouch(MouseEventType.MS_LBTNDOWN, point, commitRect, true);			
            // MT_NO_OPRATION means the touch did nothing to the text box, so nothing is sent.
            if( MoveType.MT_NO_OPRATION != tool.getMoveType() ) 
            {
            	if( MoveType.MT_NONE != tool.getMoveType() ) 
            	{
            		Point grpPt = tool.getActiveHandlePoint();
            		if( grpPt != null ) point.set(grpPt.x, grpPt.y);            		
            	}
            	handleMouseEvent(MouseEventType.MS_LBTNDOWN, point);
            }            
			break;
		case MotionEvent.ACTION_UP:
			// Up and move events count only after a down has given the tool a point.
			if(tool.getPointCount() > 0) 
			{
				MoveType moveType = tool.getMoveType();
				if( MoveType.MT_NO_OPRATION != moveType )
				{				
					boolean isComplete = tool.isComplete();
					tool.onTouch(MouseEventType.MS_LBTNUP, point, commitRect, true);					
				    // The reported position is the text box's end point rather than the finger
				    // position.
				    Point grpPt = ((TextGraph) tool).getEndPoint();
					handleMouseEvent(MouseEventType.MS_LBTNUP, grpPt);
					
					if(tool.isComplete()) 
					{	
						// colorSender fires with the text and colour when this up completed the
						// box, or, for a box that was already complete, when the finger moved less
						// than 5 pixels from the down point (a tap).
						if(!isComplete) colorSender.a(((TextGraph) tool).getText(), new Integer(mnPenColor));
						else if(Math.abs(mptDown.x - point.x) < 5 && Math.abs(mptDown.y - point.y) < 5) 
						{
							colorSender.a(((TextGraph) tool).getText(), new Integer(mnPenColor));
						}
						notifyCursor();
					}	
				}				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(tool.getPointCount() > 0) 
			{
				MoveType moveType = tool.getMoveType();
				if( MoveType.MT_MULTI_STRETCH != moveType
							&& MoveType.MT_NO_OPRATION != moveType )
				{	
					tool.onTouch(MouseEventType.MS_LBTNMOUSE, point, commitRect, true);
					// While the box is being moved, its anchor point is sent in place of the
					// finger.
					Point grpPt = ( MoveType.MT_MOVE == tool.getMoveType() ) ? new Point( ((TextGraph) tool).getAnchorPoint()) : point;
					handleMouseEvent(MouseEventType.MS_LBTNMOUSE, grpPt);
				}				
			}
			break;
		default:
			break;
		
		}
		
	}
	
	/**
	 * Places a bitmap at a canvas position. It switches to the insert tool, which setDrawType
	 * builds as ImageGraph, repaints that area and sends DATA_INSERTPIC. A null image is ignored.
	 */
	private void placeImage(Bitmap image, Point position) 
	{
		if(image != null) 
		{
			pictureOrigin.x = position.x;
			pictureOrigin.y = position.y;
			
			pendingPicture = image;			
			setDrawType(DrawToolType.DT_INSERT_PICTURE);
			Rect commitRect = tool.getDirtyRect();	

			offsetToCanvas(commitRect);	
			
			redrawRect(commitRect);
			
			sendInsertPicture(pendingPicture, position);
		}
	}

	/**
	 * Writes a PNG at full quality under /sdcard/; file errors are printed and otherwise ignored.
	 */
	private static void saveBitmapFile(Bitmap bmpFile, String FileName) 
	{
		
		File file = new File("/sdcard/", FileName);
		FileOutputStream fos;
		try 
		{
			fos = new FileOutputStream(file);
			if (bmpFile.compress(Bitmap.CompressFormat.PNG, 100, fos)) 
			{
				fos.flush();
				fos.close();
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills with borderPaint the strips of the view outside commitRect on the left, right, top and
	 * bottom.
	 */
	private void drawBorder(Canvas g2, Rect commitRect) 
	{
		Rect mnDrawRect = new Rect(0,0,0,0);
		Rect mnComponentRect = new Rect(0,0,getWidth(),getHeight());				
				
		if(mnComponentRect.left < commitRect.left)
		{
			mnDrawRect.set(mnComponentRect.left, 0, commitRect.left, mnComponentRect.bottom);
			g2.drawRect(mnDrawRect, borderPaint);
		}
		if(mnComponentRect.right > commitRect.right)
		{
			mnDrawRect.set(mnComponentRect.right, 0, commitRect.right, mnComponentRect.bottom);
			g2.drawRect(mnDrawRect, borderPaint);
		}
		if(mnComponentRect.top < commitRect.top)
		{
			mnDrawRect.set(mnComponentRect.left, mnComponentRect.top, mnComponentRect.right, commitRect.top);
			g2.drawRect(mnDrawRect, borderPaint);
		}
		if(mnComponentRect.bottom > commitRect.bottom)
		{
			mnDrawRect.set(mnComponentRect.left, commitRect.bottom, mnComponentRect.right, mnComponentRect.bottom);
			
			g2.drawRect(mnDrawRect, borderPaint);				
		}
	}
	
	/**
	 * Turns the mapped touch into a canvas pixel by applying scroll minus centre, then pins it to
	 * the canvas.
	 */
	private void clampPoint(Point point)
	{
		point.offset(mnScrollX - mnCenterX,  mnScrollY - mnCenterY);
		if(point.x <=0)
		{
			point.x = 0;
		}
		else if(point.x >= mnCanvasWidth)
		{
			// Spray and extended flood fill need a real pixel index. For example, with width 1280,
			// x 1300 becomes 1279 for them and 1280 for other tools.
			if(DrawToolType.DT_SPRAYGUN == drawType || DrawToolType.DT_FLOODFILLEX == drawType)
			{
				point.x = (mnCanvasWidth - 1);
			}
			else
			{
				point.x = mnCanvasWidth;
			}
			
		}
		if(point.y <=0)
		{
			point.y = 0;
		}
		else if(point.y >= mnCanvasHeight)
		{
			if(DrawToolType.DT_SPRAYGUN == drawType || DrawToolType.DT_FLOODFILLEX == drawType)
			{
				point.y = mnCanvasHeight - 1;
			}
			else
			{
				point.y = mnCanvasHeight;
			}
		}		
	}
	
	/**
	 * Sends four middle points as down, up, down, up. This is the same pattern dispatchDragTool
	 * uses to send the four corners after a multi-touch stretch.
	 */
	private void sendPointSequence(Point start, Point pnt1, Point pnt2, Point stop) 
	{
		sendMiddlePoint(MouseEventType.MS_LBTNDOWN, start);  
		sendMiddlePoint(MouseEventType.MS_LBTNUP, pnt1);				
		sendMiddlePoint(MouseEventType.MS_LBTNDOWN, pnt2);		
		sendMiddlePoint(MouseEventType.MS_LBTNUP, stop);			
	}

	/**
	 * Centres one rectangle in another. When the draw rect is wider, the middle of it is used. For
	 * example, draw width 1600 and component width 1280 give placement 0..1280 and placementtmp
	 * 160..1440. Otherwise placement is centred and placementtmp starts at 0.
	 */
	private static void layoutRects(Rect placement, Rect placementtmp, Rect mnComponentRect, Rect mnDrawRect) 
	{
		if(mnDrawRect.width() > mnComponentRect.width())
		{
			placement.left = 0;
			placement.right = placement.left + mnComponentRect.width();
			placementtmp.left = (mnDrawRect.width() - mnComponentRect.width())/2;
			placementtmp.right = placementtmp.left + mnComponentRect.width();
		}
		else
		{
			placement.left = (mnComponentRect.width() - mnDrawRect.width())/2;
			placement.right = placement.left + mnDrawRect.width();
			placementtmp.left = 0;
			placementtmp.right = mnDrawRect.width();
		}
		if(mnDrawRect.height() > mnComponentRect.height())
		{
			placement.top = 0;
			placement.bottom = mnComponentRect.bottom;
			placementtmp.top = (mnDrawRect.height() - mnComponentRect.height())/2;
			placementtmp.bottom = placementtmp.top + mnComponentRect.height();
		}
		else
		{
			placement.top = (mnComponentRect.height() - mnDrawRect.height())/2;
			placement.bottom = placement.top + mnDrawRect.height();
			placementtmp.top = 0;
			placementtmp.bottom = mnDrawRect.height();
		}		
	}
		
	/**
	 * Colour picker. Down and move preview the pixel under the finger; up reports its colour and
	 * leaves picking mode.
	 */
	private void onColorPick(MotionEvent e) 
	{
		PointF point = new PointF((int) e.getX(), (int) e.getY());
		// Converts to canvas pixels the same way clampPoint does, but without clamping, so the
		// bounds tests below can reject outside points.
		point.offset(mnScrollX - mnCenterX, mnScrollY - mnCenterY);

		switch (e.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:			
			// Points outside the canvas produce no preview.
			if (point.x < 0 || point.x >= mnCanvasWidth || point.y < 0 || point.y >= mnCanvasHeight) 
				break;
			int[] pos = { -1, -1 };
			getLocationOnScreen(pos);
			// Screen position for the magnifier: scaled canvas point, minus scroll offset, plus
			// margin and the view's screen location.
			Point screenPoint = new Point((int) (point.x * displayRate - mnOffsetX + getHorizontalMargin()), (int) (point.y * displayRate - mnOffsetY + getVerticalMargin()));
			screenPoint.offset(pos[0], pos[1]);
			pickSender.a(mbmpComposite, new Point((int)point.x, (int)point.y), screenPoint, new Integer(R.drawable.clrpicker));
			break;
		case MotionEvent.ACTION_UP:
			// On up, fillSender fires and the previous tool is reported even when the finger ended
			// outside the canvas.
			fillSender.a();
			mbColorPick = false;
			restoreDrawType();			
			if (point.x < 0 || point.x >= mnCanvasWidth || point.y < 0 || point.y >= mnCanvasHeight) 
				break;			
			// getPixel throws IllegalArgumentException for a point outside the composite bitmap;
			// it is caught, and then no colour is reported.
			try
			{
				int pickColor = mbmpComposite.getPixel((int) point.x, (int) point.y);
				pixelSender.a(new Integer(pickColor));
			}
			catch (IllegalArgumentException e1) 
			{
			}			
			break;
		default:
			break;
		}
	}

	/**
	 * Extended flood fill. Down and move show the same preview as the colour picker. The fill
	 * happens on up, inside the canvas, as a tool down plus a begin packet.
	 */
	private void onFloodFill(MotionEvent e, Rect commitRect) 
	{
		Point point = new Point((int) e.getX(), (int) e.getY());
		point.offset(mnScrollX - mnCenterX, mnScrollY - mnCenterY);
		switch (e.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:			
			if (point.x < 0 || point.x >= mnCanvasWidth || point.y < 0 || point.y >= mnCanvasHeight) 
				break;
			int[] pos = { -1, -1 };
			getLocationOnScreen(pos);
			Point screenPoint = new Point((int) (point.x * displayRate - mnOffsetX + getHorizontalMargin()), (int) (point.y * displayRate - mnOffsetY + getVerticalMargin()));
			screenPoint.offset(pos[0], pos[1]);
			pickSender.a(mbmpComposite, new Point(point.x, point.y), screenPoint, new Integer(R.drawable.floodfill));
			break;
		case MotionEvent.ACTION_UP:
			fillSender.a();			
			// The fill is sent only when the up point is inside the canvas; an up outside does
			// nothing beyond fillSender.
			if (point.x >= 0 && point.x < mnCanvasWidth && point.y >= 0	&& point.y < mnCanvasHeight) 
			{
				tool.onTouch(MouseEventType.MS_LBTNDOWN, point, commitRect, true);
				handleMouseEvent(MouseEventType.MS_LBTNDOWN, point);
			}					
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps many graph packets into one PT_CANVAS_OPTION feedback packet. Each OrderedGraph.order
	 * is added as a byte count. For example, orders 100, 200 and 60 sum to 360. graph.type is then
	 * 3*4+360+8 = 380, and the packet size is 12+360+header+12.
	 */
	private void mergePackets(ArrayList<OrderedGraph> packets, OrderedGraph merged) 
	{
		int nSize = packets.size();
		if(nSize > 0)
		{
			int nBuffer = 0;
			// An empty list leaves merged untouched, so callers test merged.graph for null.
			for(int i = 0; i < nSize; i++)
			{
				nBuffer += packets.get(i).order;
			}

			// set packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.id = mnBoardId;
			pkt.flag1 = false;
			pkt.flag1 = false;
			pkt.id = mnBoardId;
			pkt.param3 = 0;
			pkt.sequence = 0;
			pkt.param4 = 0;
			pkt.type = PanelType.PT_CANVAS_OPTION.ordinal();

			// set option
			CanvasOptionData option = new CanvasOptionData();
			option.type = BoardDataType.DATA_FEEDBACK.ordinal();

			FeedbackData graph = new FeedbackData();
			graph.type = nSize*4 + nBuffer + 8;
			graph.count = nSize;
			graph.packets = new CanvasPacket[nSize];
			for(int i=0;i<nSize;i++)
			{
				graph.packets[i] = packets.get(i).graph;
			}
			option.feedback = graph;

			// set length
			nBuffer = (nSize*4) + nBuffer + CanvasPacket.getSize() + 4 + 8;
			pkt.size = nBuffer;

			// merge to buffer
			pkt.option = option;
			// The merged packet's total size becomes its order value.
			merged.order = nBuffer;
			merged.graph = pkt;
		}
	}
	
	/**
	 * Applies a full canvas file: new background and foreground, and new composite and thumbnail
	 * when the size changes. It runs only for a stamp newer than mnFileStamp.
	 */
	private void onCanvasFile(CanvasFileData panel) 
	{
		int nStamp = panel.fileStamp;
		// The stamp and the page switch are taken before decoding, so a file that fails to decode
		// is still counted as seen.
		if(nStamp > mnFileStamp)
		{			
			// update file stamp
			mnFileStamp = nStamp;
			sync.switchPage(panel.pageIndex);			
			
			// load bitmap
			Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(panel.backgroundBytes));
			Bitmap backBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(panel.foregroundBytes));
			// Either picture failing to decode leaves the old bitmaps and canvas untouched.
			if(foreBmp == null || backBmp == null)
			{
				return;
			}
			// The old bitmaps are recycled only after their replacements exist. The background is
			// drawn over white from backgroundBytes, and the foreground from foregroundBytes.
			Bitmap oldBackBmp = mbmpBackground;
			Bitmap oldForeBmp = mbmpForeground;
			
			int nWidth = foreBmp.getWidth();
			int nHeight = foreBmp.getHeight();
			Rect srcRect = new Rect(0, 0, nWidth, nHeight);
			Rect destRect = new Rect(0, 0, nWidth, nHeight);
			
			// create background
			mbmpBackground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			if(oldBackBmp != null) oldBackBmp.recycle();
			mcvBackground = new Canvas(mbmpBackground);
			mcvBackground.drawColor(Color.WHITE);
			mcvBackground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);		
						
			// create foreground
			mbmpForeground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			if(oldForeBmp != null) oldForeBmp.recycle();
			mcvForeground = new Canvas(mbmpForeground);
			mcvForeground.drawBitmap(backBmp, srcRect, destRect, bitmapPaint);
			
			// create compose and thumbnail
			if(nWidth != mnCanvasWidth || nHeight != mnCanvasHeight || mbmpComposite == null)
			{
				if(mbmpComposite != null) mbmpComposite.recycle();
				mbmpComposite = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
				mcvComposite = new Canvas(mbmpComposite);
				Bitmap backupThumbBitmap = backgroundThumb;
				backgroundThumb = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
				if(backupThumbBitmap != null) backupThumbBitmap.recycle();
				mcvBackgroundThumb = new  Canvas(backgroundThumb);
				mcvBackgroundThumb.drawColor(Color.TRANSPARENT);
				
				Log.d("SbCanvas2", "setCanvasFileByPacket oldw:" + mnCanvasWidth + " neww:" + nWidth + " oldh:" + mnCanvasHeight + " newh:" + nHeight);
				// The new size flows into displayRate, scroll limits and centring, in that order;
				// clamping needs the new rate and centring needs the new size.
				mnCanvasWidth = nWidth;
				mnCanvasHeight = nHeight;	
				updateDisplayRate();
				clampScrollX(mnCanvasWidth, getWidth());
				clampScrollY(mnCanvasHeight, getHeight());
				setCenter(getWidth(), getHeight());
			}
			
			// compose
			mcvComposite.drawColor(Color.WHITE);
			mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
			mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
			
			// mbInvalidate passes the new size to sync on the next draw; bCanvasAlive turns
			// painting on.
			mbInvalidate = true;
			bCanvasAlive = true;
			redrawRect(null);
			refreshSender.a();					
		}	
	}
	
	/**
	 * Replaces only the foreground with a decoded picture scaled to the canvas size, then rebuilds
	 * the composite. It needs a live canvas and both layers, and a failed decode changes nothing.
	 */
	private void onForegroundPacket(ForePicData panel) 
	{
		if(bCanvasAlive && mbmpBackground != null && mbmpForeground != null)
		{
			// load bitmap
			Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(panel.data));
			if(foreBmp == null)
			{
				return;
			}
			Bitmap oldForeBmp = mbmpForeground;
			
			// create foreground
			mbmpForeground = Bitmap.createBitmap(mnCanvasWidth, mnCanvasHeight, Bitmap.Config.ARGB_8888);
			// The old foreground is recycled after the new one is allocated and before it is drawn
			// into.
			if(oldForeBmp != null) oldForeBmp.recycle();
			mcvForeground = new Canvas(mbmpForeground);
			mcvForeground.drawColor(Color.TRANSPARENT);			
			Rect srcRect = new Rect(0, 0, foreBmp.getWidth(), foreBmp.getHeight());
			Rect destRect = new Rect(0, 0, mnCanvasWidth, mnCanvasHeight);
			mcvForeground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);
			// compose
			mcvComposite.drawColor(Color.WHITE);
			mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
			mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
			
			redrawRect(null);
		}
	}
	
	/**
	 * Handles an option payload by its type: a new foreground, a whole canvas file (only when its
	 * stamp is newer), or the first feedback bundle. Unknown types do nothing.
	 */
	private void onCanvasOption(CanvasOptionData panel) 
	{
		BoardDataType optionType = valueAt(BoardDataType.values(), panel.type);
		if(BoardDataType.DATA_SETFOREPIC == optionType)
		{
			ForePicData foreground = panel.forePicture;
			if(bCanvasAlive && mbmpBackground != null && mbmpForeground != null)
			{
				// load bitmap
				Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(foreground.data));
				if(foreBmp == null)
				{
					return;
				}
				Bitmap oldForeBmp = mbmpForeground;
				
				// create foreground
				mbmpForeground = Bitmap.createBitmap(mnCanvasWidth, mnCanvasHeight, Bitmap.Config.ARGB_8888);
				if(oldForeBmp != null) oldForeBmp.recycle();
				mcvForeground = new Canvas(mbmpForeground);
				mcvForeground.drawColor(Color.TRANSPARENT);			
				Rect srcRect = new Rect(0, 0, foreBmp.getWidth(), foreBmp.getHeight());
				Rect destRect = new Rect(0, 0, mnCanvasWidth, mnCanvasHeight);
				mcvForeground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);
				// compose
				mcvComposite.drawColor(Color.WHITE);
				mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
				mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
				
				redrawRect(null);
			}
		}
		else if(BoardDataType.DATA_SETCANVASFILE == optionType)
		{
			CanvasFileData mainpic = panel.canvasFile;
			int nStamp = mainpic.fileStamp;
			// Same sequence as onCanvasFile: stamp, page switch, decode, replace layers, resize if
			// needed, compose and redraw.
			if(nStamp > mnFileStamp)
			{			
				// update file stamp
				mnFileStamp = nStamp;
				sync.switchPage(mainpic.pageIndex);			
				
				// load bitmap
				Bitmap backBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(mainpic.backgroundBytes));
				Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(mainpic.foregroundBytes));
				if(backBmp == null || foreBmp == null)
				{
					return;
				}
				Bitmap oldBackBmp = mbmpBackground;
				Bitmap oldForeBmp = mbmpForeground;
				
				int nWidth = backBmp.getWidth();
				int nHeight = backBmp.getHeight();
				Rect srcRect = new Rect(0, 0, nWidth, nHeight);
				Rect destRect = new Rect(0, 0, nWidth, nHeight);
				
				// create background
				mbmpBackground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
				if(oldBackBmp != null) oldBackBmp.recycle();
				mcvBackground = new Canvas(mbmpBackground);
				mcvBackground.drawColor(Color.WHITE);
				mcvBackground.drawBitmap(backBmp, srcRect, destRect, bitmapPaint);		
							
				// create foreground
				mbmpForeground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
				if(oldForeBmp != null) oldForeBmp.recycle();
				mcvForeground = new Canvas(mbmpForeground);
				mcvForeground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);
				
				// create compose and thumbnail
				if(nWidth != mnCanvasWidth || nHeight != mnCanvasHeight || mbmpComposite == null)
				{
					if(mbmpComposite != null) mbmpComposite.recycle();
					mbmpComposite = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
					mcvComposite = new Canvas(mbmpComposite);
					Bitmap backupThumbBitmap = backgroundThumb;
					backgroundThumb = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
					if(backupThumbBitmap != null) backupThumbBitmap.recycle();
					mcvBackgroundThumb = new  Canvas(backgroundThumb);
					mcvBackgroundThumb.drawColor(Color.TRANSPARENT);
					
					Log.d("SbCanvas2", "setCanvasFileByPacket oldw:" + mnCanvasWidth + " neww:" + nWidth + " oldh:" + mnCanvasHeight + " newh:" + nHeight);
					mnCanvasWidth = nWidth;
					mnCanvasHeight = nHeight;	
					updateDisplayRate();					
					clampScrollX(mnCanvasWidth, getWidth());
					clampScrollY(mnCanvasHeight, getHeight());
					setCenter(getWidth(), getHeight());
				}
				
				// compose
				mcvComposite.drawColor(Color.WHITE);
				mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
				mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
				
				mbInvalidate = true;
				bCanvasAlive = true;
				redrawRect(null);
				refreshSender.a();					
			}
		}
		else if(BoardDataType.DATA_FEEDBACK == optionType)
		{
			// Feedback is handled once until resetAll clears mbFeedbackReceived.
			if(!mbFeedbackReceived)
			{
				mbFeedbackReceived = true;
				FeedbackData graph = panel.feedback;
				onFeedback(graph);
			}
		}
	}

	/**
	 * Replays packets bundled in a feedback option through sync and collects their dirty areas.
	 * Nothing is painted here; releaseDrawLock later moves dirtyRect into pendingRect.
	 */
	private void onFeedback(FeedbackData graph) 
	{			
		// process packets drawn by others
		int nSize = graph.count;			
		if(graph.packets == null)
		{
			return;
		}
		// count is limited to the array length, so a bundle claiming more packets than it holds is
		// cut short.
		nSize = Math.min(nSize, graph.packets.length);
		for(int i=0;i<nSize;i++)
		{
			// Null entries are skipped, and so are packets whose param2 equals mnPenStyle, the
			// value last given to setPageNumber.
			if(graph.packets[i] != null && graph.packets[i].param2 != mnPenStyle)
			{
				sync.processPacket(graph.packets[i]);
				Rect rc = sync.getDirtyRect();
				Rect mnComponentRect = new Rect(rc.left, rc.top, rc.right, rc.bottom);
				sync.clearDirtyRect();
				offsetToCanvas(mnComponentRect);
				// sync's dirty rect is in canvas pixels; it is shifted into view space before
				// joining dirtyRect.
				dirtyRect.union(mnComponentRect);
			}
		}
	}
	
	/**
	 * Chooses offsets so the edge opposite the dragged handle stays fixed. Callers pass the old
	 * bitmap size as containerSize and the new size as imageSize, with both offsets at 0.
	 */
	private void computeStretchOffsets(IntPoint containerSize, IntPoint imageSize, Point srcOffset, Point destOffset) 
	{		
		switch(mnStretchHandler)
		{
		// Right, bottom and no-handle stretches keep the top-left corner, so nothing shifts.
		case STRETCH_NONE:
		case STRETCH_RB:
		case STRETCH_BC:
		case STRETCH_RC:
			destOffset.y = 0;
			destOffset.x = 0;
			srcOffset.y = 0;
			srcOffset.x = 0;
			break;
		// For left or top handles, growth shifts the content by the gain and shrinking drops that
		// many pixels from the start. For example, old width 1280 and new 1400 give destOffset.x
		// 120; new width 1200 gives srcOffset.x 80.
		case STRETCH_LC:
		case STRETCH_LT:
		case STRETCH_TC:
			if(imageSize.pointX > containerSize.pointX)
			{
				destOffset.x = imageSize.pointX - containerSize.pointX;						
			}
			else
			{
				srcOffset.x = containerSize.pointX - imageSize.pointX;
			}
			if(imageSize.pointY > containerSize.pointY)
			{
				destOffset.y = imageSize.pointY - containerSize.pointY;
			}
			else
			{
				srcOffset.y = containerSize.pointY - imageSize.pointY;
			}
			break;
		// Left-bottom anchors the right edge only, so only x shifts.
		case STRETCH_LB:
			if(imageSize.pointX > containerSize.pointX)
			{
				destOffset.x = imageSize.pointX - containerSize.pointX;						
			}
			else
			{
				srcOffset.x = containerSize.pointX - imageSize.pointX;
			}
			break;
		// Right-top anchors the bottom edge only, so only y shifts.
		case STRETCH_RT:
			if(imageSize.pointY > containerSize.pointY)
			{
				destOffset.y = imageSize.pointY - containerSize.pointY;
			}
			else
			{
				srcOffset.y = containerSize.pointY - imageSize.pointY;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns one tool event into outgoing packets: the text bitmap for a local text tool,
	 * DATA_BEGIN for the first down of a stroke, DATA_MIDDLE for everything else.
	 */
	private void handleMouseEvent(MouseEventType nEventType, Point pt) 
	{	
		if(DrawToolType.DT_TEXT == drawType
				&& tool.isLocal()) 
		{
			sendTextBitmap();
		}					
		else if(MouseEventType.MS_LBTNDOWN == nEventType && 1 == tool.getPointCount() ) 
		{		
			// A stroke begins when the down left the tool with exactly one point; the shared
			// packet is filled with tool type, event, width, colour, point and title.
			packet.type = PanelType.PT_GRAPH.ordinal();
			packet.id = mnBoardId;
			packet.flag1 = false;
			packet.flag3 = tool.isLocal();			
			packet.param1 = mnPageNumber;
			packet.flag1 = false;
			int nBufferSize = 140;
			packet.size = nBufferSize;
			if(packet.payload == null)
			{
				packet.payload = new CanvasPayload();
			}
			
			packet.payload.dataType = BoardDataType.DATA_BEGIN.ordinal();
			if(packet.payload.beginData == null)
			{
				packet.payload.beginData = new CanvasInfoPacket();
			}
			packet.payload.beginData.left = drawType.ordinal();
			packet.payload.beginData.top = nEventType.ordinal();
				
			// Extended flood fill goes out as plain flood fill with width -1.
			if(drawType.equals(DrawToolType.DT_FLOODFILLEX))
			{
				packet.payload.beginData.left = DrawToolType.DT_FLOODFILL.ordinal();
				packet.payload.beginData.width = -1;
			}
			else
			{
				packet.payload.beginData.width = mnPenWidth;				
			}
			// Colour goes out with red and blue swapped, alpha 255.
			int r = Color.red(mnPenColor);
			int g = Color.green(mnPenColor);
			int b = Color.blue(mnPenColor);
			packet.payload.beginData.height = Color.argb(255, b, g, r);
									
			packet.payload.beginData.extra.x = pt.x;
			packet.payload.beginData.extra.y = pt.y;
			packet.payload.beginData.title = mstrFontName;
						
			packetSender.a(packet);
			// A spray stroke starts its repeating task right away, then every 50 ms, until
			// finishCurrentTool cancels it.
			if(DrawToolType.DT_SPRAYGUN == drawType)
			{
				spraytask = new RepaintTask(this);
				sprayTimer.schedule(spraytask, 0, 50);
			}
			
		} 
		else 
		{
			// Moves, ups and later downs of a multi-point tool all go out as middle points.
			sendMiddlePoint(nEventType, pt);					
		}		
	}
	
	/**
	 * Centres the canvas when the view is larger. For example, view 1920 and canvas 1280 give
	 * mnCenterX 320; a view of 1000 gives 0.
	 */
	private void setCenter(int nWidth, int nHeight)
	{
		if(nWidth > mnCanvasWidth)
		{
			mnCenterX = ( nWidth - mnCanvasWidth) / 2;
		}
		else
		{
			mnCenterX = 0;
		}
		// set center y
		if(nHeight > mnCanvasHeight)
		{
			mnCenterY = ( nHeight - mnCanvasHeight) / 2;
		}
		else
		{
			mnCenterY = 0;
		}
	}
	
	/**
	 * Touch handling for every tool except text and extended flood fill. Each forwarded event is
	 * echoed through handleMouseEvent or sendMiddlePoint.
	 */
	private void dispatchDragTool(int action, Point point, Rect commitRect)
	{
    	// Stored first, so the spray ticks scatter around the newest finger position.
    	last.x = point.x;
    	last.y = point.y;
    	switch(action)
    	{
    	// When the down grabbed a handle, the handle's position is sent instead of the finger's.
    	case MotionEvent.ACTION_DOWN:			
    		tool.onTouch(MouseEventType.MS_LBTNDOWN, point, commitRect, true);
    		if( MoveType.MT_NO_OPRATION != tool.getMoveType() ) 
    		{
    			Point grpPt = tool.getActiveHandlePoint();
    			if( grpPt != null ) point.set(grpPt.x, grpPt.y);
    			handleMouseEvent(MouseEventType.MS_LBTNDOWN, point);
    		}            
    		break;
    	case MotionEvent.ACTION_UP:
    		if(tool.getPointCount() > 0) 
    		{
    			MoveType moveType = tool.getMoveType();
    			if( MoveType.MT_NO_OPRATION != moveType )
    			{
    				// After a two-finger stretch, the tool's four corners become its handles and
    				// are sent as four middle points.
    				if( MoveType.MT_MULTI_STRETCH == moveType ) 
    				{
    					// This break leaves the whole switch when the tool refuses to stretch, so
    					// no corners and no cursor update are sent.
    					if (!tool.canStretch()) break;
    					tool.finishStretch();
    					tool.setStretching(false);
    					Point leftTop = tool.getTopLeft();
    					Point rightTop = tool.getTopRight();
    					Point leftBottom = tool.getBottomLeft();
    					Point rightBottom = tool.getBottomRight();
    					tool.setHandle(leftTop);
    					tool.setHandle(rightTop);
    					tool.setHandle(leftBottom);
    					tool.setHandle(rightBottom);
    					sendMiddlePoint(MouseEventType.MS_LBTNDOWN, leftTop);
    					sendMiddlePoint(MouseEventType.MS_LBTNUP, rightTop);
    					sendMiddlePoint(MouseEventType.MS_LBTNDOWN, leftBottom);
    					sendMiddlePoint(MouseEventType.MS_LBTNUP, rightBottom);
    				}
    				else
    				{
    					tool.onTouch(MouseEventType.MS_LBTNUP, point, commitRect, true);
    					handleMouseEvent(MouseEventType.MS_LBTNUP, point);
    				}	                			
    				if(tool.isComplete())
    					notifyCursor();
    			}
    		}
    		break;
    	case MotionEvent.ACTION_MOVE:
    		if(tool.getPointCount() > 0)
    		{
    			MoveType moveType = tool.getMoveType();
    			// Moves during a two-finger stretch are left to onMultiTouch.
    			if( MoveType.MT_MULTI_STRETCH != moveType
    					&& MoveType.MT_NO_OPRATION != moveType)
    			{
    				tool.onTouch(MouseEventType.MS_LBTNMOUSE, point, commitRect, true);
    				handleMouseEvent(MouseEventType.MS_LBTNMOUSE, point);
    			}                			                
    		}
    		break;
    	default:
    		break;
    	}	
	}
	
	/**
	 * Sends a picture as DATA_INSERTPIC at the given canvas position, named with mstrFontName. The
	 * payload is raw PNG or the JNI output, chosen by comparing lengths. tool must be non-null for
	 * flag3.
	 */
	private void sendInsertPicture(Bitmap temp, Point position) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		temp.compress(Bitmap.CompressFormat.PNG, 0, stream);

		int nSize = stream.size();
		byte[] compressedData = new byte[nSize];
		byte[] buf = stream.toByteArray();
		
		// prepare packet
		CanvasPacket pkt = new CanvasPacket();
		pkt.id = mnBoardId;
		pkt.type = PanelType.PT_GRAPH.ordinal();
		pkt.flag1 = false;
		pkt.flag3 = tool.isLocal();			
		pkt.param1 = mnPageNumber;
		pkt.flag1 = false;

		// prepare graph
		CanvasPayload graph = new CanvasPayload();
		pkt.payload = graph;
		graph.dataType = BoardDataType.DATA_INSERTPIC.ordinal();

		// prepare bitmap buffer
		InsertPicData buffer = new InsertPicData();
		graph.insertPicData = buffer;
		buffer.position.x = position.x;
		buffer.position.y = position.y;
		buffer.compressedLength = nSize;
		buffer.length = nSize;
		buffer.name = mstrFontName;
		
		// An equal returned length keeps the raw PNG bytes; otherwise the buffer filled by the JNI
		// call is sent.
		buffer.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(buf, compressedData, 2);		
		if(buffer.compressedLength == buffer.length)
		{
			buffer.data = buf;
		}
		else
		{
			buffer.data = compressedData;
		}
		// Packet size is the payload length plus a fixed 132.
		int nBufferSize = buffer.compressedLength + 132;
		pkt.size = nBufferSize;

		// send
		packetSender.a(pkt);
		pkt = null;
		System.gc();
	}
	
	/**
	 * Builds the tool for a type and gives it width, colour, style and font. Callers clear tool
	 * first through finishCurrentTool, so a type with no case below leaves tool null. The history
	 * list is always cleared at the end.
	 */
	private void applyDrawType(DrawToolType type)
	{
		int width = 1;
		// Shapes take mnPenWidthNormal, pens mnPenWidthPen, brush-like tools mnPenWidthHighlight,
		// the eraser mnTempEraserWidth, and text, fills, pictures and selection take 1.
		switch (type) 
		{
			case DT_LINE:
				tool = new LineShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
	
			case DT_ELLIPSE:
				tool = new EllipseGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
	
			case DT_RECTANGLE:
				tool = new RectBase(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
	
			case DT_ROUNDRECT:
				tool = new RoundRectGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
			
			case DT_5SIDES:
				tool = new PentagonShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_6SIDES:
				tool = new HexagonShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_5STARS:
				tool = new FivePointStarShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_6STARS:
				tool = new GearShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_4STARS:
				tool = new FourPointStarShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_BOOM1:
				tool = new BurstShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_BOOM2:
				tool = new Boom2Graph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_ERROSYMBOL:
				tool = new ErrorSymbolGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_RIGHTSYMBOL:
				tool = new RightSymbolGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_RIGHTARROW:
				tool = new RightArrowGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_LEFTARROW:
				tool = new ArrowShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_UPARROW:
				tool = new UpArrowGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_DOWNARROW:
				tool = new DownArrowGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_LIGHTING:
				tool = new StarShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_ITRIANGLE:
				tool = new TriangleShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_LTRIANGLE:
				tool = new RightTriangleShape(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_DIAMOND:
				tool = new DiamondGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_BEZIER:
				tool = new PenStroke(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_ROUNDRECTLABEL:
				tool = new RoundRectLabelGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_ELLIPSELABEL:
				tool = new EllipseLabelGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_CLOUDLABEL:
				tool = new CloudLabelGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_ERASER:
				tool = new EraserGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnTempEraserWidth;
				break;
				
			case DT_POLYGON:
				tool = new PolygonGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthNormal;
				break;
				
			case DT_NORMALPEN:
			case DT_BRUSH_PEN:
				tool = new PencilGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthPen;
				break;
	
			case DT_HIGHLIGHTPEN:
				tool = new HighlighterPen(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthHighlight;
				break;
	
			case DT_BRUSH:
				tool = new ImageBrushGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthHighlight;				
				break;
	
			case DT_SPRAYGUN:
				tool = new SprayStroke(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthHighlight;
				break;
	
			case DT_COLORBRUSH:
				tool = new ColorBrushGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = mnPenWidthHighlight;
				break;
	
			case DT_TEXT:
				tool = new TextGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = 1;
				break;
	
			case DT_FLOODFILL:
				tool = new ShFloodFill(this.context, mnCanvasWidth, mnCanvasHeight);
				width = 1;		
				break;
			case DT_FLOODFILLEX:
				tool = new FloodFillExGraph(this.context,mnCanvasWidth, mnCanvasHeight);
				width = 1;
				break;							
	
			case DT_INSERT_PICTURE:
				// Remembers the tool in use before insertion, so restoreDrawType can report it
				// later; repeated insertions keep the first remembered type.
				if(DrawToolType.DT_NONE != drawType && DrawToolType.DT_INSERT_PICTURE != drawType)
				{
					suspendedType = drawType;
				}
				// Without a pending picture no ImageGraph is built, so tool stays null.
				if(pendingPicture != null) 
				{
					tool = new ImageGraph(this.context, pendingPicture, pictureOrigin, mnCanvasWidth,	mnCanvasHeight);
				}
				width = 1;				
				break;
	
			case DT_RGNSELECT:
				tool = new RegionSelectGraph(this.context, mnCanvasWidth, mnCanvasHeight);
				width = 1;
				break;
				
			default:
				width = 1;
				break;
			}
	
		// mnPenWidth follows the new tool only when one was built.
		if(tool != null)
		{
			// set width and color
			tool.setSize(width);
			tool.setColor(mnPenColor);
			mnPenWidth = width;
			tool.setPenStyle(mnPenStyle);
			tool.setFillStyle(mnPenStyle);
			tool.setFontName(mstrFontName);			
			tool.setTitle(mstrFontName);
			// The student's own graph reaches the page at the teacher's echo only.
			tool.setEditable(false);
		}

		// drawType changes even when no tool was built, for example for DT_NONE.
		drawType = type;
		clearHistory();
	}

	/**
	 * Sends one DATA_MIDDLE point with its event ordinal. The shared packet's flag1 here carries
	 * tool.isPending() instead of false.
	 */
	private void sendMiddlePoint(MouseEventType action, Point point) 
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag3 = tool.isLocal();
		packet.flag1 = tool.isPending();
		packet.param1 = mnPageNumber;		
		packet.flag2 = false;
		int bufferSize = 64;
		packet.size = bufferSize;
		if (packet.payload == null) 
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_MIDDLE.ordinal();
		if (packet.payload.middleData == null) 
		{
			packet.payload.middleData = new MiddleData();
		}
		packet.payload.middleData.position.x = point.x;
		packet.payload.middleData.position.y = point.y;
		packet.payload.middleData.action = action.ordinal();

		packetSender.a(packet);
	}

	/**
	 * Caps both horizontal scrolls after a size change. For example, canvas 1280 and view 1000 cut
	 * mnScrollX 400 to 280; at rate 1.5 the scaled width is 1920, which cuts mnOffsetX 950 to 920.
	 * A canvas that fits the view resets the scroll to 0.
	 */
	private void clampScrollX(int width, int nCanvasWidth)
	{
		if(width > nCanvasWidth)
		{
			if(mnScrollX >= width - nCanvasWidth)
			{
				mnScrollX = width - nCanvasWidth;
			}
		}
		else
		{
			mnScrollX = 0;
		}	
		// The screen-pixel offset is capped against the scaled width.
		int right = (int) (width * displayRate);
		if(right > nCanvasWidth)
		{
			if(mnOffsetX >= right - nCanvasWidth)
			{
				mnOffsetX = right - nCanvasWidth;
			}
		}
		else
		{
			mnOffsetX = 0;
		}
	}
	
	/**
	 * Tiles pic across the background layer from the top-left, cropping the last row and column so
	 * source and destination sizes match. For example, canvas width 1280 and tile width 500 draw
	 * at 0, 500 and 1000; the last tile is cut to 280 pixels.
	 */
	private void tileBackground(Bitmap pic)
	{
		// prepare rect
		int nWidth = pic.getWidth();
		int nHeight = pic.getHeight();
		Rect srcRect = new Rect(0, 0, nWidth, nHeight);
		Rect destRect = new Rect(srcRect);

		// tile background
		int nXCount = mnCanvasWidth/nWidth;
		int nYCount = mnCanvasHeight/nHeight;
		// A picture wider than the canvas is used as a single column cut to the canvas width, and
		// it is drawn only once if it is also taller.
		if(nXCount <= 0)
		{
			srcRect.right = mnCanvasWidth;
			destRect.right = mnCanvasWidth;
			if(nYCount <= 0)
			{
				srcRect.bottom = mnCanvasHeight;
				destRect.bottom = mnCanvasHeight;
				mcvBackground.drawBitmap(pic, srcRect, destRect, bitmapPaint);
			}
			else
			{
				while (destRect.top < mnCanvasHeight) {
					mcvBackground.drawBitmap(pic, srcRect, destRect, bitmapPaint);
					destRect.offset(0, nHeight);
					if(destRect.bottom > mnCanvasHeight)
					{
						destRect.bottom = mnCanvasHeight;
						srcRect.bottom = destRect.height();
					}
				}
			}
		}
		else if(nYCount <= 0)
		{
			// A picture taller than the canvas is used as a single row cut to the canvas height.
			srcRect.bottom = mnCanvasHeight;
			destRect.bottom = mnCanvasHeight;
			while (destRect.left < mnCanvasWidth) {
				mcvBackground.drawBitmap(pic, srcRect, destRect, bitmapPaint);
				destRect.offset(nWidth, 0);
				if(destRect.right > mnCanvasWidth)
				{
					destRect.right = mnCanvasWidth;
					srcRect.right = destRect.width();
				}
			}
		}
		else
		{
			// Each row restores the full tile width before moving down, then crops the bottom row
			// as needed.
			while (destRect.top < mnCanvasHeight) 
			{
				while (destRect.left < mnCanvasWidth) 
				{
					mcvBackground.drawBitmap(pic, srcRect, destRect, bitmapPaint);
					destRect.offset(nWidth, 0);
					if(destRect.right > mnCanvasWidth)
					{
						destRect.right = mnCanvasWidth;
						srcRect.right = destRect.width();
					}
				}
				srcRect.right = nWidth;
				destRect.set(0, destRect.top, nWidth, destRect.bottom);
				destRect.offset(0, nHeight);
				if(destRect.bottom > mnCanvasHeight)
				{
					destRect.bottom = mnCanvasHeight;
					srcRect.bottom = destRect.height();
				}
			}			
		}
	}
	
	/**
	 * Shifts a canvas-pixel rectangle into view-shifted space (minus scroll, plus centre);
	 * offsetToDisplay applies the opposite shift.
	 */
	private void offsetToCanvas(Rect displayRect) 
	{
		displayRect.offset(-mnScrollX + mnCenterX, -mnScrollY + mnCenterY);		
	}
	
	/**
	 * Fills the shared packet with the same DATA_BEGIN content as the begin branch of
	 * handleMouseEvent, without starting the spray timer.
	 */
	private void sendMouseEvent(MouseEventType nEventType, Point point)
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag1 = false;
		packet.flag3 = tool.isLocal();
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int bufferSize = 140;
		packet.size = bufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		
		packet.payload.dataType = BoardDataType.DATA_BEGIN.ordinal();
		if(packet.payload.beginData == null)
		{
			packet.payload.beginData = new CanvasInfoPacket();
		}
		packet.payload.beginData.left = drawType.ordinal();
		packet.payload.beginData.top = nEventType.ordinal();
			
		if(drawType.equals(DrawToolType.DT_FLOODFILLEX))
		{
			packet.payload.beginData.left = DrawToolType.DT_FLOODFILL.ordinal();
			packet.payload.beginData.width = -1;
		}
		else
		{
			packet.payload.beginData.width = mnPenWidth;				
		}
		int r = Color.red(mnPenColor);
		int g = Color.green(mnPenColor);
		int b = Color.blue(mnPenColor);
		packet.payload.beginData.height = Color.argb(255, b, g, r);          
								
		packet.payload.beginData.extra.x = point.x;
		packet.payload.beginData.extra.y = point.y;
		packet.payload.beginData.title = mstrFontName;
					
		packetSender.a(packet);
	}
	
	/**
	 * Vertical twin of clampScrollX; for example, canvas 700 in a 600 view caps mnScrollY at 100.
	 */
	private void clampScrollY(int height, int nCanvasHeight)
	{
		if(height > nCanvasHeight)
		{
			if(mnScrollY >= height - nCanvasHeight)
			{
				mnScrollY = height - nCanvasHeight;
			}
		}
		else
		{
			mnScrollY = 0;
		}
		int top = (int) (height * displayRate);
		if(top > nCanvasHeight)
		{
			if(mnOffsetY >= top - nCanvasHeight)
			{
				mnOffsetY = top - nCanvasHeight;				
			}
		}
		else
		{
			mnOffsetY = 0;
		}
	}

	/**
	 * Pins commitRect to the canvas, then lets sync draw that area into the bitmaps; this is
	 * skipped until a canvas file has arrived.
	 */
	private void drawClampedRect(Rect commitRect)
	{
		/* check horizontal and vertical bounds */
		commitRect.left = Math.max(commitRect.left, 0);
		commitRect.right = Math.min(commitRect.right, mnCanvasWidth);
		commitRect.top = Math.max(commitRect.top, 0);
		commitRect.bottom = Math.min(commitRect.bottom, mnCanvasHeight);

		// After a size change, sync gets the new size once before drawing.
		if(bCanvasAlive)	
		{
			// set style
			if(mbInvalidate) 
			{					
				sync.setViewWidth(new IntPoint(mnCanvasWidth, mnCanvasHeight));
				mbInvalidate = false;				
			}
			sync.drawGraphics(mbmpComposite, mbmpBackground, mbmpForeground, backgroundThumb,mcvComposite, 
					mcvForeground, mcvBackgroundThumb, commitRect);									
		}			
	}
	
	/**
	 * Sends a DATA_EXPANDRECT with the given rectangle on the shared packet; tool must be non-null
	 * for flag3.
	 */
	private void sendExpandRect(Rect commitRect)
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.flag3 = tool.isLocal();
		packet.flag1 = false;
		packet.flag1 = false;
		packet.param1 = mnPageNumber;
		int nBufferSize = 68;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_EXPANDRECT.ordinal();
		if(packet.payload.expandRectData == null)
		{
			packet.payload.expandRectData = new RectBlock();
		}
		packet.payload.expandRectData.rect.left = commitRect.left;
		packet.payload.expandRectData.rect.top = commitRect.top;
		packet.payload.expandRectData.rect.right = commitRect.right;
		packet.payload.expandRectData.rect.bottom = commitRect.bottom;
		packetSender.a(packet);
	}
	
	/**
	 * Returns a copy of a view rectangle shifted into canvas pixels and pinned to the canvas. For
	 * example, a 1920x1080 view with a 1280x700 canvas has display rect (320,190,1600,890), which
	 * becomes (0,0,1280,700).
	 */
	private Rect offsetToDisplay(Rect fullRect) 
	{
		Rect rect = new Rect(fullRect);
		rect.offset(mnScrollX - mnCenterX, mnScrollY - mnCenterY);
		if(rect.left <= 0) rect.left = 0;
		if(rect.top <= 0) rect.top = 0;
		if(rect.right >= mnCanvasWidth) rect.right = mnCanvasWidth;
		if(rect.bottom >= mnCanvasHeight) rect.bottom = mnCanvasHeight;
				
		return rect;
	}	

	/**
	 * Resizes all four bitmaps to size, moving existing content by the stretch offsets. New space
	 * is white in the background and transparent in the foreground. The composite is rebuilt and
	 * the thumbnail starts empty. mnCanvasWidth and mnCanvasHeight are not changed here.
	 */
	private void stretchBitmaps(Rect size)
	{
		if(mbmpForeground != null)
		{
			// compute offset		
			IntPoint srcSize = new IntPoint(mbmpForeground.getWidth(), mbmpForeground.getHeight());
			IntPoint canvasSize = new IntPoint(size.width(), size.height());
			Point srcOffset = new Point(0,0);
			Point destOffset = new Point(0,0);
			// The old bitmap size goes in as the container size and the new size as the image
			// size.
			computeStretchOffsets(srcSize, canvasSize, srcOffset, destOffset);  		
			
			// prepare rect
			Rect placement = new Rect(srcOffset.x, srcOffset.y, mbmpForeground.getWidth(), mbmpForeground.getHeight());
			// Source and destination have the same size, so content is moved, not scaled.
			Rect position = new Rect(destOffset.x, destOffset.y, destOffset.x + placement.width(), destOffset.y + placement.height());
			
			// place foreground bitmap				
			Bitmap temp;
			// A freshly created ARGB_8888 bitmap is fully transparent, so uncovered foreground
			// stays clear.
			temp = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        Canvas g = new Canvas(temp);
	        g.drawBitmap(mbmpForeground, placement, position, bitmapPaint);                 
	        Bitmap backup = mbmpForeground;
	        mbmpForeground = temp;
	        backup.recycle();
	        mcvForeground = g;

	        // place background bitmap	
	        temp = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        g = new Canvas(temp);
	        // The new background is filled white before the old one is copied in.
	        g.drawColor(Color.WHITE);
	        g.drawBitmap(mbmpBackground, placement, position, bitmapPaint);                   			                
	        backup = mbmpBackground;
	        mbmpBackground = temp;
	        backup.recycle();
	        mcvBackground = g;

	        // paint to composite
	        backup = mbmpComposite;
	        // Each old bitmap is recycled only after its replacement has been drawn from it.
	        mbmpComposite = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);   
	        backup.recycle();
	        mcvComposite = new Canvas(mbmpComposite);
	        mcvComposite.drawColor(Color.WHITE);
	        mcvComposite.drawBitmap(mbmpBackground, size, size, bitmapPaint);
	        mcvComposite.drawBitmap(mbmpForeground, size, size, bitmapPaint);                   
	        backup = backgroundThumb;
	        backgroundThumb = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        backup.recycle();
	        mcvBackgroundThumb = new Canvas(backgroundThumb);
	        mcvBackgroundThumb.drawColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Runs one spray tick for the given canvas, like sprayTick.
	 */
	static void access$1100(SbCanvas canvas)
	{
		canvas.sendSprayPoints();
	}
	
	/**
	 * Ends the current tool. A started tool sends its text bitmap or a DATA_FINISH and is
	 * committed to sync, and its area is repainted when bUpdate is true. The tool is then dropped
	 * and the spray timer stopped.
	 */
	private void finishCurrentTool( boolean bUpdate ) 
	{	
		// check tool null
		if( tool != null )
		{		
			// if tool is pending
			if(tool.isStarted()) 
			{
				// The dirty area is read before committing, because commitPendingPicture sets tool
				// to null.
				Rect commitRect = tool.getDirtyRect();
				if(DrawToolType.DT_TEXT == drawType)
				{
					sendTextBitmap();
				}					
				else
				{
					packet.type = PanelType.PT_GRAPH.ordinal();
					packet.id = mnBoardId;
					packet.flag1 = false;
					packet.flag3 = true;
					packet.param1 = mnPageNumber;
					packet.flag1 = false;
					int nBufferSize = 12 + 4 + 8 + 8 + 16 + 4 + 4;
					packet.size = nBufferSize;
					if(packet.payload == null)
					{
						packet.payload = new CanvasPayload();
					}

					packet.payload.dataType = BoardDataType.DATA_FINISH.ordinal();
					if(packet.payload.finishData == null)
					{
						packet.payload.finishData = new IntMessage();
					}
					packetSender.a(packet);
				}
				
				// Only a tool that has points is committed; it is handed to sync and mnPageNumber
				// moves on.
				commitPendingPicture();
				
				if(bUpdate)
				{
					offsetToCanvas(commitRect);	
					redrawRect(commitRect);	
				}
			}
			// clear tool
			synchronized (toolLock)
			{
				// Cleared under toolLock, so redrawRect never draws a half-cleared tool.
				tool = null;
			}	
		}
		
		bInsert = false;
		
		if( spraytask != null )
		{
			spraytask.cancel();
			spraytask = null;
		}
		
		// Removes cancelled tasks from the timer queue.
		sprayTimer.purge();
	}
	
	/**
	 * Sends a background colour as DATA_SETBKCLR with red and blue swapped and alpha 255, using
	 * the shared packet.
	 */
	private void sendBackgroundColor(int nBkClr)
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag1 = false;
		packet.flag3 = true;
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int nBufferSize = 16 + 8 + 8 + 16 + 4 + 4 + 4;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_SETBKCLR.ordinal();
		if(packet.payload.backgroundColor == null)
		{
			packet.payload.backgroundColor = new BackgroundColorData();
		}
		packet.payload.backgroundColor.alpha = 255;
		int r = Color.red(nBkClr);
		int g = Color.green(nBkClr);
		int b = Color.blue(nBkClr);
		packet.payload.backgroundColor.color = Color.argb(255, b, g , r);
		packetSender.a(packet);
	}
		
	/**
	 * Sends both layers as one DATA_SETCANVASFILE option, each as raw PNG or JNI output depending
	 * on the returned length. The stamp is refreshed first when bTrigger is true. Nothing is sent
	 * without both layers.
	 */
	private void sendCanvasFile(boolean bTrigger) {
    	
		if(mbmpForeground != null && mbmpBackground != null)
		{   		
			// compress foreground
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			mbmpForeground.compress(Bitmap.CompressFormat.PNG, 0, stream);
			int nSizeA = stream.size();
			byte[] compressedDataA = new byte[nSizeA];
			byte[] bufA = stream.toByteArray();
			
			// compress background
			stream = new ByteArrayOutputStream();
			mbmpBackground.compress(Bitmap.CompressFormat.PNG, 0, stream);		
			int nSizeB = stream.size();
			byte[] compressedDataB = new byte[nSizeB];
			byte[] bufB = stream.toByteArray();
			
			// prepare packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.type = PanelType.PT_CANVAS_OPTION.ordinal();
			pkt.id = mnBoardId;
			pkt.flag1 = false;
			pkt.flag3 = false;
			pkt.param1 = mnPageNumber;
			pkt.flag1 = false;
			
			// prepare option
			CanvasOptionData option = new CanvasOptionData();
			option.type = BoardDataType.DATA_SETCANVASFILE.ordinal();

			// prepare file data
			CanvasFileData canvasFile = new CanvasFileData();
		    canvasFile.saved = false;
		    if(bTrigger)
		    {
		    	// The stamp becomes the device uptime in milliseconds, cast to int.
		    	mnFileStamp = (int)SystemClock.elapsedRealtime();
		    }		    		    
		    
			int nForeground = ShareBoardJNIBinder.JNIJTCCompress(bufA, compressedDataA, 2);
			int nBackground = ShareBoardJNIBinder.JNIJTCCompress(bufB, compressedDataB, 2);
			// Each layer is chosen separately, so one can go raw while the other goes compressed;
			// the sizes fields record both lengths.
			if(nForeground == nSizeA)
			{
				canvasFile.foregroundBytes = bufA;
			}
			else
			{
				canvasFile.foregroundBytes = compressedDataA;
			}
			if(nBackground == nSizeB)
			{
				canvasFile.backgroundBytes = bufB;
			}
			else
			{
				canvasFile.backgroundBytes = compressedDataB;
			}			
		    
		    canvasFile.fileStamp = mnFileStamp;
		    canvasFile.loaded = true;		    
		    canvasFile.backgroundSize = nSizeB;
		    canvasFile.backgroundCompressed = nBackground;
		    canvasFile.foregroundSize = nSizeA;
		    canvasFile.foregroundCompressed = nForeground;
		    canvasFile.pageIndex = sync.getPageIndex();
		    
		    // attach file to option
			option.canvasFile = canvasFile;
						
			// send option
			pkt.option = option;
			
			// compute buffer
			nBackground += nForeground;	
			// Packet size is both chosen lengths plus a fixed 88.
			nBackground += 88;
			pkt.size = nBackground;
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
    }

	private DrawToolType getSuspendedType()
	{
		return suspendedType;
	}
	
	/**
	 * Allocates the four 1280x700 bitmaps and their canvases on first use, sets up the border
	 * paint and the initial logical size.
	 */
	private void initCanvasAndBitmaps()
	{
		if (mbmpForeground == null) {
			mbmpForeground = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);

			if (mbmpForeground != null) {
				mcvForeground = new Canvas();
				mcvForeground.setBitmap(mbmpForeground);
				mcvForeground.drawColor(Color.TRANSPARENT);
				// bitmapPaint is created here, so this foreground block must come before the
				// composite and thumbnail blocks that draw with it.
				bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
		}
		if(mbmpBackground == null) {
			mbmpBackground = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if(mbmpBackground != null)
			{
				mcvBackground = new Canvas();
				mcvBackground.setBitmap(mbmpBackground);
				mcvBackground.drawColor(Color.TRANSPARENT);
			}
		}
		if(mbmpComposite == null)
		{
			mbmpComposite = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if(mbmpComposite != null)
			{
				mcvComposite = new Canvas();
				mcvComposite.setBitmap(mbmpComposite);
				mcvComposite.drawColor(Color.TRANSPARENT);
				mcvComposite.drawBitmap(mbmpBackground, 0, 0, bitmapPaint);
			}
		}
		if(backgroundThumb == null)
		{
			backgroundThumb = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			// The composite is made white while the thumbnail is created.
			mbmpComposite.eraseColor(Color.WHITE);
			if(backgroundThumb != null)
			{
				mcvBackgroundThumb = new Canvas();
				mcvBackgroundThumb.setBitmap(backgroundThumb);
				mcvBackgroundThumb.drawBitmap(mbmpBackground, 0, 0, bitmapPaint);
			}
		}
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(gridColor);
				
		bInsert = false;
		
		// initial size
		Log.d("SbCanvas2", "initCanvasAndBitmaps oldw:" + mnCanvasWidth + " neww:1280 oldh:" + mnCanvasHeight + " newh:700");
		// The logical size is set last, matching the bitmaps just made.
		mnCanvasWidth = 1280;
		mnCanvasHeight = 700;
	}
		
	/**
	 * Left margin when the scaled canvas is narrower than the view, else 0. For example, view
	 * 1920, canvas 1280 and rate 1 give 320; rate 1.6 gives a negative value, which becomes 0.
	 */
	private float getHorizontalMargin()
	{
		float mnDrawLeft = (getWidth() - mnCanvasWidth * displayRate) / 2;
		if(mnDrawLeft >= 0)
		{
			return mnDrawLeft;		
		}
		else
		{
			return 0.0f;
		}
	}
	
	/**
	 * Top margin, computed the same way from heights.
	 */
	private float getVerticalMargin()
	{
		float mnDrawTop = (getHeight() - mnCanvasHeight * displayRate) / 2;
		if(mnDrawTop >= 0)
		{
			return mnDrawTop;		
		}
		else
		{
			return 0.0f;
		}
	}
	
	/**
	 * Derives displayRate from the view height in landscape only; portrait keeps the previous
	 * rate.
	 */
	private void updateDisplayRate()
	{
		int width = getWidth();
        int height = getHeight();
        if (width >= height) 
        {
        	// For example, height 1200 gives 1179/600 = 1.965, and height 600 gives 0.965.
        	displayRate = (height - 14 - 7) / 600.0f;
        }
        Log.d("SbCanvas2", "setDisplayRate width:" + width + " height:" + height + " mnCanvasRate:" + displayRate);	
        // Rates below 1 are raised to 1, so the canvas is never shown smaller than its pixel size.
        if(displayRate < 1.0f)
        {
        	displayRate= 1.f;
        }
	}
	
	/**
	 * Hands any tool that has points to sync as this user's graph under the current mnPageNumber.
	 * It then advances that number and drops the tool, so the next stroke needs a new tool.
	 */
	private void commitPendingPicture()
	{
		if(tool != null && tool.getPointCount() > 0)
		{
			sync.insertSelfGraph(tool, drawType, mnPageNumber, false);
			mnPageNumber ++;
			synchronized (toolLock)
			{
				tool = null;
			}	
		}
	}
	
	/**
	 * Screen rectangle where the canvas is drawn. The returned right and bottom are edge
	 * positions. For example, scaled width 1920, view 1000 and offset 1000 give left 0 and right
	 * 920; offset -6 gives left 6 and right 1000.
	 */
	private Rect computeDisplayRect()
	{
		int mnDrawLeft;  
		int mnDrawTop;
		int nWidth;
		int nHeight;
		int nCanvasWidth = getWidth();
		int nCanvasHeight = getHeight();
		int mnDrawWidth = (int) (mnCanvasWidth * displayRate);
		int mnDrawHeight = (int) (mnCanvasHeight * displayRate);
		mnDrawLeft = (int)getHorizontalMargin();
		mnDrawTop = (int)getVerticalMargin();
		if(mnDrawWidth > nCanvasWidth)
		{
			// Near either end of a scroll the canvas covers only part of the view; elsewhere it
			// fills the view.
			if(mnOffsetX < 0 || mnDrawWidth - mnOffsetX < nCanvasWidth)
			{
				if(mnOffsetX < 0)
				{
					mnDrawLeft = 0 - mnOffsetX;
					nWidth = nCanvasWidth;
				}
				else
				{
					mnDrawLeft = 0;
					nWidth = nCanvasWidth + mnDrawWidth - mnOffsetX - nCanvasWidth;
				}
			}
			else
			{
				mnDrawLeft = 0;
				nWidth = nCanvasWidth;
			}
		}
		else
		{
			// A canvas narrower than the view starts at the margin and ends the same distance from
			// the right edge.
			nWidth = nCanvasWidth - mnDrawLeft;
		}
		if(mnDrawHeight > nCanvasHeight)
		{
			if(mnOffsetY < 0 || mnDrawHeight - mnOffsetY < nCanvasHeight)
			{
				if(mnOffsetY < 0)
				{
					mnDrawTop = 0 - mnOffsetY;
					nHeight = nCanvasHeight;
				}
				else
				{
					mnDrawTop = 0;
					nHeight = nCanvasHeight + mnDrawHeight - mnOffsetY - nCanvasHeight;
				}
			}
			else
			{
				mnDrawTop = 0;
				nHeight = nCanvasHeight;
			}
		}
		else
		{
			nHeight = nCanvasHeight - mnDrawTop;
		}
		return new Rect(mnDrawLeft, mnDrawTop, nWidth, nHeight);
	}

	public final DrawToolType getDrawType() {		
		return drawType;
	}
	
	/**
	 * Changes the pen colour, recolours the current tool and repaints its area. A colour packet is
	 * sent only when the tool already has points.
	 */
	public final void setPenColor(int nPenColor) 
	{
		// color
		mnPenColor = nPenColor;

		// set color
		if(tool != null)
		{
			tool.setColor(nPenColor);
			Rect commitRect = tool.getDirtyRect();
			offsetToCanvas(commitRect);
			redrawRect(commitRect);
			if( tool.getPointCount() > 0 )
			{
				sendPenColor();	
			}
		}		
	}
	
	/**
	 * Scales the composite to width x height, encodes it as PNG and sends it as a
	 * PT_CANVAS_THUMBNAIL packet. The check is on backgroundThumb being non-null.
	 */
	public final void sendThumbnail(int width, int height) 
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if(backgroundThumb != null) 
		{
            // createScaledBitmap with filtering true smooths the downscale.
            Bitmap temp = Bitmap.createScaledBitmap(mbmpComposite, width, height, true);
            temp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            int outSize = stream.size();
            
            // prepare packet
            CanvasPacket pkt = new CanvasPacket();
            // Size is the header plus the PNG length plus a fixed 16.
            int nBufferSize = CanvasPacket.getSize() + outSize + 12 + 4;
            pkt.type = PanelType.PT_CANVAS_THUMBNAIL.ordinal();
            pkt.id = mnBoardId;
            pkt.flag1 = false;
            pkt.flag3 = false;
            pkt.param1 = 0;
            pkt.flag1 = false;
            pkt.size = nBufferSize;
            
            // prepare thumbnail
            ThumbnailData thumbnail = new ThumbnailData();
            thumbnail.dataSize = outSize;
            thumbnail.param1 = width;
            thumbnail.param2= height;
            thumbnail.data = stream.toByteArray();            
            pkt.thumbnail = thumbnail;           
            
			// send
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
	}

	/**
	 * Add a bitmap to the canvas
	 */
	public final void insertPictureAtOrigin(Bitmap image)
	{	
		// Places the image at canvas (0,0) through setDrawType, which builds the ImageGraph. It
		// then repaints its area, updates the cursor if the tool is already complete, and sends
		// DATA_INSERTPIC. A null image does nothing.
		if(image != null) 
		{
			pictureOrigin.x = 0;
			pictureOrigin.y = 0;			
			pendingPicture = image;
			setDrawType(DrawToolType.DT_INSERT_PICTURE);			
			Rect commitRect = tool.getDirtyRect();	
			offsetToCanvas(commitRect);			
			
			redrawRect(commitRect);
			if( tool.isComplete() ) notifyCursor();										
			sendInsertPicture(pendingPicture, new Point(0,0));
		}		
	}

	@Override
	public final void addImage(Bitmap image, int pageNo) 
	{
		// Sends an image as a DATA_FLOODFILL_BMP for pageNo. A null image, or one too large, is
		// still sent, with an empty payload.
		byte[] compressedData = null;
		int nSize;
		if(image != null) 
		{
			// prepare bitmap buffer
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG, 0, stream);
			nSize = stream.size();
			compressedData = stream.toByteArray();
			// When the PNG plus 84 bytes plus the header exceeds 2,097,152 bytes (2 MiB), a long
			// centred toast is shown and the payload length drops to 0.
			if(2097152 < nSize + 4 + 80 + CanvasPacket.getSize())
			{
				Toast toast = Toast.makeText(context, R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();	
				nSize = 0;
			}
		}
		else
		{
			nSize = 0;
		}

		// prepare new packet
		CanvasPacket packet = new CanvasPacket();
		// This local packet shadows the shared field, so the shared packet is not touched.
		packet.id = mnBoardId;
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.flag3 = true;
		packet.flag1 = false;
		packet.param1 = pageNo;
		packet.flag1 = false;
		packet.size = 64;

		// prepare float bitmap
		CanvasPayload info = new CanvasPayload();
		packet.payload = info;
		info.dataType = BoardDataType.DATA_FLOODFILL_BMP.ordinal();
		CompressedPayload float_bmp = new CompressedPayload();
		info.floodFillBmpData = float_bmp;
		float_bmp.compressedLength = nSize;
		float_bmp.length = nSize;
		// Compression runs only when there is data; the returned length picks raw or compressed
		// bytes, as in the other picture sends.
		if(nSize > 0)
		{
			byte[] tempArray = new byte[nSize];
			float_bmp.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(compressedData, tempArray, 2);
			if(float_bmp.compressedLength == float_bmp.length)
			{
				float_bmp.data = compressedData;
			}
			else
			{
				float_bmp.data = tempArray;
			}		
		}
		// Packet size is the payload length plus a fixed 60, replacing the 64 set above.
		packet.size = float_bmp.compressedLength + 60;		
		
		// begin send packet
		packetSender.a(packet);
		packet = null;
		System.gc();
	}
	
	// Interface. Sets the next add object at the specified location.
	@Override
	public final void addImageAt(Bitmap image, int x, int y) 
	{
		// Places an image at (x,y) for later confirmation. The old tool is finished without a
		// repaint and the insert tool is built directly, so toolChangeSender does not fire.
		if(image != null) 
		{
			pictureOrigin.x = x;
			pictureOrigin.y = y;
			pendingPicture = image;
			// The old tool must be finished before pendingPicture is used, because applyDrawType
			// reads it.
			finishCurrentTool(false);
			applyDrawType(DrawToolType.DT_INSERT_PICTURE);
			// bInsert makes finishDrawing continue with region selection once the insertion ends.
			bInsert = true;
			
		    sendInsertPicture(pendingPicture, new Point(x, y));			
		}
	}
	
	// Interface. Background pic
	public final void setBackgroundPic(Bitmap pic, BackgroundMode type) 
	{
		// Stores the picture and mode even when pic is null, then sends them as DATA_SETBKPIC. The
		// tool reported through restoreDrawType is signalled in both cases.
		mbmpBackgroundPic = pic;
		mnBackgroundMode = type;
		if(mbmpBackgroundPic != null)
		{					
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			mbmpBackgroundPic.compress(Bitmap.CompressFormat.PNG, 0, stream);
			int nSize = stream.size();
			byte[] compressedData = new byte[nSize];
			byte[] buf = stream.toByteArray();
			
			// prepare packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.id = mnBoardId;
			pkt.type = PanelType.PT_GRAPH.ordinal();
			pkt.flag1 = false;
			pkt.flag3 = true;
			pkt.param1 = mnPageNumber;
			pkt.flag1 = false;
			
			// prepare graph
			CanvasPayload graph = new CanvasPayload();
			pkt.payload = graph;
			graph.dataType = BoardDataType.DATA_SETBKPIC.ordinal();
			
			// prepare bitmap buffer
			BackgroundPicData buffer = new BackgroundPicData();
			graph.backgroundPic = buffer;
			buffer.mode = mnBackgroundMode.ordinal();
			buffer.compressedLength = nSize;
			buffer.length = nSize;			
			buffer.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(buf, compressedData, 2);			
			if(buffer.compressedLength == buffer.length)
			{
				buffer.data = buf;
			}
			else
			{
				buffer.data = compressedData;
			}
			
			int nBufferSize = buffer.compressedLength + 68;
			pkt.size = nBufferSize;
			
			// send
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
        
		// Signals listeners to return to the tool that was active before.
		restoreDrawType();            
	}

	// repaint canvas
	public final void redrawRect(Rect displayRect)
	{
        // Paints the visible part of the canvas into the surface. Nothing happens until a canvas
        // file has made bCanvasAlive true.
        if(bCanvasAlive)
        {
            // Synchronizing on holder keeps surface lock, draw and post from two threads from
            // interleaving.
            synchronized(holder)
            {
                Rect mnDrawRect, mnComponentRect;
                Canvas g;
                if(displayRect == null)
                {
                    // A null argument locks the whole surface.
                    g = holder.lockCanvas();
                    mnComponentRect = new Rect(mnCenterX, mnCenterY, getWidth() - mnCenterX, getHeight() - mnCenterY);
                    mnDrawRect = computeDisplayRect();
                }
                else
                {
                    // With a rect given, the surface is locked only over computeDisplayRect().
                    mnDrawRect = computeDisplayRect();
                    g = holder.lockCanvas(mnDrawRect);
                }
                if(g != null)
                {
                    // If any of the four bitmaps is missing, the canvas is posted unchanged.
                    if(mbmpComposite != null && mbmpBackground != null && mbmpForeground != null && backgroundThumb != null)
                    {
                        // The visible area in canvas pixels; it limits the copy and the drawing
                        // below.
                        Rect commitRect = offsetToDisplay(mnDrawRect);
                        
                        // set bitmap
                        mcvBackgroundThumb.drawBitmap(mbmpComposite, commitRect, commitRect, bitmapPaint);
                        
                        // draw graphics
                        drawClampedRect(commitRect);
                        
                        // initial variable
                        GraphItem mGraphPercentage = null;
                        
                        // adjust pending tool
                        synchronized (toolLock)
                        {
                            // A snapshot under toolLock, so a tool cleared on another thread is
                            // either fully drawn or skipped.
                            mGraphPercentage = tool;    
                        }                   
                        if(mGraphPercentage != null)
                        {
                            // draw tool
                            mGraphPercentage.draw(mbmpComposite, mbmpBackground, mbmpForeground, backgroundThumb, 
                                    mcvComposite, mcvForeground, mcvBackgroundThumb, commitRect);
                        }
                        // draw thumbnail
                        Rect drawRect = computeDisplayRect();
                        // compute offset size
                        int nCanvasWidth = getWidth();
                        // The source window is recomputed the same way as in computeSourceRect:
                        // full canvas when it fits, otherwise the scrolled slice that is on
                        // screen.
                        int nCanvasHeight = getHeight();
                        int nDrawWidth = (int) (mnCanvasWidth * displayRate);
                        int nDrawHeight = (int) (mnCanvasHeight * displayRate);
                        float left = 0f;
                        float top = 0f;
                        float right = mnCanvasWidth;
                        float bottom = mnCanvasHeight;
                        float mnDrawLeft = getHorizontalMargin();
                        float mnDrawTop = getVerticalMargin();
                        // A negative offset means the view is dragged past the start, so the slice
                        // begins at 0.
                        if(nDrawWidth > nCanvasWidth)
                        {
                            if(mnOffsetX < 0)
                            {
                                right = ((float) mnOffsetX + nCanvasWidth)/ nDrawWidth*mnCanvasWidth;
                            }
                            else
                            {
                                if(nDrawWidth - mnOffsetX < nCanvasWidth)
                                {
                                    left = ((float) mnOffsetX) / nDrawWidth * mnCanvasWidth;
                                    right = mnCanvasWidth;
                                }
                                else
                                {
                                    left = ((float) mnOffsetX)/ nDrawWidth * mnCanvasWidth;
                                    right = ((float) mnOffsetX + nCanvasWidth)/ nDrawWidth * mnCanvasWidth;
                                }
                            }                               
                        }
                        
                        if(nDrawHeight > nCanvasHeight)
                        {
                            if(mnOffsetY < 0)
                            {
                                bottom = ((float) mnOffsetY + nCanvasHeight)/ nDrawHeight*mnCanvasHeight;
                            }
                            else
                            {
                                if(nDrawHeight - mnOffsetY < nCanvasHeight)
                                {
                                    top = ((float) mnOffsetY) / nDrawHeight * mnCanvasHeight;
                                    bottom = mnCanvasHeight;
                                }
                                else
                                {
                                    top = ((float) mnOffsetY)/ nDrawHeight * mnCanvasHeight;
                                    bottom = ((float) mnOffsetY + nCanvasHeight)/ nDrawHeight * mnCanvasHeight;
                                }
                            }                               
                        }
                        // Truncating to int can drop up to one canvas pixel at each edge of the
                        // slice.
                        Rect srcRect = new Rect((int)left, (int)top, (int)right, (int)bottom);
                        
                        // The thumbnail was refreshed from the composite before sync and the tool
                        // were handed the bitmaps, and it is the thumbnail that is scaled onto the
                        // surface.
                        g.drawBitmap(backgroundThumb, srcRect, drawRect, bitmapPaint);
                        // draw border
                        Rect mnDrawRectTmp = new Rect(0,0,0,0);
                        Rect mnComponentRectTmp = new Rect(0,0,getWidth(),getHeight());                             
                                
                        // Grey strips are painted on each side not covered by the canvas.
                        if(mnComponentRectTmp.left < drawRect.left)
                        {
                            mnDrawRectTmp.set(mnComponentRectTmp.left, 0, drawRect.left, mnComponentRectTmp.bottom);
                            g.drawRect(mnDrawRectTmp, borderPaint);
                        }
                        if(mnComponentRectTmp.right > drawRect.right)
                        {
                            mnDrawRectTmp.set(mnComponentRectTmp.right, 0, drawRect.right, mnComponentRectTmp.bottom);
                            g.drawRect(mnDrawRectTmp, borderPaint);
                        }
                        if(mnComponentRectTmp.top < drawRect.top)
                        {
                            mnDrawRectTmp.set(mnComponentRectTmp.left, mnComponentRectTmp.top, mnComponentRectTmp.right, drawRect.top);
                            g.drawRect(mnDrawRectTmp, borderPaint);
                        }
                        if(mnComponentRectTmp.bottom > drawRect.bottom)
                        {
                            mnDrawRectTmp.set(mnComponentRectTmp.left, drawRect.bottom, mnComponentRectTmp.right, mnComponentRectTmp.bottom);
                            
                            g.drawRect(mnDrawRectTmp, borderPaint);             
                        }
                    }
                    // unlockCanvasAndPost shows the frame; it only runs when a canvas was
                    // obtained.
                    holder.unlockCanvasAndPost(g);
                }    
            }
        }
	}	
	
	// save the composite bitmap as a PNG or JPEG file
	public final void saveImage(String fileName)
	{
		// Picks the format from the name's suffix: .png writes PNG, .jpg or .jpeg writes JPEG at
		// quality 100, and any other suffix writes nothing.
		try
		{
			int length = fileName.length();
			// Both suffixes are cut before any test, so the name must be at least five characters
			// long.
			String ext = fileName.substring(length - 4);
			String longExt = fileName.substring(length - 5);
			// The stream is closed in finally, even when compress fails.
			if(ext.equalsIgnoreCase(".png"))
			{
				FileOutputStream fos = new FileOutputStream(fileName);
				try
				{
					if(mbmpComposite.compress(Bitmap.CompressFormat.PNG, 100, fos))
					{
						fos.flush();
					}
				}
				finally
				{
					fos.close();
				}
			}
			else if(ext.equalsIgnoreCase(".jpg") || longExt.equalsIgnoreCase(".jpeg"))
			{
				FileOutputStream fos = new FileOutputStream(fileName);
				try
				{
					if(mbmpComposite.compress(Bitmap.CompressFormat.JPEG, 100, fos))
					{
						fos.flush();
					}
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public final void updateTextStyle(String text, TextStyle style) 
	{
		// Applies a style to the current text box and keeps the box inside the visible canvas. It
		// then repaints and sends the new bounds as DATA_EXPANDRECT. Other tools are ignored.
		if(tool != null && tool instanceof TextGraph)
		{
			((TextGraph) tool).applyTextStyle(text, style);
			Rect rect = ((TextGraph) tool).computeBounds();
			boolean bChanged = false;
			// The box must start at or after the scroll position.
			if(rect.left < mnScrollX) 
			{
				rect.left = mnScrollX;	
				bChanged = true;
			}
			if(rect.top < mnScrollY)
			{
				rect.top = mnScrollY;
				bChanged = true;
			} 
			// The right edge stays 16 pixels inside the canvas minus the scroll.
			if(rect.right > mnCanvasWidth - mnScrollX - 16) 
			{
				rect.right = mnCanvasWidth - mnScrollX - 16;
				bChanged = true;
			}
			if(rect.bottom > mnCanvasHeight - mnScrollY) 
			{
				rect.bottom = mnCanvasHeight - mnScrollY;
				bChanged = true;
			}
			// A minimum size of 120 by 90 is kept by moving the top and left edges. For example,
			// with a 1280x700 canvas and no scroll, (1200,600,1300,680) becomes
			// (1144,590,1264,680).
			if(rect.top + 90 > rect.bottom) 
			{
				rect.top = rect.bottom - 90;
				bChanged = true;
			}
			if(rect.left + 120 > rect.right) 
			{
				rect.left = rect.right - 120;
				bChanged = true;
			}
			((TextGraph) tool).setBounds(rect);
			// The text is re-laid out only when the bounds were changed.
			if(bChanged) ((TextGraph) tool).refreshText();
		
			Rect commitRect = tool.getDirtyRect();
			offsetToCanvas(commitRect);
			redrawRect(commitRect);
			
			// The shared packet is reused for the expand rect; its left/top/right/bottom come from
			// the clamped box.
			packet.type = PanelType.PT_GRAPH.ordinal();
			packet.flag3 = tool.isLocal();
			packet.flag1 = false;
			packet.flag1 = false;
			packet.param1 = mnPageNumber;
			int nBufferSize = 68;
			packet.size = nBufferSize;
			if(packet.payload == null)
			{
				packet.payload = new CanvasPayload();
			}
			packet.payload.dataType = BoardDataType.DATA_EXPANDRECT.ordinal();
			if(packet.payload.expandRectData == null)
			{
				packet.payload.expandRectData = new RectBlock();
			}
			packet.payload.expandRectData.rect.left = rect.left;
			packet.payload.expandRectData.rect.top = rect.top;
			packet.payload.expandRectData.rect.right = rect.right;
			packet.payload.expandRectData.rect.bottom = rect.bottom;
			packetSender.a(packet);				
		}		
	}

	@Override
	public final void addObject(BackgroundColorData backColor)
	{
        // draw the new background and foreground
        int r = Color.red(backColor.color);
        int g = Color.green(backColor.color);
        int b = Color.blue(backColor.color);
        // Fills the background with the received colour, swapping red and blue back. For example,
        // 0xFF0000FF is drawn as 0xFFFF0000. The composite and thumbnail are then updated from the
        // layers.
        mcvBackground.drawColor(Color.argb(255, b, g ,r));
        mcvComposite.drawBitmap(mbmpBackground, 0, 0, bitmapPaint);
        mcvComposite.drawBitmap(mbmpForeground, 0, 0, bitmapPaint);
        mcvBackgroundThumb.drawBitmap(mbmpComposite, 0, 0, bitmapPaint);
	}

	/**
	 * Draws a received background picture in the given mode over white, then updates the composite
	 * and thumbnail. An undecodable picture or an unknown mode changes nothing.
	 */
	@Override
	public final void addItem(BackgroundPicData pItem)
	{
        // load new background
        Bitmap net = BitmapFactory.decodeStream(new ByteArrayInputStream(pItem.data));
        // The mode comes from an ordinal on the wire; an out-of-range value becomes null and stops
        // the method.
        BackgroundMode mode = valueAt(BackgroundMode.values(), pItem.mode);
        if(net == null || mode == null)
        {
        	return;
        }
    	mcvBackground.drawColor(Color.WHITE);
    	Rect mnDrawRect = new Rect(0, 0, mnCanvasWidth, mnCanvasHeight);
    	Rect mnComponentRect = new Rect(0, 0, net.getWidth(), net.getHeight());
		switch(mode)
		{
		// Centres the picture and crops whatever overhangs. For example, a 640x480 picture on a
		// 1280x700 canvas lands at (320,110)-(960,590).
		case BM_CENTER:
			Rect drawRectTmp=new Rect(mnDrawRect);
			Rect componentRectTmp=new Rect(0,0,net.getWidth(),net.getHeight());
			if(componentRectTmp.width()>drawRectTmp.width())
			{
				mnDrawRect.left=0;
				mnDrawRect.right=mnDrawRect.left+drawRectTmp.width();
				mnComponentRect.left=(componentRectTmp.width()-drawRectTmp.width())/2;
				mnComponentRect.right=mnComponentRect.left+drawRectTmp.width();
			} else {
				mnDrawRect.left=(drawRectTmp.width()-componentRectTmp.width())/2;
				mnDrawRect.right=mnDrawRect.left+componentRectTmp.width();
				mnComponentRect.left=0;
				mnComponentRect.right=componentRectTmp.width();
			}
			if(componentRectTmp.height()>drawRectTmp.height())
			{
				mnDrawRect.top=0;
				mnDrawRect.bottom=drawRectTmp.bottom;
				mnComponentRect.top=(componentRectTmp.height()-drawRectTmp.height())/2;
				mnComponentRect.bottom=mnComponentRect.top+drawRectTmp.height();
			} else {
				mnDrawRect.top=(drawRectTmp.height()-componentRectTmp.height())/2;
				mnDrawRect.bottom=mnDrawRect.top+componentRectTmp.height();
				mnComponentRect.top=0;
				mnComponentRect.bottom=componentRectTmp.height();
			}
			mcvBackground.drawBitmap(net, mnComponentRect, mnDrawRect, bitmapPaint);
			break;
		// Tiling repeats the picture from the top-left at its own size.
		case BM_TILE:
			tileBackground(net);
			break;
		// Stretch scales the whole picture onto the whole canvas.
		case BM_STRETCH:
			mcvBackground.drawBitmap(net, mnComponentRect, mnDrawRect, bitmapPaint);
			break;
		default:
			break;
		}
        // The composite is redrawn on top of its old content; the opaque background covers it.
        mcvComposite.drawBitmap(mbmpBackground, 0, 0, bitmapPaint);
        mcvComposite.drawBitmap(mbmpForeground, 0, 0, bitmapPaint);
        mcvBackgroundThumb.drawBitmap(mbmpComposite, 0, 0, bitmapPaint);
	}

	public final void onPacket(CanvasPacket packet)
	{
		// Unknown packet types are ignored.
		PanelType panelType = valueAt(PanelType.values(), packet.type);
		if(panelType == null)
		{
			return;
		}
		switch(panelType)
		{
		// Graph packets are applied by sync at once, but painting waits: the dirty area only joins
		// dirtyRect.
		case PT_GRAPH:
			sync.processPacket(packet);
			Rect rc = sync.getDirtyRect();
			Rect mnComponentRect = new Rect(rc.left, rc.top, rc.right, rc.bottom);
			sync.clearDirtyRect();
			offsetToCanvas(mnComponentRect);
			dirtyRect.union(mnComponentRect);
			break;
		case PT_CANVAS_OPTION:
			CanvasOptionData option = packet.option;
			BoardDataType optionType = valueAt(BoardDataType.values(), option.type);
			// A new foreground from the wire is scaled to the canvas size, and the composite is
			// rebuilt over white.
			if(BoardDataType.DATA_SETFOREPIC == optionType)
			{
				ForePicData foreground = option.forePicture;
				if(bCanvasAlive && mbmpBackground != null && mbmpForeground != null)
				{
					// load bitmap
					Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(foreground.data));
					if(foreBmp == null)
					{
						break;
					}
					Bitmap oldForeBmp = mbmpForeground;
					
					// create foreground
					mbmpForeground = Bitmap.createBitmap(mnCanvasWidth, mnCanvasHeight, Bitmap.Config.ARGB_8888);
					if(oldForeBmp != null) oldForeBmp.recycle();
					mcvForeground = new Canvas(mbmpForeground);
					mcvForeground.drawColor(Color.TRANSPARENT);			
					Rect srcRect = new Rect(0, 0, foreBmp.getWidth(), foreBmp.getHeight());
					Rect destRect = new Rect(0, 0, mnCanvasWidth, mnCanvasHeight);
					mcvForeground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);
					// compose
					mcvComposite.drawColor(Color.WHITE);
					mcvComposite.drawBitmap(mbmpBackground, destRect, destRect, bitmapPaint);
					mcvComposite.drawBitmap(mbmpForeground, destRect, destRect, bitmapPaint);
					
					redrawRect(null);
				}
			}
		    else if(BoardDataType.DATA_SETCANVASFILE == optionType)
		    {
		    	CanvasFileData mainpic = option.canvasFile;
				int nStamp = mainpic.fileStamp;
				// A canvas file replaces both layers only when its stamp is newer; the rest
				// mirrors onCanvasFile.
				if(nStamp > mnFileStamp)
				{			
					// update file stamp
					mnFileStamp = nStamp;
					sync.switchPage(mainpic.pageIndex);			
					
					// load bitmap
					Bitmap backBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(mainpic.backgroundBytes));
					Bitmap foreBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(mainpic.foregroundBytes));
					if(backBmp == null || foreBmp == null)
					{
						break;
					}
					Bitmap oldBackBmp = mbmpBackground;
					Bitmap oldForeBmp = mbmpForeground;
					
					int nWidth = backBmp.getWidth();
					int nHeight = backBmp.getHeight();
					Rect srcRect = new Rect(0, 0, nWidth, nHeight);
					Rect destRect = new Rect(0, 0, nWidth, nHeight);
					
					// create background
					mbmpBackground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
					if(oldBackBmp != null) oldBackBmp.recycle();
					mcvBackground = new Canvas(mbmpBackground);
					mcvBackground.drawColor(Color.WHITE);
					mcvBackground.drawBitmap(backBmp, srcRect, destRect, bitmapPaint);		
								
					// create foreground
					mbmpForeground = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
					if(oldForeBmp != null) oldForeBmp.recycle();
					mcvForeground = new Canvas(mbmpForeground);
					mcvForeground.drawBitmap(foreBmp, srcRect, destRect, bitmapPaint);
					
					// create compose and thumbnail
					if(nWidth != mnCanvasWidth || nHeight != mnCanvasHeight || mbmpComposite == null)
					{
						if(mbmpComposite != null) mbmpComposite.recycle();
						mbmpComposite = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
						mcvComposite = new Canvas(mbmpComposite);
						Bitmap backupThumbBitmap = backgroundThumb;
						backgroundThumb = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
						if(backupThumbBitmap != null) backupThumbBitmap.recycle();
						mcvBackgroundThumb = new  Canvas(backgroundThumb);
						mcvBackgroundThumb.drawColor(Color.TRANSPARENT);
						
						Log.d("SbCanvas2", "setCanvasFileByPacket oldw:" + mnCanvasWidth + " neww:" + nWidth + " oldh:" + mnCanvasHeight + " newh:" + nHeight);
						mnCanvasWidth = nWidth;
						mnCanvasHeight = nHeight;	
						updateDisplayRate();					
						clampScrollX(mnCanvasWidth, getWidth());
						clampScrollY(mnCanvasHeight, getHeight());
						setCenter(getWidth(), getHeight());
					}
					
					// compose
					mcvComposite.drawColor(Color.WHITE);
					mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
					mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
					
					mbInvalidate = true;
					bCanvasAlive = true;
					redrawRect(null);
					refreshSender.a();					
				}
			}
			else if(BoardDataType.DATA_FEEDBACK == optionType)
			{
				// Only the first feedback bundle is replayed.
				if(!mbFeedbackReceived)
				{
					mbFeedbackReceived = true;
					onFeedback(option.feedback);
				}
			}
			break;
		default:
			break;
		}	
	}

	/**
	 * Stores a graph packet for the next sendCanvasState. A null argument is ignored.
	 */
	public final void addPacket(OrderedGraph package1)
	{
		if( package1 != null )
		{
			CanvasPacket pkt = package1.graph;
			// Insert-picture payloads are run through the JNI compressor into a buffer of the
			// recorded length, and that buffer replaces the data whatever the returned length.
			if(pkt.payload != null && pkt.payload.insertPicData != null)
			{
				byte[] compressedData = new byte[pkt.payload.insertPicData.length];
				ShareBoardJNIBinder.JNIJTCCompress(pkt.payload.insertPicData.data, compressedData, 2);
				pkt.payload.insertPicData.data = compressedData;
			}
			// Appended under the list's monitor, matching the other users of mlistHistory.
			synchronized(mlistHistory)
			{
				mlistHistory.add(package1);
			}
		}	
	}
	
	/**
	 * Order matters: the old tool is finished and committed first, then the new one is built, then
	 * toolChangeSender fires.
	 */
	public final void setDrawType(DrawToolType type) {		
		finishCurrentTool(true);
		applyDrawType(type);
		toolChangeSender.a();		
	}

	public final void setStretchMode(StretchHandle mode) {
		mnStretchHandler = mode;
	}

	/**
	 * Sends everything a peer needs to rebuild this canvas: the merged history and discarded items
	 * as one feedback option, then both layers as a canvas file.
	 */
	public final void sendCanvasState(boolean bTrigger) {
    	
		// send history packets
		if(mlistHistory != null) 
		{
			// The history monitor is held while the list is copied and merged.
			synchronized(mlistHistory)
			{
				// get packets list
				ArrayList<OrderedGraph> packets = new ArrayList<OrderedGraph>();
				packets.addAll(mlistHistory);
				packets.addAll(sync.collectDiscardedItems());
							
				// send packet
				int nSize = packets.size();
				if(nSize > 0)
				{
					// begin send
					OrderedGraph merged = new OrderedGraph();
					mergePackets(packets, merged);
					if(merged.graph != null) packetSender.a(merged.graph);
					packets = null;
					System.gc();
				}
			}
		}
		
		// send canvas file
		if(mbmpForeground != null && mbmpBackground != null)
		{		
			// compress foreground
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The layers are encoded and sent as in sendCanvasFile.
			mbmpForeground.compress(Bitmap.CompressFormat.PNG, 0, stream);
			int nSizeA = stream.size();
			byte[] compressedDataA = new byte[nSizeA];
			byte[] bufA = stream.toByteArray();
			
			// compress background
			stream = new ByteArrayOutputStream();
			mbmpBackground.compress(Bitmap.CompressFormat.PNG, 0, stream);		
			int nSizeB = stream.size();
			byte[] compressedDataB = new byte[nSizeB];
			byte[] bufB = stream.toByteArray();
			
			// prepare packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.type = PanelType.PT_CANVAS_OPTION.ordinal();
			pkt.id = mnBoardId;
			pkt.flag1 = false;
			pkt.flag3 = false;
			pkt.param1 = mnPageNumber;
			pkt.flag1 = false;
			
			// prepare option
			CanvasOptionData option = new CanvasOptionData();
			option.type = BoardDataType.DATA_SETCANVASFILE.ordinal();

			// prepare file data
			CanvasFileData canvasFile = new CanvasFileData();
		    canvasFile.saved = false;
		    if(bTrigger)
		    {
		    	// The new stamp is always greater than the old one, and uptime is capped at
		    	// Integer.MAX_VALUE before the cast. For example, stamp 5000 with uptime 3000 ms
		    	// gives 5001, while uptime 90000 gives 90000.
		    	mnFileStamp = Math.max(mnFileStamp + 1, (int) Math.min(SystemClock.elapsedRealtime(), Integer.MAX_VALUE));
		    }		    		    
		    
			int nForeground = ShareBoardJNIBinder.JNIJTCCompress(bufA, compressedDataA, 2);
			int nBackground = ShareBoardJNIBinder.JNIJTCCompress(bufB, compressedDataB, 2);
			// Raw PNG bytes are sent for a layer when the returned length equals its PNG length.
			if(nForeground == nSizeA)
			{
				canvasFile.foregroundBytes = bufA;
			}
			else
			{
				canvasFile.foregroundBytes = compressedDataA;
			}
			if(nBackground == nSizeB)
			{
				canvasFile.backgroundBytes = bufB;
			}
			else
			{
				canvasFile.backgroundBytes = compressedDataB;
			}			
		    
		    canvasFile.fileStamp = mnFileStamp;
		    canvasFile.loaded = true;		    
		    canvasFile.backgroundSize = nSizeB;
		    canvasFile.backgroundCompressed = nBackground;
		    canvasFile.foregroundSize = nSizeA;
		    canvasFile.foregroundCompressed = nForeground;
		    canvasFile.pageIndex = sync.getPageIndex();
		    
		    // attach file to option
			option.canvasFile = canvasFile;
						
			// send option
			pkt.option = option;
			
			// compute buffer
			nBackground += nForeground;	
			// Packet size is both chosen lengths plus a fixed 88.
			nBackground += 88;
			pkt.size = nBackground;
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
    }
	
	/**
	 * To delete current graph
	 */
	public final void deleteCurrentGraph() 
	{		
		// Allowed when the graph is complete; Bezier and polygon tools can be deleted at any
		// stage.
		if(tool != null && (tool.isComplete() || drawType == DrawToolType.DT_BEZIER || drawType == DrawToolType.DT_POLYGON))
		{
			// Marks the graph finished before the delete goes out.
			tool.setFinished(true);
			tool.getDirtyRect();	
			
			packet.type = PanelType.PT_GRAPH.ordinal();
			packet.id = mnBoardId;
			packet.flag3 = true;
			packet.flag1 = false;
			packet.param1 = mnPageNumber;
			packet.flag1 = false;
			int nBufferSize = 52;
			packet.size = nBufferSize;
			// A new payload replaces the shared one, dropping its cached sub-objects; later sends
			// recreate what they need.
			CanvasPayload backgroundColor = new CanvasPayload();
			backgroundColor.dataType = BoardDataType.DATA_DELETE.ordinal();	
			packet.payload = backgroundColor;
			packetSender.a(packet);
			
			// A local graph is also committed to sync, and a new tool of the same type is built.
			if(tool.isLocal()) 
			{
				commitPendingPicture();					
				finishDrawing();
			}
			
			redrawRect(null);		
		}
	}

	/**
	 * Sends a background colour change with red and blue swapped and alpha 255. Nothing is drawn
	 * locally here, and the previous tool is reported afterwards.
	 */
	public final void setBackgroundColor(int nBkClr) 
	{
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.id = mnBoardId;
		packet.flag1 = false;
		packet.flag3 = true;
		packet.param1 = mnPageNumber;
		packet.flag1 = false;
		int nBufferSize = 16 + 8 + 8 + 16 + 4 + 4 + 4;
		packet.size = nBufferSize;
		if(packet.payload == null)
		{
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = BoardDataType.DATA_SETBKCLR.ordinal();
		if(packet.payload.backgroundColor == null)
		{
			packet.payload.backgroundColor = new BackgroundColorData();
		}
		packet.payload.backgroundColor.alpha = 255;
		int r = Color.red(nBkClr);
		int g = Color.green(nBkClr);
		int b = Color.blue(nBkClr);
		packet.payload.backgroundColor.color = Color.argb(255, b, g ,r);
		
		packetSender.a(packet);  
		
		// Signals listeners to return to the tool that was active before.
		restoreDrawType();
	}

	/**
	 * A new foreground of canvas size, holding temp (empty for null), replaces the old one, and a
	 * second redraw follows 500 ms later through RedrawTask.
	 */
	public final void replaceForeground(Bitmap temp) 
	{
		// replace current
		Bitmap oldBitmap = mbmpForeground;
		
		// create foreground
		mbmpForeground = Bitmap.createBitmap(mnCanvasWidth, mnCanvasHeight, Bitmap.Config.ARGB_8888);
		// The isRecycled test keeps an already recycled layer from being recycled again.
		if(oldBitmap != null && !oldBitmap.isRecycled()) oldBitmap.recycle();
		mcvForeground = new Canvas(mbmpForeground);
		mcvForeground.drawColor(Color.TRANSPARENT);			
		Rect srcRect = new Rect(0, 0, mbmpForeground.getWidth(), mbmpForeground.getHeight());
		Rect destRect = new Rect(0, 0, mnCanvasWidth, mnCanvasHeight);
		// A null temp leaves the new foreground transparent; otherwise temp is scaled to the
		// canvas size.
		if(temp != null) mcvForeground.drawBitmap(temp, new Rect(0, 0, temp.getWidth(), temp.getHeight()), destRect, bitmapPaint);
		
		// compose
		mcvComposite.drawColor(Color.WHITE);
		// The composite is rebuilt over white from both layers.
		mcvComposite.drawBitmap(mbmpBackground, srcRect, destRect, bitmapPaint);
		mcvComposite.drawBitmap(mbmpForeground, srcRect, destRect, bitmapPaint);
		
		redrawRect(null);
		postDelayed(new RedrawTask(this), 500);	
		System.gc();
	}

	public final void stretchCanvas(Rect size) 
	{
		// mbInvalidate makes the next drawClampedRect pass the new size to sync.
		mbInvalidate = true;
		Log.d("SbCanvas2", "stretchCanvas oldw:" + mnCanvasWidth + " neww:" + size.width() + " oldh:" + mnCanvasHeight + " newh:" + size.height());
		// The logical size changes first; scroll, centring and the repaint below use it.
		mnCanvasWidth = size.width();
		mnCanvasHeight = size.height();
		// scale image
		if(mbmpForeground != null)
		{
			// compute offset		
			IntPoint srcSize = new IntPoint(mbmpForeground.getWidth(), mbmpForeground.getHeight());
			IntPoint canvasSize = new IntPoint(size.width(), size.height());
			Point srcOffset = new Point(0,0);
			Point destOffset = new Point(0,0);
			// The old bitmap size goes in as the container size and the new size as the image
			// size, so the handle's side gains or loses space.
			computeStretchOffsets(srcSize, canvasSize, srcOffset, destOffset);  		
			
			// prepare rect
			Rect placement = new Rect(srcOffset.x, srcOffset.y, mbmpForeground.getWidth(), mbmpForeground.getHeight());
			// Source and destination have equal sizes, so content moves without scaling.
			Rect position = new Rect(destOffset.x, destOffset.y, destOffset.x + placement.width(), destOffset.y + placement.height());
			
			// place foreground bitmap				
			Bitmap temp;
			// New foreground space starts transparent.
			temp = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        Canvas g = new Canvas(temp);
	        g.drawBitmap(mbmpForeground, placement, position, bitmapPaint);                 
	        Bitmap backup = mbmpForeground;
	        mbmpForeground = temp;
	        backup.recycle();
	        mcvForeground = g;

	        // place background bitmap	
	        temp = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        g = new Canvas(temp);
	        // New background space starts white.
	        g.drawColor(Color.WHITE);
	        g.drawBitmap(mbmpBackground, placement, position, bitmapPaint);                   			                
	        backup = mbmpBackground;
	        mbmpBackground = temp;
	        backup.recycle();
	        mcvBackground = g;

	        // paint to composite
	        backup = mbmpComposite;
	        mbmpComposite = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);   
	        backup.recycle();
	        mcvComposite = new Canvas(mbmpComposite);
	        mcvComposite.drawColor(Color.WHITE);
	        mcvComposite.drawBitmap(mbmpBackground, size, size, bitmapPaint);
	        mcvComposite.drawBitmap(mbmpForeground, size, size, bitmapPaint);                   
	        backup = backgroundThumb;
	        backgroundThumb = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
	        backup.recycle();
	        mcvBackgroundThumb = new Canvas(backgroundThumb);
	        mcvBackgroundThumb.drawColor(Color.TRANSPARENT);
		}
		// Scroll limits and centring follow the new size before the repaint.
		clampScrollX(mnCanvasWidth, getWidth());
		clampScrollY(mnCanvasHeight, getHeight());
		setCenter(getWidth(), getHeight());
		redrawRect(null);
	}

	/**
	 * Load a picture from a file and insert it
	 */
	public final void loadPictureFromFile(String fileName) {
    	
		// A file that fails to decode leaves pendingPicture null, and nothing else happens.
		pendingPicture = BitmapFactory.decodeFile(fileName);
		// Like insertPictureAtOrigin: the picture is placed at (0,0), shown, the cursor is updated
		// if complete, and DATA_INSERTPIC is sent.
		if(pendingPicture != null) 
		{
			pictureOrigin.x = 0;
			pictureOrigin.y = 0;
			setDrawType(DrawToolType.DT_INSERT_PICTURE);			
			Rect commitRect = tool.getDirtyRect();	
			offsetToCanvas(commitRect);
			
			redrawRect(commitRect);
			if( tool.isComplete() ) notifyCursor();								
			sendInsertPicture(pendingPicture, new Point(0,0));
		}
    }
    
	/**
	 * When false, onTouchEvent returns false without acting.
	 */
	public final void setTouchEnabled(boolean bfb)
	{
		bTouchFb = bfb;
	}
	
	/**
	 * Reset the board
	 */
	public final void resetBoard() {
		// Clears sync, restarts the graph numbering at 0, shows page 0 and repaints.
		sync.clearAll();
		mnPageNumber = 0;
		sync.switchPage(0);		
		redrawRect(null);
	}

	public final void showPage(int pageNo) 
	{	
		// Only sync is switched; nothing is repainted here.
		sync.switchPage(pageNo);		
	}

	/**
	 * Set title
	 */
	/** Teacher's show-icon flag; kept for the canvas, graphs are not redrawn with it. */
	public final void setIconShown(boolean shown) {
		mbIconShown = shown;
	}

	/** Teacher's show-name flag; kept for the canvas, graphs are not redrawn with it. */
	public final void setNameShown(boolean shown) {
		mbNameShown = shown;
	}

	private boolean mbIconShown, mbNameShown;

	/**
	 * The title doubles as font name, begin-packet title and insert-picture name, and is also
	 * given to sync as its save path.
	 */
	public final void setTitleText(String mstrTitle) {
		mstrFontName = mstrTitle;
		sync.setSavePath(mstrTitle);
	}

	/**
	 * Enable the colour picker
	 */
	public final void setLocked(boolean pick) {
    	
		// Turning picking on remembers the current type and drops the tool; onColorPick's up
		// handler turns it off and reports the remembered type.
		mbColorPick = pick;
		if(mbColorPick) {
			suspendedType = drawType;
			setDrawType(DrawToolType.DT_NONE);
		}
    }
	
	/**
	 * Set board id
	 */
	public final void setBoardId(int nId) {
		mnBoardId = nId;
	}

	/**
	 * Setting true puts touches into pan mode and drops the tool; false only clears the flag.
	 */
	public final void setZoomMode(boolean move) {
    	
		mbLocked = move;		
		if(move) setDrawType(DrawToolType.DT_NONE);        
    }

	/**
	 * True once a canvas file has been applied and until resetAll or resetDrawing.
	 */
	public final boolean isCanvasReady() {		
		return bCanvasAlive;
	}

	/**
	 * Restore default pen sizes
	 */
	public final void resetPenSizes() {

		// Restores the defaults used by applyDrawType; the current tool's width stays as it is.
		mnPenWidthNormal = 1;
		mnPenWidthHighlight = 8;
		mnPenWidthPen = 4;
		mnTempEraserWidth = 8;
    }
	
	/**
	 * Sets the eraser default and the current width, and resizes whatever tool is active. A width
	 * packet is sent only when the tool has points.
	 */
	public final void setEraserWidth(int w)
	{
		mnTempEraserWidth = w;
		mnPenWidth = w;
		
		if(tool != null)
		{
			tool.setSize( w );
			Rect commitRect = tool.getDirtyRect();
			offsetToCanvas(commitRect);
			redrawRect(commitRect);
			if( tool.getPointCount() > 0 )
			{
				sendPenWidth();
			}			
		}
	}
	
	/**
	 * Repaints after the flag changes; with mbLocked false, true means touches draw and false
	 * means they pan.
	 */
	public final void setZoomFlag(boolean bZoom) {
		mbZoom = bZoom; 
		redrawRect(null);
    }

	@Override
	public final void onDrawingStart() 
	{	
	}
	
	/**
	 * Set the pen size
	 */
	public final void setPenWidth(int nPenWidth) 
	{
		// width
		mnPenWidth = nPenWidth;

		// set width
		if(tool != null && drawType != DrawToolType.DT_ERASER)
		{
			// The eraser keeps its own width, set through setEraserWidth.
			tool.setSize(nPenWidth);
			Rect commitRect = tool.getDirtyRect();
			offsetToCanvas(commitRect);
			redrawRect(commitRect);
			if( tool.getPointCount() > 0 )
			{
				sendPenWidth();
			}
		}		

		// mnPenSize - according to Item and type of a pen
		switch(drawType) 
		{
		// The width becomes the default for the current type's family. For example, DT_SPRAYGUN
		// with width 20 sets mnPenWidthHighlight 20, so the next spray tool scatters within 10
		// pixels.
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
			mnPenWidthNormal = nPenWidth;
			break;
		// Region selection shares the freehand pen's width.
		case DT_NORMALPEN:
		case DT_RGNSELECT:
			mnPenWidthPen = nPenWidth;
			break;

		// Brush, spray and fill types share the highlight width.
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
			mnPenWidthHighlight = nPenWidth;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Passes the state to sync; nothing here is repainted.
	 */
	public final void setReadOnly(boolean state) 
	{
		sync.setDraw(state);
	}

	@Override
	public final void onDrawingEnd() 
	{
		// Posted to the Handler created with the view, so UpdateTask runs on that thread.
		postHandler.post(new UpdateTask(this));
	}
	
	/**
	 * Incoming canvas files must beat this stamp to be applied.
	 */
	public final void setFileStamp(int nStart) 
	{
		mnFileStamp = nStart;
	}
	
	public final void setGraphLocked(boolean fixed) 
	{
		this.sync.setGraphLock(fixed);
	}
	
	public final void clearSelfGraphs() 
	{		
		sync.resetSelfGraphs();
	}
	
	/**
	 * The same value also becomes mnPenStyle, which styles new tools and filters feedback packets.
	 */
	public final void setPageNumber(int pageNo) 
	{
		mnPenStyle = pageNo;
		sync.setPage(pageNo);
	}
	
	// Interface. Reset to initial conditions.
	public final void resetAll() 
	{
		// Drops the tool under toolLock, then resets colour, types, flags, widths, scrolls and
		// stamp. Bitmaps are kept, but bCanvasAlive turns false, so nothing paints until the next
		// canvas file.
		synchronized (toolLock) 
		{
			tool = null;
		}

		mnPenColor = Color.RED;
		drawType = DrawToolType.DT_NONE;
		suspendedType = DrawToolType.DT_NONE;

		last.x  = 0;
		last.y  = 0;
		pictureOrigin.x = 0;
		pictureOrigin.y = 0;
		dirtyRect.setEmpty();

		bInsert = false;
		mbColorPick = false;
		mbLocked = false;
		mbInvalidate = false;
		bCanvasAlive = false;
		mbFeedbackReceived = false;
		
		mnPageNumber = 0;
		mnFileStamp = 0;
		mstrFontName = null;
		mnPenStyle = 0;
		mnBackgroundMode = BackgroundMode.BM_CENTER;
		mnPenWidthNormal = 1;
		mnPenWidthHighlight = 8;
		mnPenWidthPen = 4;
		mnTempEraserWidth = 8;
		if(mbmpBackgroundPic != null)
		{
			mbmpBackgroundPic.recycle();
			mbmpBackgroundPic = null;
		}
		dragStart.x = 0;
		dragStart.y = 0;
						
		mnScrollX = 0;
		mnScrollY = 0;
		mnOffsetX = 0;
		mnOffsetY = 0;
		Log.d("SbCanvas2", "reset oldw:" + mnCanvasWidth + " neww:" + 0 + " oldh:" + mnCanvasHeight + " newh:" + 0);
		// With the size at 0, the next canvas file always counts as a size change and rebuilds the
		// composite and thumbnail.
		mnCanvasWidth = 0;
		mnCanvasHeight = 0;
		mnCenterX = 0;
		mnCenterY = 0;
		
		// The tool was cleared above, before the pending picture is recycled.
		if(pendingPicture != null)
		{
			pendingPicture.recycle();
			pendingPicture = null;
		}	
		if( spraytask != null )
		{
			spraytask.cancel();
			spraytask = null;
		}	
		// Stops any spray task and removes it from the timer queue.
		sprayTimer.purge();
		sync.clearPageObjects();		
	}	
	
	// Interface. Renumber buffered packets.
	public final void renumberPackets() 
	{
		// Numbers stored packets by position and zeroes param3, under the list's monitor.
		synchronized (mlistHistory) 
		{
			for(int i = 0; i < mlistHistory.size(); i++)
			{
				mlistHistory.get(i).graph.sequence = i;	
				mlistHistory.get(i).graph.param3 = 0;
			}
		}
	}
	
	// Interface. Is canvas empty.
	public final boolean isPageEmpty() 
	{		
		return sync.isEmpty();
	}
	
	// Interface. Clear buffered packets.
	public final void clearHistory() {
    	// Called by applyDrawType, so every tool change empties the stored history.
    	if(mlistHistory != null)
    	{
	        synchronized (mlistHistory) 
	        {
	        	mlistHistory.clear();            
	        }
        }
    }
	
	public final int getCanvasWidth() 
	{
		return mnCanvasWidth;
	}
	
	public final int getCanvasHeight() 
	{
		return mnCanvasHeight;
	}
	
	/**
	 * Rebuilds the current tool and repaints, as finishDrawing does.
	 */
	public final void refreshBoard() 
	{
		finishDrawing();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		// Zero sizes are skipped entirely, including the superclass call; displayRate is not
		// recomputed here.
		if(w > 0 && h > 0)
		{
			setCenter(w, h);
			clampScrollX(mnCanvasWidth, w);
			clampScrollY(mnCanvasHeight, h);
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) 
	{
		// scale raw points to canvas points
		final float origX = e.getX();
		final float origY = e.getY();

		// The event is mapped from view pixels to canvas pixels exactly as in toCanvasX and
		// toCanvasY.
		float x = origX;
		float y = origY;
		int w = getWidth();
		int h;
		float mnDrawLeft = getHorizontalMargin();
		if(mnDrawLeft > 0)
		{
			x = (x-mnDrawLeft)/displayRate;
		}
		else
		{   
			x = ((float) mnOffsetX + x)/displayRate;						
		}		
		if(mnCenterX > 0)
		{
			x = x + mnCenterX;
		}
		else
		{
			x = x - mnScrollX;
		}
		h = getHeight();
		float mnDrawTop = getVerticalMargin();	
		if(mnDrawTop > 0)
		{
			y = (y-mnDrawTop)/displayRate;
		}
		else
		{
			y = ((float) mnOffsetY + y)/displayRate;			
		}		
		if(mnCenterY > 0)
		{
			y = y + mnCenterY;
		}
		else
		{
			y = y - mnScrollY;
		}
		// scaledEvent is the same object as e, so setLocation changes e too; later e.getX() calls
		// return mapped values.
		MotionEvent scaledEvent = e;
		scaledEvent.setLocation(x, y);		
		final Point point = new Point((int) e.getX(), (int) e.getY());
		// point is now a clamped canvas pixel, adjusted by scroll and centre.
		clampPoint(point);
		// Returning false leaves the event to other handlers.
		if(bTouchFb == false)
		{
			return false;
		}
		else
		{
			// Pan mode when locked or when zoom is off; touches scroll the view instead of
			// drawing.
			if(mbLocked || !mbZoom)
			{ // drag
				// A down only records the start points.
				if(e.getAction() == MotionEvent.ACTION_DOWN)
				{
					dragStart.x = (int) e.getX();
					dragStart.y = (int) e.getY();
					dragLast.x = (int) origX;
					dragLast.y = (int) origY;
				}
				else if(MotionEvent.ACTION_MOVE == e.getAction())
				{
					// dx/dy come from mapped coordinates and move mnScroll; dx2/dy2 come from raw
					// pixels and move mnOffset.
					int dx = (int) e.getX() - dragStart.x;
					int dy = (int) e.getY() - dragStart.y;							
					
					int dx2 = (int) origX - dragLast.x;
					int dy2 = (int) origY - dragLast.y;	
										
					int nCanvasWidth = getWidth();
					int nCanvasHeight = getHeight();
					w = mnCanvasWidth;
					h = mnCanvasHeight;
					int scrollX = mnScrollX;
					int scrollY = mnScrollY;
					scrollX = scrollX - dx;
					scrollY = scrollY - dy;

					// Same clamping as scrollCanvas: up to 5 canvas pixels past each edge, only
					// when the canvas exceeds the view.
					if(w > nCanvasWidth)
					{
						if(scrollX <= -5)
						{
							scrollX = -5;
						}
						else
						{
							if(scrollX >= w - nCanvasWidth + 5)
							{
								scrollX = w -nCanvasWidth + 5;
							}
						}
						mnScrollX = scrollX;
					}
					if(h > nCanvasHeight)
					{
						if(scrollY <= -5)
						{
							scrollY = -5;
						}
						else
						{
							if(scrollY >= h - nCanvasHeight + 5)
							{
								scrollY = h - nCanvasHeight + 5;
							}
						}
						mnScrollY = scrollY;				
					}					
					
					// The screen-pixel offset is clamped against the scaled size with a scaled
					// 5-pixel margin.
					w = (int)(mnCanvasWidth * displayRate);
					h = (int)(mnCanvasHeight * displayRate);
					scrollX = mnOffsetX;
					scrollY = mnOffsetY;
					scrollX = scrollX - dx2;
					scrollY = scrollY - dy2;
					if(w > nCanvasWidth)
					{
						if(scrollX <= -5 * displayRate)
						{
							scrollX = (int)(-5 * displayRate);
						}
						else
						{
							if(scrollX >= w - nCanvasWidth + 5 * displayRate)
							{
								scrollX = (int)(w - nCanvasWidth + 5 * displayRate);
							}
						}
						mnOffsetX = scrollX;
					}
					if(h > nCanvasHeight)
					{
						if(scrollY <= -5 * displayRate)
						{
							scrollY = (int)(-5 * displayRate);
						}
						else
						{
							if(scrollY >= h - nCanvasHeight + 5 * displayRate)
							{
								scrollY = (int) (h - nCanvasHeight + 5 * displayRate);
							}
						}
						mnOffsetY = scrollY;				
					}									
					
					redrawRect(null);
				}            
				
				// Updated for every action, so each move is measured from the previous event, not
				// from the down.
				dragStart.x = (int) e.getX();
				dragStart.y = (int) e.getY();
				dragLast.x = (int) origX;
				dragLast.y = (int) origY;
			}
			else
			{	
				// Drawing mode: colour picking has priority over the tool.
				if(mbColorPick)
				{	// color picker
					onColorPick(scaledEvent);
				}				
				else if(tool != null && !tool.isLocal()
						&& ( ( point.x < mnCanvasWidth && point.x > 0 &&  point.y < mnCanvasHeight && point.y > 0 ) || (tool.getPointCount() > 0) ))
				{
					// now process current tool
				    Rect commitRect = new Rect(0,0,0,0);
				    // Two fingers on a complete graph move or stretch it through onMultiTouch
				    // instead of drawing.
				    if( 2 <= e.getPointerCount() && tool.isComplete())
				    {
				    	Point point0 = new Point((int) scaledEvent.getX(0), (int) scaledEvent.getY(0));
				    	Point point1 = new Point((int) scaledEvent.getX(1), (int) scaledEvent.getY(1));
				    	clampPoint(point0);
				    	clampPoint(point1);
				    	// Pointer down and up are read from the masked action, while move uses the
				    	// plain action.
				    	if(MotionEvent.ACTION_POINTER_DOWN == e.getActionMasked()) 
				    	{
				    		tool.onMultiTouch(MouseEventType.MS_POINTER_DOWN, point0, point1, commitRect);
				    	} 
				    	else if(MotionEvent.ACTION_MOVE == e.getAction()) 
				    	{
				    		tool.onMultiTouch(MouseEventType.MS_LBTNMOUSE, point0, point1, commitRect);
				    	} 
				    	else if(MotionEvent.ACTION_POINTER_UP == e.getActionMasked()) 
				    	{
				    		tool.onMultiTouch(MouseEventType.MS_POINTER_UP, point0, point1, commitRect);
				    	}		
				    }
				    else if(DrawToolType.DT_TEXT == drawType) 
				    {
						// Text, extended flood fill and other tools each have their own touch
						// path.
						dispatchTool(e.getAction(), point, commitRect);
				    }
				    else if(DrawToolType.DT_FLOODFILLEX == drawType)
				    {
				    	onFloodFill(scaledEvent, commitRect);
				    }
				    else
				    {
				    	dispatchDragTool(e.getAction(), point, commitRect);		
				    }

					boolean bNeedRetouch = false;
					
					// A down that leaves a local, non-text tool is replayed below, once the tool
					// has been committed and rebuilt.
					if(MotionEvent.ACTION_DOWN == e.getAction() && tool.isLocal() && !(tool instanceof TextGraph))
					{
						bNeedRetouch = true;
					}
					// For a non-local tool the changed area goes to the worker through
					// releaseDrawLock; nothing is painted here.
					if(!tool.isLocal() && DrawToolType.DT_FLOODFILLEX != drawType)
					{	
						offsetToCanvas(commitRect);
						touchDirtyRect.set(commitRect);		
						releaseDrawLock();
					}
					else
					{
						// if done send packet
						commitPendingPicture();										
						
						// A local tool is committed to sync. Extended fill then repaints
						// everything, region selection keeps going, and other types rebuild their
						// tool through finishDrawing.
						if(drawType == DrawToolType.DT_FLOODFILLEX)
						{
							redrawRect(null);
						}
						else if(drawType != DrawToolType.DT_RGNSELECT)
						{
							finishDrawing();
						}
					}
					
					// for notify when press
					if(bNeedRetouch && DrawToolType.DT_FLOODFILL != drawType && DrawToolType.DT_FLOODFILLEX != drawType)
					{
						// The location is restored to the raw values, so the replay maps it from
						// view pixels again.
						scaledEvent.setLocation(origX, origY);
						onTouchEvent(scaledEvent);
					} 
				}	
			}
		}

		// Every handled event is consumed.
		return true;
	}
	
    /**
     * Moves the packet and touch dirty areas into pendingRect under its monitor, then adds one
     * permit to drawSemaphore if none is waiting. Both sources are emptied afterwards.
     */
    public final void releaseDrawLock() 
    {
        synchronized (pendingRect) 
        {
        	pendingRect.union(dirtyRect);
        	pendingRect.union(touchDirtyRect);
        }
        // Releasing only at zero permits keeps the semaphore at most 1, so bursts of touches yield
        // one permit.
        if(drawSemaphore.availablePermits() == 0) drawSemaphore.release();
        dirtyRect.setEmpty();
        touchDirtyRect.setEmpty();
    }

	/**
	 * Sends the foreground layer alone as a DATA_SETFOREPIC option, raw or compressed by the same
	 * length test. Nothing happens without a foreground.
	 */
	protected final void sendForegroundPic() 
	{
		if(mbmpForeground != null)
		{		
			// compress foreground
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			mbmpForeground.compress(Bitmap.CompressFormat.PNG, 0, stream);
			int nSizeA = stream.size();
			byte[] compressedDataA = new byte[nSizeA];
			byte[] bufA = stream.toByteArray();		
			
			// prepare packet
			CanvasPacket pkt = new CanvasPacket();
			pkt.type = PanelType.PT_CANVAS_OPTION.ordinal();
			pkt.id = mnBoardId;
			pkt.flag1 = false;
			pkt.flag1 = false;
			
			// prepare option
			CanvasOptionData option = new CanvasOptionData();
			option.type = BoardDataType.DATA_SETFOREPIC.ordinal();

			// prepare file data
			ForePicData foreground = new ForePicData();
			foreground.compressedLength = nSizeA;
			foreground.length = nSizeA;							
			
			// attach file to option
			option.forePicture = foreground;
			
			foreground.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(bufA, compressedDataA, 2);
			
			if(foreground.compressedLength == foreground.length)
			{
				foreground.data = bufA;
			}
			else
			{
				foreground.data = compressedDataA;
			}
			
			// compute buffer
			pkt.size = foreground.compressedLength + CanvasPacket.getSize() + 4 + 12;
			pkt.option = option;
			// send option
			packetSender.a(pkt);
			pkt = null;
			System.gc();
		}
	}

	public final int getFileStamp() 
	{
		return mnFileStamp;
	}
	
	// Interface. Reset to drawing.
	public final void resetDrawing() 
	{		
		// Stops painting and drops the tool before setDrawType, so finishCurrentTool sends no
		// finish packet. A fresh tool of the same type is then built, and sync is cleared.
		bCanvasAlive = false;
        
        if(tool != null) 
        {
            synchronized (toolLock) 
            {
                tool = null;
            }
        }

        // Rebuilding the current type also empties the history list.
        setDrawType(drawType);
        // clear canvas
        sync.clearAll();	
	}

	/**
	 * Repaints the whole surface after any format or size change.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		redrawRect(null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{			
		// running is set before the worker starts, so the worker sees it as true.
		running = true;
		drawThread = new Thread(new RenderWorker(this));
		drawThread.setPriority(Thread.MAX_PRIORITY);
		drawThread.start();
        Log.d("SbCanvas2", "surfaceCreated");
        // The view has its final size here, so the scale is computed from real dimensions.
        updateDisplayRate();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{				
		if(drawThread != null) 
		{
			try 
			{
				// running is cleared before the permit is released; join then blocks until the
				// worker thread ends.
				running = false;
				drawSemaphore.release();
				drawThread.join();
				drawThread = null;
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// Leftover permits are removed, so a worker started later begins with none.
			drawSemaphore.drainPermits();
		}		
	}
}
