/*
 * Implements the student-side shared whiteboard as a SurfaceView. Touches build a current shape
 * that is drawn locally and described as BufferGuard packets, and incoming packets are applied to
 * a shape cache and repainted. Four layers hold the picture: canvasBitmap the background,
 * foreBitmap a foreground picture, displayBitmap their composite over white, and scrollBitmap the
 * frame that redrawRect assembles and copies to the locked surface. Touch points go from view to
 * canvas space through toCanvasPoint, and dirty rectangles go back through offsetRectToCanvas, so
 * scroll and centring offsets must stay consistent in both. Tool changes pass through setDrawType,
 * which finishes and commits the current shape before createTool builds the next, and
 * commitCurrentGraph advances graphIndex.
 */
package belrenor.ux.student.shareboard;

import belrenor.ux.student.whiteboard.graphlib.MoveType;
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.network.BackgroundColorData;
import belrenor.network.BackgroundPicData;
import belrenor.network.BufferGuard;
import belrenor.network.ByteBlob;
import belrenor.network.CanvasFileData;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.ColorPacket;
import belrenor.network.CompressedPayload;
import belrenor.network.ForePicData;
import belrenor.network.InsertPicData;
import belrenor.network.IntMessage;
import belrenor.network.ItemList;
import belrenor.network.MiddleData;
import belrenor.network.PageTable;
import belrenor.network.RectBlock;
import belrenor.network.SetWidthData;
import belrenor.network.ShareBoardJNIBinder;
import belrenor.network.ShareDataPacket;
import belrenor.ux.student.shareboard.graphlib.ArrowShape;
import belrenor.ux.student.shareboard.graphlib.ArrowStamp;
import belrenor.ux.student.shareboard.graphlib.BaseShape;
import belrenor.ux.student.shareboard.graphlib.BezierItem;
import belrenor.ux.student.shareboard.graphlib.BitmapFloodFill;
import belrenor.ux.student.shareboard.graphlib.Boom1Item;
import belrenor.ux.student.shareboard.graphlib.CalloutShape;
import belrenor.ux.student.shareboard.graphlib.CrossShape;
import belrenor.ux.student.shareboard.graphlib.DiamondShape;
import belrenor.ux.student.shareboard.graphlib.EraserBrush;
import belrenor.ux.student.shareboard.graphlib.FiveStarItem;
import belrenor.ux.student.shareboard.graphlib.FourStarItem;
import belrenor.ux.student.shareboard.graphlib.HexagonItem;

import belrenor.ux.student.shareboard.graphlib.ImageBrush;
import belrenor.ux.student.shareboard.graphlib.ImageShape;
import belrenor.ux.student.shareboard.graphlib.LineShape;
import belrenor.ux.student.shareboard.graphlib.MultiWidthPen;
import belrenor.ux.student.shareboard.graphlib.OvalClusterStamp;
import belrenor.ux.student.shareboard.graphlib.OvalShape;
import belrenor.ux.student.shareboard.graphlib.PencilShape;
import belrenor.ux.student.shareboard.graphlib.PentagonItem;
import belrenor.ux.student.shareboard.graphlib.PolygonItem;
import belrenor.ux.student.shareboard.graphlib.PolygonShape;
import belrenor.ux.student.shareboard.graphlib.PolygonStamp;
import belrenor.ux.student.shareboard.graphlib.PointsGraphItem;
import belrenor.ux.student.shareboard.graphlib.RegionSelectItem;
import belrenor.ux.student.shareboard.graphlib.RightArrowItem;
import belrenor.ux.student.shareboard.graphlib.RightSymbolItem;
import belrenor.ux.student.shareboard.graphlib.RightTriangleShape;
import belrenor.ux.student.shareboard.graphlib.RoundedRectShape;
import belrenor.ux.student.shareboard.graphlib.ShFloodFill;
import belrenor.ux.student.shareboard.graphlib.SixStarItem;
import belrenor.ux.student.shareboard.graphlib.SprayShape;
import belrenor.ux.student.shareboard.graphlib.TextBoxShape;
import belrenor.ux.student.shareboard.graphlib.TextStyle;
import belrenor.ux.student.shareboard.graphlib.TranslucentStroke;
import belrenor.ux.student.shareboard.graphlib.TriangleShape;
import belrenor.ux.student.shareboard.graphlib.UpArrowItem;
import belrenor.ux.student.shareboard.graphlib.ZigzagShape;

public class SbCanvas extends SurfaceView implements Callback, ShareBoardListener {

	/**
	 * The shape the active tool is building or editing. It is null after a commit, after
	 * finishCurrentGraph, and for tools that build no shape. It is package-private so the static
	 * sendSprayPoints can feed it points from the timer task.
	 */
	BaseShape currentGraph = null;
	/**
	 * Pen width of the active tool. createTool copies it from the per-family widths and setPenSize
	 * sets it directly; begin and width packets report it.
	 */
	private int currentWidth = 1;
	/**
	 * Kept in Android ARGB order. Every packet that carries it swaps red and blue first, so
	 * 0xFFFF0000 (red) is sent as 0xFF0000FF.
	 */
	private int penColor = Color.BLACK;

	/**
	 * Canvas-space position of the latest touch handled by handleMouseEvent; the spray code
	 * scatters its random dots around this point.
	 */
	PointF lastPoint = new PointF(0, 0);

	/**
	 * Runs the spray task every 50 ms while the spray gun is down. surfaceCreated replaces it and
	 * surfaceDestroyed cancels it; a cancelled java.util.Timer refuses new tasks, so the
	 * replacement is needed.
	 */
	private Timer timer = new Timer();
	private CanvasRepaintTask sprayTask = null;
	Handler handler = new Handler();
	/**
	 * Tool that currentGraph belongs to. createTool writes it last, after reading the old value to
	 * decide whether lastDrawType should change.
	 */
	DrawTool drawType = DrawTool.DT_NONE;

	/**
	 * Tool to come back to after colour picking, suspendDrawing or picture insertion.
	 * updateDrawTypeState reports it through lastDrawTypeSignal.
	 */
	private DrawTool lastDrawType = DrawTool.DT_NONE;

	/**
	 * Picture and canvas position read by createTool when it builds an ImageShape for
	 * DT_INSERT_PICTURE, so both must be set before that tool is selected.
	 */
	private Bitmap insertPicture = null;
	private PointF insertPos = new PointF(0, 0);
	
	/**
	 * View-space union of the regions changed by incoming graph packets. It only grows until
	 * flushDirtyRect repaints it and empties it.
	 */
	private Rect dirtyRect = new Rect(0, 0, 0, 0);

	/**
	 * False until a canvas file has been applied. While it is false, redrawRect paints nothing and
	 * feedback item lists are still applied; once it is true they are ignored.
	 */
	private boolean canvasReady = false;
	/**
	 * Set whenever the canvas size may have changed. The next draw passes the new size to
	 * cacheManager.setDrawStyle once and then clears the flag.
	 */
	private boolean needRebuild = false;
	// 主要用于判断当前白板版本与接收到的是否同一版本
	private int canvasVersion = 0;

	/**
	 * Index stamped on each packet that describes the current shape, so all packets for one shape
	 * share it. commitCurrentGraph increments it after handing the shape to the cache, and
	 * resetBoard sets it back to 0.
	 */
	int graphIndex = 0;
	/**
	 * Page shown by this canvas. Each new shape is tagged with it, and applyItemList skips any
	 * received item whose index equals it.
	 */
	private int pageIndex = 0;

	/**
	 * Passed to shapes as both font and owner, to the cache as owner, as the title of begin
	 * packets and as the name of inserted pictures. It stays null until setTextFont is called.
	 */
	private String textFont = null;

	private BackgroundMode bgAlign = BackgroundMode.BM_CENTER;

	/**
	 * One outgoing packet reused by most senders. Each sender overwrites the header fields and
	 * dataType, but creates a payload sub-object only the first time, so sub-objects from earlier
	 * packet types stay attached.
	 */
	BufferGuard packet = new BufferGuard();

	private Context context = null;

	/**
	 * Per-family widths: setPenSize stores into the one that belongs to drawType, and createTool
	 * reads one of them when it builds the next shape.
	 */
	public int lineWidth = 1;

	public int highlightWidth = 8;

	public int normalPenWidth = 1;
	public int eraserWidth = 8;

	/**
	 * Holds committed and received shapes and draws them into the layers during redrawRect. It
	 * also receives the page, lock, pause and owner settings.
	 */
	private ShareboardCanvas cacheManager = null;

	/**
	 * Picture passed to setBgPicture. setBgPicture only encodes and sends it, with no local
	 * drawing, and resetBoard recycles it.
	 */
	private Bitmap bgPicture = null;

	/**
	 * These layers are 1280x700 until a canvas file or setCanvasSize resizes them. Each Canvas
	 * field below draws into the bitmap with the same prefix and is replaced or rebound whenever
	 * that bitmap is recreated.
	 */
	private Bitmap foreBitmap = null;
	private Bitmap canvasBitmap = null;
	private Bitmap displayBitmap = null;
	private Bitmap scrollBitmap = null;

	private Canvas foreCanvas = null;
	private Canvas canvasCanvas = null;
	private Canvas displayCanvas = null;
	private Canvas scrollCanvas = null;

	/**
	 * Canvas-space coordinates of the view's top-left corner. Dragging lets them go up to 5 pixels
	 * past either edge, and scrollX/scrollY pull the far edge back after a resize.
	 */
	private int scrollX = 0;
	private int scrollY = 0;

	/**
	 * Logical canvas size used for clamping, scrolling and centring. It has to match the layer
	 * sizes, so each path that recreates the layers also sets it.
	 */
	int canvasWidth = 0;
	int canvasHeight = 0;

	/**
	 * Margins that centre the canvas when the view is wider or taller than it; on an axis where
	 * the view is smaller they are 0.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	private Paint bitmapPaint = null;
	/**
	 * Paints the view area outside the canvas in bgColor, a mid grey.
	 */
	private Paint fillPaint = null;

	private int bgColor = Color.rgb(128, 128, 128);

	/**
	 * Decides which edges keep their content when setCanvasSize changes the size.
	 */
	private StretchMode stretchMode = StretchMode.STRETCH_NONE;

	private boolean colorPicking = false;

	private boolean dragMode = false;
	/**
	 * Set by addBitmap. Once the inserted picture is finished, it makes restoreDrawType switch to
	 * region select instead of dismissing the tool.
	 */
	private boolean pendingSelect = false;

	/**
	 * View-space position of the previous drag event. Each move scrolls by the difference and then
	 * stores the new position.
	 */
	private Point lastDragPoint = new Point(0, 0);
	
	/**
	 * Time of the last press in milliseconds, or 0 when none is pending. A press within 300 ms of
	 * it counts as a double tap.
	 */
	private long lastTapTime = 0;

	/**
	 * Also the lock object in redrawRect, so two repaints never lock and post the surface at the
	 * same time.
	 */
	private final SurfaceHolder surfaceHolder;

	private long lastRedrawTime;

	public SbCanvas(Context context) {
		this(context, null);
	}

	public SbCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Builds the default 1280x700 layers the same way initBitmaps does. It then registers for
		// surface callbacks and lets cacheManager render through this view.
		this.context = context;
		cacheManager = new ShareboardCanvas(this.context);
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);

		if (null == foreBitmap) {
			foreBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != foreBitmap) {
				foreCanvas = new Canvas();
				foreCanvas.setBitmap(foreBitmap);
				foreCanvas.drawColor(Color.TRANSPARENT);
                // bitmapPaint is created only here, inside the foreBitmap branch, and every later
                // bitmap copy uses it.
                bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
		}

		if (null == canvasBitmap) {
			canvasBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != canvasBitmap) {
				canvasCanvas = new Canvas();
				canvasCanvas.setBitmap(canvasBitmap);
				canvasCanvas.drawColor(Color.TRANSPARENT);
			}
		}

		if (null == displayBitmap) {
			displayBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != displayBitmap) {
				displayCanvas = new Canvas();
				displayCanvas.setBitmap(displayBitmap);
				displayCanvas.drawColor(Color.TRANSPARENT);
				displayCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
			}
		}

		if (null == scrollBitmap) {
			scrollBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			// displayBitmap is erased to white after the transparent canvasBitmap was drawn into
			// it, so the first composite is plain white.
			displayBitmap.eraseColor(Color.WHITE);
			if (null != scrollBitmap) {
				scrollCanvas = new Canvas();
				scrollCanvas.setBitmap(scrollBitmap);
				scrollCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
			}
		}

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(bgColor);

		this.pendingSelect = false;

		// These values must agree with the 1280x700 layers above, because the clamps in
		// toCanvasPoint and redrawRect rely on them.
		canvasWidth = 1280;
		canvasHeight = 700;

		cacheManager.setRenderer(this);
	}

	/*
	 * 填充白板空间边界背景 Parms1: canvas Parms2: 显示区域
	 */
	private void drawBorders(Canvas canvas, Rect rect) {
		// rect is the view-space area that shows canvas pixels. The strips of the view outside it
		// are painted with fillPaint, with the top and bottom strips spanning the full view width.
		Rect drawRect = new Rect(0, 0, 0, 0);
		Rect canvasRect = new Rect(0, 0, getWidth(), getHeight());
		if (canvasRect.left < rect.left) {
			drawRect.set(canvasRect.left, 0, rect.left, canvasRect.bottom);
			canvas.drawRect(drawRect, fillPaint);
		}

		if (canvasRect.right > rect.right) {
			drawRect.set(canvasRect.right, 0, rect.right, canvasRect.bottom);
			canvas.drawRect(drawRect, fillPaint);
		}

		if (canvasRect.top < rect.top) {
			drawRect.set(canvasRect.left, canvasRect.top, canvasRect.right, rect.top);
			canvas.drawRect(drawRect, fillPaint);
		}

		if (canvasRect.bottom > rect.bottom) {
			drawRect.set(canvasRect.left, rect.bottom, canvasRect.right, canvasRect.bottom);
			canvas.drawRect(drawRect, fillPaint);
		}
	}

	/**
	 * Centres the canvas in a larger view by splitting the spare space. A 1400x800 view with the
	 * 1280x700 canvas gives offsetX (1400-1280)/2 = 60 and offsetY (800-700)/2 = 50. A smaller
	 * view gives 0 on that axis, and scrolling covers the rest.
	 */
	private void updateOffset(int width, int height) {
		if (width > canvasWidth) {
			offsetX = (width - canvasWidth) / 2;
		} else {
			offsetX = 0;
		}

		if (height > canvasHeight) {
			offsetY = (height - canvasHeight) / 2;
		} else {
			offsetY = 0;
		}
	}
	
	/**
	 * Touch handling for the text tool. point is already in clamped canvas space and dirtyRect
	 * collects what the box changes. Each step feeds the text box first and then sends the
	 * matching packet through handleGraphEvent.
	 */
	private void handleTapEvent(int event, Point point, Rect dirtyRect) {
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			if (0 != lastTapTime) {
				long interval = System.currentTimeMillis() - lastTapTime;
				// A second press within 300 ms on some part of the text box asks for editing,
				// passing the current text and pen colour to textEditSignal.a. The press itself is
				// not passed to the box, and lastTapTime is cleared so a third press starts over.
				if (300 >= interval) {
					if (MoveType.MT_NO_OPRATION != currentGraph.getHitTarget()) {
						textEditSignal.a(((TextBoxShape) currentGraph).getText(), new Integer(penColor));
					}
					
					lastTapTime = 0;
					break;
				}
			}
			currentGraph.onMouseEvent(MouseState.MS_LBTNDOWN, point, dirtyRect, true);
			if (MoveType.MT_NO_OPRATION != currentGraph.getHitTarget()) {

				// For any hit other than MT_NONE, the coordinate sent is the box's handle point
				// instead of the finger position, so the packet names the handle that is being
				// dragged.
				if (MoveType.MT_NONE != currentGraph.getHitTarget()) {
					Point tp = currentGraph.getHandlePoint();
					if (null != tp) {
						point.x = tp.x;
						point.y = tp.y;
					}
				}
				
				handleGraphEvent(MouseState.MS_LBTNDOWN, point);
			}
			lastTapTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// Release and move only act once the box has points and a press has been recorded;
			// releases that hit MT_NO_OPRATION are ignored.
			if (currentGraph.getPointCount() > 0) {
				if (0 != lastTapTime) {
					if (MoveType.MT_NO_OPRATION != currentGraph.getHitTarget()) {
						boolean oldState = currentGraph.isSelected();
						currentGraph.onMouseEvent(MouseState.MS_LBTNUP, point, dirtyRect, true);
						// After the release, the packet carries the box's end point rather than
						// the finger position.
						point = ((TextBoxShape) currentGraph).getEndPoint();
						handleGraphEvent(MouseState.MS_LBTNUP, point);
						
						if (currentGraph.isSelected()) {
							// A box that becomes selected on this release opens text editing. A
							// box that is selected afterwards, new or not, also reports its screen
							// corner through sendPointerPosition.
							if (!oldState) {
								textEditSignal.a(((TextBoxShape) currentGraph).getText(), new Integer(penColor));
							}
							sendPointerPosition();
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentGraph.getPointCount() > 0) {
				if (0 != lastTapTime) {
					MoveType mt = currentGraph.getHitTarget();
					// Two-finger stretches are driven from onTouchEvent, so single-finger moves
					// are skipped while one is active or when the press missed the box.
					if (MoveType.MT_MULTI_STRETCH != mt && MoveType.MT_NO_OPRATION != mt) {
						currentGraph.onMouseEvent(MouseState.MS_LBTNMOUSE, point, dirtyRect, true);
						// A move drag reports the box's anchor point, copied into a new Point.
						if (MoveType.MT_MOVE == currentGraph.getHitTarget()) {
							point = new Point(((TextBoxShape) currentGraph).getAnchorPoint());
						}
						handleGraphEvent(MouseState.MS_LBTNMOUSE, point);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Selects the picture tool for bitmap at point, repaints the new shape's view area and sends
	 * the picture with that position; a null bitmap does nothing.
	 */
	private void insertBitmapAt(Bitmap bitmap, Point point) {
		if (null != bitmap) {
			insertPos.x = point.x;
			insertPos.y = point.y;
			insertPicture = bitmap;

			setDrawType(DrawTool.DT_INSERT_PICTURE);

			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);

			sendInsertPicture(insertPicture, point);
		}
	}

	/**
	 * Sends the four end points of a two-finger stretch as alternating press and release middle
	 * packets, in the same order handleMouseEvent uses.
	 */
	private void sendStretchPoints(Point p0, Point p1, Point p2, Point p3) {
		sendMiddlePacket(MouseState.MS_LBTNDOWN, p0);
		sendMiddlePacket(MouseState.MS_LBTNUP, p1);
		sendMiddlePacket(MouseState.MS_LBTNDOWN, p2);
		sendMiddlePacket(MouseState.MS_LBTNUP, p3);
	}

	// 计算图片在显示区域中居中时的目标区域(dst)和源区域(src)
	private static void centerRects(Rect dst, Rect src, Rect area, Rect image) {
		// On each axis, a larger image is cropped to its middle and fills the area from 0, while a
		// smaller one is drawn whole at the centre of the area. A 1600-wide image in a 1280-wide
		// area gives src 160..1440 and dst 0..1280; a 640-wide image gives src 0..640 and dst
		// 320..960.
		if (image.width() > area.width()) {
			dst.left = 0;
			dst.right = dst.left + area.width();

			src.left = (image.width() - area.width()) / 2;
			src.right = src.left + area.width();
		} else {
			dst.left = (area.width() - image.width()) / 2;
			dst.right = dst.left + image.width();

			src.left = 0;
			src.right = image.width();
		}

		if (image.height() > area.height()) {
			dst.top = 0;
			dst.bottom = area.bottom;

			src.top = (image.height() - area.height()) / 2;
			src.bottom = src.top + area.height();
		} else {
			dst.top = (area.height() - image.height()) / 2;
			dst.bottom = dst.top + image.height();

			src.top = 0;
			src.bottom = image.height();
		}
	}

	/**
	 * Follows the same colour-picker flow as the colour branch of onTouchEvent. The event is moved
	 * into unclamped canvas space; presses and moves inside the canvas go to pickerSignal, and the
	 * release leaves picking mode and samples displayBitmap.
	 */
	private void handleColorPick(MotionEvent event) {
		PointF pointf = new PointF((int) event.getX(), (int) event.getY());
		pointf.offset(scrollX - offsetX, scrollY - offsetY);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (pointf.x < 0 || pointf.x >= canvasWidth || pointf.y < 0 || pointf.y >= canvasHeight) {
			} else {
				int[] loc = { -1, -1 };
				this.getLocationOnScreen(loc);

				Point pt = new Point((int) event.getX(), (int) event.getY());
				pt.offset(loc[0], loc[1]);

				pickerSignal.a(new Object[] { displayBitmap, new Point((int) pointf.x, (int) pointf.y), pt,
						new Integer(R.drawable.clrpicker) });
			}
			break;
		case MotionEvent.ACTION_UP:
			finishSignal.a(new Object[] {});

			colorPicking = false;
			updateDrawTypeState();
			if (pointf.x < 0 || pointf.x >= canvasWidth || pointf.y < 0 || pointf.y >= canvasHeight) {
			} else {
				try {
					int pixel = displayBitmap.getPixel((int) pointf.x, (int) pointf.y);
					colorPickedSignal.a(new Object[] { new Integer(pixel) });
				} catch (IllegalArgumentException e) {
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used for DT_FLOODFILLEX. Presses and moves only pass the spot to pickerSignal with the
	 * flood-fill icon. On release the fill is applied as a press on the shape, and only when the
	 * release lands inside the canvas, because this point is built from the raw event and not
	 * clamped.
	 */
	private void handleFloodFillTouch(MotionEvent event, Rect dirtyRect) {
		Point point = new Point((int) event.getX(), (int) event.getY());
		point.offset(scrollX - offsetX, scrollY - offsetY);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (point.x >= 0 && point.x < canvasWidth && point.y >= 0 && point.y < canvasHeight) {
				// pickerSignal receives both the canvas point and the screen point, which is the
				// raw touch plus the view's on-screen origin from getLocationOnScreen.
				int[] loc = { -1, -1 };
				this.getLocationOnScreen(loc);

				Point pt = new Point((int) event.getX(), (int) event.getY());
				pt.offset(loc[0], loc[1]);

				pickerSignal.a(new Object[] { displayBitmap, new Point(point.x, point.y), pt,
						new Integer(R.drawable.floodfill) });
			}
			break;
		case MotionEvent.ACTION_UP:
			finishSignal.a(new Object[] {});
			if (point.x >= 0 && point.x < canvasWidth && point.y >= 0 && point.y < canvasHeight) {
				currentGraph.onMouseEvent(MouseState.MS_LBTNDOWN, point, dirtyRect, true);
				handleGraphEvent(MouseState.MS_LBTNDOWN, point);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes a canvas option by its type ordinal to the handlers that applyPacket mirrors inline.
	 * Feedback item lists are applied only before the first canvas file.
	 */
	private void applyOption(ShareDataPacket option) {
		if (DataType.DATA_SETFOREPIC == DataType.values()[option.type]) {
			applyForePic(option.foregroundPicData);
		} else if (DataType.DATA_SETCANVASFILE == DataType.values()[option.type]) {
			applyCanvasFile(option.canvasFileData);
		} else if (DataType.DATA_FEEDBACK == DataType.values()[option.type] && !canvasReady) {
			applyItemList(option.feedbackData);
		}
	}

	@Override
	public final void clear() {

	}
	
	// 设置绘图选项中的画笔颜色
	public final void setPenColor(int color) {

		// The colour is kept for the next shape even when nothing is being drawn. A live shape is
		// recoloured and repainted at once, but the colour packet is sent only once the shape has
		// at least one point.
		penColor = color;

		// 改变当前图形的颜色
		if (null != currentGraph) {
			currentGraph.setColor(color);

			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);

			// 发送更改数据包
			if (currentGraph.getPointCount() > 0) {
				sendColor();
			}
		}
	}

	/**
	 * Starts inserting a picture at the canvas origin. The tool switch finishes the previous
	 * shape, the new ImageShape is painted, its screen corner is reported if it comes up selected,
	 * and the picture is sent with position (0, 0).
	 */
	public final void insertBitmap(Bitmap bitmap) {
		if (null != bitmap) {
			insertPos.x = 0;
			insertPos.y = 0;
			insertPicture = bitmap;

			setDrawType(DrawTool.DT_INSERT_PICTURE);

			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);

			if (currentGraph.isSelected()) {
				sendPointerPosition();
			}
			sendInsertPicture(insertPicture, new Point(0, 0));
		}
	}

	@Override
	public final void setBitmap(Bitmap bitmap, int pageIndex) {

		// Sends a bitmap as a DATA_FLOODFILL_BMP packet for pageIndex. The PNG encoding is
		// measured first. When the estimated packet size exceeds 2097152 bytes, a toast is shown
		// and imgSize becomes 0, so a packet with an empty payload is still sent.
		int imgSize = 0;
		byte[] bitmapArray = null;
		if (bitmap != null) {
			// 数据包大小检查
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteStream);
			imgSize = byteStream.size();
			bitmapArray = byteStream.toByteArray();

			int packetSize = 4 + imgSize + 20 + 32 + 28 + BufferGuard.getHeaderSize();

			if (2097152 < packetSize) {
				Toast toast = Toast.makeText(context, R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				imgSize = 0;
			}
		}

		BufferGuard outPacket = new BufferGuard();
		outPacket.type = PanelType.PT_GRAPH.ordinal();
		outPacket.finished = true;
		outPacket.preview = false;
		outPacket.index = pageIndex;
		outPacket.repeat = false;

		BufferGuard.getHeaderSize();
		outPacket.length = 64;
		outPacket.payload = new CanvasPayload();
		outPacket.payload.dataType = DataType.DATA_FLOODFILL_BMP.ordinal();
		outPacket.payload.floodFillBmpData = new CompressedPayload();
		outPacket.payload.floodFillBmpData.compressedLength = imgSize;
		outPacket.payload.floodFillBmpData.length = imgSize;
		if (imgSize > 0) {
			byte[] bitmapArrayCompressed = new byte[imgSize];
			// JNIJTCCompress writes into a buffer the size of the PNG and returns the length it
			// used. When the result equals the PNG length the raw PNG bytes are attached;
			// otherwise the compressed buffer is attached.
			outPacket.payload.floodFillBmpData.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(bitmapArray,
					bitmapArrayCompressed, 2);
			if (outPacket.payload.floodFillBmpData.compressedLength == outPacket.payload.floodFillBmpData.length) {
				outPacket.payload.floodFillBmpData.data = bitmapArray;
			} else {
				outPacket.payload.floodFillBmpData.data = bitmapArrayCompressed;
			}
		}
		BufferGuard.getHeaderSize();
		outPacket.length = outPacket.payload.floodFillBmpData.compressedLength + 60;

		packetSignal.a(new Object[] { outPacket });
		
		System.gc();
	}

	@Override
	public final void addBitmap(Bitmap image, int x, int y) {

		// Unlike insertBitmap, the previous shape is finished without repainting and the tool is
		// built directly with createTool, so drawTypeSignal.a is not called. pendingSelect then
		// sends the tool to region select once the picture is finished.
		if (null != image) {
			insertPos.x = x;
			insertPos.y = y;
			insertPicture = image;

			finishCurrentGraph(false);
			createTool(DrawTool.DT_INSERT_PICTURE);
			pendingSelect = true;

			sendInsertPicture(insertPicture, new Point(x, y));
		}
	}

	public final void setBgPicture(Bitmap image, BackgroundMode mode) {
		// Stores the picture and alignment and sends them as a DATA_SETBKPIC packet, compressed
		// the same way as setBitmap; nothing is drawn locally here. updateDrawTypeState runs even
		// for a null picture, in which case nothing is sent.
		bgPicture = image;
		bgAlign = mode;

		if (bgPicture != null) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			bgPicture.compress(Bitmap.CompressFormat.PNG, 0, byteStream);

			int imgSize = byteStream.size();
			byte[] bitmapArrayCompressed = new byte[imgSize];// 用来存放压缩后的图片的byte[]
			byte[] bitmapArray = byteStream.toByteArray();

			BufferGuard outPacket = new BufferGuard();
			outPacket.type = PanelType.PT_GRAPH.ordinal();
			outPacket.preview = false;
			outPacket.finished = true;
			outPacket.index = graphIndex;
			outPacket.repeat = false;

			// 初始化packet结构,设置必要的结构字段
			outPacket.payload = new CanvasPayload();
			outPacket.payload.dataType = DataType.DATA_SETBKPIC.ordinal();
			outPacket.payload.backgroundPic = new BackgroundPicData();
			outPacket.payload.backgroundPic.mode = bgAlign.ordinal();
			outPacket.payload.backgroundPic.compressedLength = imgSize;
			outPacket.payload.backgroundPic.length = imgSize;

			// compressedLength 为图片压缩后的大小
			outPacket.payload.backgroundPic.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(bitmapArray,
					bitmapArrayCompressed, 2);
			if (outPacket.payload.backgroundPic.compressedLength == outPacket.payload.backgroundPic.length) {
				outPacket.payload.backgroundPic.data = bitmapArray;
			} else {
				outPacket.payload.backgroundPic.data = bitmapArrayCompressed;
			}
			BufferGuard.getHeaderSize();
			outPacket.length = outPacket.payload.backgroundPic.compressedLength + 68;

			packetSignal.a(new Object[] { outPacket });
			System.gc();
		}
		updateDrawTypeState();
	}

	public final void setCanvasSize(Rect rect) {
		// Resizes all four layers to rect and keeps content anchored according to stretchMode:
		// orig is where copying starts in the old layers and dest is where it lands. With
		// STRETCH_LT, going from 1280x700 to 1000x800 gives orig (280, 0) and dest (0, 100). So
		// src (280,0,1280,700) lands at (0,100,1000,800), and the right and bottom content is
		// kept. The first group of modes copies from the top-left corner unchanged.
		needRebuild = true;
		canvasWidth = rect.width();
		canvasHeight = rect.height();

		Point2 oldSize = new Point2(foreBitmap.getWidth(), foreBitmap.getHeight());
		Point2 newSize = new Point2(rect.width(), rect.height());

		Point orig = new Point(0, 0);
		Point dest = new Point(0, 0);

		switch (stretchMode) {
		case STRETCH_RC:
		case STRETCH_RB:
		case STRETCH_BC:
		case STRETCH_NONE:
			dest.x = 0;
			dest.y = 0;
			orig.x = 0;
			orig.y = 0;
			break;
		case STRETCH_LC:
		case STRETCH_TC:
		case STRETCH_LT:
			if (newSize.x > oldSize.x) {
				dest.x = newSize.x - oldSize.x;
			} else {
				orig.x = oldSize.x - newSize.x;
			}

			if (newSize.y > oldSize.y) {
				dest.y = newSize.y - oldSize.y;
			} else {
				orig.y = oldSize.y - newSize.y;
			}
			break;
		case STRETCH_LB:
			if (newSize.x > oldSize.x) {
				dest.x = newSize.x - oldSize.x;
			} else {
				orig.x = oldSize.x - newSize.x;
			}
			break;
		case STRETCH_RT:
			if (newSize.y > oldSize.y) {
				dest.y = newSize.y - oldSize.y;
			} else {
				orig.y = oldSize.y - newSize.y;
			}
			break;
		default:
			break;

		}

		Rect src = new Rect(orig.x, orig.y, foreBitmap.getWidth(), foreBitmap.getHeight());
		Rect dst = new Rect(dest.x, dest.y, dest.x + src.width(), dest.y + src.height());

		Bitmap tmpBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(tmpBitmap);
		tmpCanvas.drawBitmap(foreBitmap, src, dst, bitmapPaint);
		// Each old layer is recycled only after it has been copied. The same src and dst
		// rectangles are reused for canvasBitmap so both layers stay aligned.
		foreBitmap.recycle();

		foreBitmap = tmpBitmap;
		foreCanvas = tmpCanvas;

		tmpBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		tmpCanvas = new Canvas(tmpBitmap);
		tmpCanvas.drawBitmap(canvasBitmap, src, dst, bitmapPaint);
		canvasBitmap.recycle();

		canvasBitmap = tmpBitmap;
		canvasCanvas = tmpCanvas;

		// displayBitmap and scrollBitmap are recreated empty instead of copied. The display
		// composite is then rebuilt over white from the two resized layers.
		displayBitmap.recycle();
		displayBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		displayCanvas.setBitmap(displayBitmap);
		displayCanvas.drawColor(Color.WHITE);
		displayCanvas.drawBitmap(canvasBitmap, rect, rect, bitmapPaint);
		displayCanvas.drawBitmap(foreBitmap, rect, rect, bitmapPaint);

		scrollBitmap.recycle();
		scrollBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		scrollCanvas.setBitmap(scrollBitmap);
		scrollCanvas.drawColor(Color.TRANSPARENT);

		// Scroll position and centring margins are recomputed for the new size before the full
		// repaint.
		scrollX(canvasWidth, getWidth());
		scrollY(canvasHeight, getHeight());
		updateOffset(getWidth(), getHeight());

		redrawRect(null);
	}

	public final void saveToFile(String pathName) {
		// Writes the displayBitmap composite at quality 100, as PNG or JPEG depending on the
		// path's extension, which is compared without case; any other extension writes nothing.
		// pathName must be at least five characters long for both substring calls. Errors are
		// printed, and the finally block closes the stream whenever one was opened.
		FileOutputStream fos = null;
		try {
			String ext4 = pathName.substring(pathName.length() - 4);
			String ext5 = pathName.substring(pathName.length() - 5);
			if (ext4.equalsIgnoreCase(".png")) {
				fos = new FileOutputStream(pathName);
				if (displayBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					fos.flush();
					fos.close();
				}
			} else if (ext4.equalsIgnoreCase(".jpg") || ext5.equalsIgnoreCase(".jpeg")) {
				fos = new FileOutputStream(pathName);
				if (displayBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					fos.flush();
					fos.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void setTextStyle(String string, TextStyle style) {
		// Works only on a text box. The style is applied, then the box's bounds are kept between
		// scrollX/scrollY and the canvas size minus the scroll; with scrollX 100, a box starting
		// at x 40 gets left 100. If any edge moved, the text is reflowed into the clamped box. The
		// clamped bounds then go out as a DATA_EXPANDRECT packet.
		if (null != currentGraph && currentGraph instanceof TextBoxShape) {
			((TextBoxShape) currentGraph).applyTextStyle(string, style);

			// 检查范围
			Rect bounds = ((TextBoxShape) currentGraph).computeBounds();
			boolean isRefresh = false;
			if (bounds.left < scrollX) {
				bounds.left = scrollX;
				isRefresh = true;
			}
			if (bounds.top < scrollY) {
				bounds.top = scrollY;
				isRefresh = true;
			}
			if (bounds.right > (canvasWidth - scrollX)) {
				bounds.right = canvasWidth - scrollX;
				isRefresh = true;
			}
			if (bounds.bottom > (canvasHeight - scrollY)) {
				bounds.bottom = canvasHeight - scrollY;
				isRefresh = true;
			}

			((TextBoxShape) currentGraph).setBounds(bounds);
			if (isRefresh) {
				((TextBoxShape) currentGraph).refreshText();
			}
			
			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);
			
			// Built on the shared packet the same way sendExpandRect does it, with the finished
			// flag taken from the text box.
			packet.type = PanelType.PT_GRAPH.ordinal();
			packet.finished = currentGraph.isFinished();
			packet.preview = false;
			packet.repeat = false;
			packet.index = graphIndex;
			BufferGuard.getHeaderSize();
			packet.length = 68;

			if (null == packet.payload) {
				packet.payload = new CanvasPayload();
			}
			packet.payload.dataType = DataType.DATA_EXPANDRECT.ordinal();
			if (null == packet.payload.expandRectData) {
				packet.payload.expandRectData = new RectBlock();
			}

			packet.payload.expandRectData.rect.left = bounds.left;
			packet.payload.expandRectData.rect.top = bounds.top;
			packet.payload.expandRectData.rect.right = bounds.right;
			packet.payload.expandRectData.rect.bottom = bounds.bottom;

			packetSignal.a(new Object[] { packet });
		}
	}

	public final void applyPacket(BufferGuard data) {
		// Graph packets go to cacheManager; its dirty rectangle is copied, cleared, moved into
		// view space and added to dirtyRect, and nothing is painted until flushDirtyRect. Canvas
		// options replace the foreground picture, load a whole canvas file, or apply a feedback
		// item list, following the same steps as applyForePic, applyCanvasFile and applyItemList.
		switch (PanelType.values()[data.type]) {

		case PT_GRAPH:
			cacheManager.handleGraphData(data);

			Rect dirtyRect = cacheManager.getDirtyRect();
			Rect graph_dirtyRect = new Rect(dirtyRect.left, dirtyRect.top, dirtyRect.right, dirtyRect.bottom);
			cacheManager.clearDirtyRect();

			offsetRectToCanvas(graph_dirtyRect);
			this.dirtyRect.union(graph_dirtyRect);
			
			break;
		case PT_CANVAS_OPTION:
			ShareDataPacket opt = data.option;
			if (DataType.DATA_SETFOREPIC == DataType.values()[opt.type]) {
				ForePicData foreData = opt.foregroundPicData;
				Bitmap tmpBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(foreData.data));
				if (null == tmpBitmap) {
					break;
				}

				if (foreBitmap != null) {
					foreBitmap.recycle();
				}
				foreBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
				foreCanvas = new Canvas();
				foreCanvas.setBitmap(foreBitmap);
				foreCanvas.drawColor(Color.TRANSPARENT);

				Rect src = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());
				Rect drt = new Rect(0, 0, canvasWidth, canvasHeight);
				foreCanvas.drawBitmap(tmpBitmap, src, drt, bitmapPaint);

				redrawRect(null);

			} else if (DataType.DATA_SETCANVASFILE == DataType.values()[opt.type]) {
				CanvasFileData canvasData = opt.canvasFileData;

				// 有可能重复同步，避免再次绘制
				if (canvasData.fileStamp > canvasVersion) {
					canvasVersion = canvasData.fileStamp;

					cacheManager.setCount(canvasData.pageIndex);

					Bitmap canvasGroundBitmap = BitmapFactory
							.decodeStream(new ByteArrayInputStream(canvasData.backgroundBytes));
					Bitmap foreGroundBitmap = BitmapFactory
							.decodeStream(new ByteArrayInputStream(canvasData.foregroundBytes));
					if (null == canvasGroundBitmap || null == foreGroundBitmap) {
						break;
					}

					if (canvasBitmap != null) {
						canvasBitmap.recycle();
					}
					if (foreBitmap != null) {
						foreBitmap.recycle();
					}

					int width = canvasGroundBitmap.getWidth();
					int height = canvasGroundBitmap.getHeight();

					Rect src = new Rect(0, 0, width, height);
					Rect drt = new Rect(0, 0, width, height);

					canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					canvasCanvas = new Canvas();
					canvasCanvas.setBitmap(canvasBitmap);
					canvasCanvas.drawColor(Color.WHITE);
					canvasCanvas.drawBitmap(canvasGroundBitmap, src, drt, bitmapPaint);

					foreBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					foreCanvas = new Canvas();
					foreCanvas.setBitmap(foreBitmap);
					foreCanvas.drawBitmap(foreGroundBitmap, src, drt, bitmapPaint);

					if (width != canvasWidth || height != canvasHeight) {
						if (null != displayBitmap) {
							displayBitmap.recycle();
						}

						displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						displayCanvas = new Canvas();
						displayCanvas.setBitmap(displayBitmap);

						if (null != scrollBitmap) {
							scrollBitmap.recycle();
						}

						scrollBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						scrollCanvas = new Canvas();
						scrollCanvas.setBitmap(scrollBitmap);
						scrollCanvas.drawColor(Color.TRANSPARENT);						

						canvasWidth = width;
						canvasHeight = height;

						scrollX(canvasWidth, getWidth());
						scrollY(canvasHeight, getHeight());
						updateOffset(getWidth(), getHeight());
					}

					displayCanvas.drawColor(Color.WHITE);
					displayCanvas.drawBitmap(canvasBitmap, src, drt, bitmapPaint);
					displayCanvas.drawBitmap(foreBitmap, src, drt, bitmapPaint);

					needRebuild = true;
					canvasReady = true;

					redrawRect(null);
				}
			} else if (DataType.DATA_FEEDBACK == DataType.values()[opt.type]) {
				if (!canvasReady) {
					applyItemList(opt.feedbackData);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Replays each item of a feedback list into the cache, skipping items whose index equals
	 * pageIndex, and adds each item's dirty area, in view space, to dirtyRect. The view is
	 * repainted later by flushDirtyRect, and an itemCount of 0 does nothing.
	 */
	private void applyItemList(ItemList lst) {
		for (int j = 0; j < lst.itemCount; j++) {
			if (lst.items[j].index != pageIndex) {
				cacheManager.handleGraphData(lst.items[j]);

				Rect cachedirtyRect = cacheManager.getDirtyRect();
				Rect cache_dirtyRect = new Rect(cachedirtyRect.left, cachedirtyRect.top, cachedirtyRect.right,
						cachedirtyRect.bottom);
				cacheManager.clearDirtyRect();

				offsetRectToCanvas(cache_dirtyRect);
				dirtyRect.union(cache_dirtyRect);
			}
		}
	}

	private void applyCanvasFile(CanvasFileData canvasData) {
		// Loads a full canvas: background and foreground images are decoded, drawn into fresh
		// layers sized like the background image, and composited over white. Only a fileStamp
		// newer than canvasVersion is applied. The stamp and the cache's page count are stored
		// before decoding, so a file whose images fail to decode still blocks older and equal
		// stamps.
		if (canvasVersion >= canvasData.fileStamp) {
			return;
		}

		canvasVersion = canvasData.fileStamp;
		cacheManager.setCount(canvasData.pageIndex);

		Bitmap canvasGroundBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(canvasData.backgroundBytes));
		Bitmap foreGroundBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(canvasData.foregroundBytes));
		if (null == canvasGroundBitmap || null == foreGroundBitmap) {
			return;
		}

		if (canvasBitmap != null) {
			canvasBitmap.recycle();
		}
		if (foreBitmap != null) {
			foreBitmap.recycle();
		}

		int width = canvasGroundBitmap.getWidth();
		int height = canvasGroundBitmap.getHeight();

		Rect src = new Rect(0, 0, width, height);
		Rect drt = new Rect(0, 0, width, height);

		canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvasCanvas = new Canvas();
		canvasCanvas.setBitmap(canvasBitmap);
		canvasCanvas.drawColor(Color.WHITE);
		canvasCanvas.drawBitmap(canvasGroundBitmap, src, drt, bitmapPaint);

		foreBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		foreCanvas = new Canvas();
		foreCanvas.setBitmap(foreBitmap);
		foreCanvas.drawBitmap(foreGroundBitmap, src, drt, bitmapPaint);

		// The display and scroll layers are rebuilt, and scroll and offsets recomputed, only when
		// the size differs from the current canvas. Otherwise the existing layers are reused and
		// just repainted below.
		if (width != canvasWidth || height != canvasHeight) {
			if (null != displayBitmap) {
				displayBitmap.recycle();
			}

			displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			displayCanvas = new Canvas();
			displayCanvas.setBitmap(displayBitmap);

			if (null != scrollBitmap) {
				scrollBitmap.recycle();
			}

			scrollBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			scrollCanvas = new Canvas();
			scrollCanvas.setBitmap(scrollBitmap);
			scrollCanvas.drawColor(Color.TRANSPARENT);
			
			canvasWidth = width;
			canvasHeight = height;

			scrollX(canvasWidth, getWidth());
			scrollY(canvasHeight, getHeight());
			updateOffset(getWidth(), getHeight());
		}

		displayCanvas.drawColor(Color.WHITE);
		displayCanvas.drawBitmap(canvasBitmap, src, drt, bitmapPaint);
		displayCanvas.drawBitmap(foreBitmap, src, drt, bitmapPaint);

		// needRebuild makes the next draw pass the new size to the cache, and canvasReady enables
		// painting, so the repaint right after this really draws.
		needRebuild = true;
		canvasReady = true;
		redrawRect(null);
	}

	/**
	 * Replaces the foreground layer with the decoded picture, stretched to the current canvas
	 * size; data that does not decode leaves the layer unchanged.
	 */
	private void applyForePic(ForePicData foreData) {
		Bitmap tmpBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(foreData.data));
		if (null == tmpBitmap) {
			return;
		}

		if (foreBitmap != null) {
			foreBitmap.recycle();
		}
		foreBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
		foreCanvas = new Canvas();
		foreCanvas.setBitmap(foreBitmap);
		foreCanvas.drawColor(Color.TRANSPARENT);

		Rect src = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());
		Rect drt = new Rect(0, 0, canvasWidth, canvasHeight);
		foreCanvas.drawBitmap(tmpBitmap, src, drt, bitmapPaint);

		redrawRect(null);

	}

	/**
	 * Applies the same anchoring rules as setCanvasSize: src receives the copy start in the old
	 * layer and dst the landing point in the new one. Each is written only on the axes its mode
	 * changes, so callers must start both at (0, 0).
	 */
	private void computeStretchOffsets(Point2 oldSize, Point2 newSize, Point src, Point dst) {
		switch (stretchMode) {
		case STRETCH_RC:
		case STRETCH_RB:
		case STRETCH_BC:
		case STRETCH_NONE:
			dst.y = 0;
			dst.x = 0;
			src.y = 0;
			src.x = 0;
			break;
		case STRETCH_LC:
		case STRETCH_TC:
		case STRETCH_LT:
			if (newSize.x > oldSize.x) {
				dst.x = newSize.x - oldSize.x;
			} else {
				src.x = oldSize.x - newSize.x;
			}

			if (newSize.y > oldSize.y) {
				dst.y = newSize.y - oldSize.y;
			} else {
				src.y = oldSize.y - newSize.y;
			}
			break;
		case STRETCH_LB:
			if (newSize.x > oldSize.x) {
				dst.x = newSize.x - oldSize.x;
			} else {
				src.x = oldSize.x - newSize.x;
			}
			break;
		case STRETCH_RT:
			if (newSize.y > oldSize.y) {
				dst.y = newSize.y - oldSize.y;
			} else {
				src.y = oldSize.y - newSize.y;
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Resizes the layers the way setCanvasSize does, but leaves canvasWidth, canvasHeight,
	 * scrolling and repainting to the caller.
	 */
	private void resizeBitmaps(Rect rect) {
		Point2 oldSize = new Point2(foreBitmap.getWidth(), foreBitmap.getHeight());
		Point2 newSize = new Point2(rect.width(), rect.height());

		Point orig = new Point(0, 0);
		Point dest = new Point(0, 0);

		computeStretchOffsets(oldSize, newSize, orig, dest);

		Rect src = new Rect(orig.x, orig.y, foreBitmap.getWidth(), foreBitmap.getHeight());
		Rect dst = new Rect(dest.x, dest.y, dest.x + src.width(), dest.y + src.height());

		Bitmap tmpBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(tmpBitmap);
		tmpCanvas.drawBitmap(foreBitmap, src, dst, bitmapPaint);
		foreBitmap.recycle();

		foreBitmap = tmpBitmap;
		foreCanvas = tmpCanvas;

		tmpBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		tmpCanvas = new Canvas(tmpBitmap);
		tmpCanvas.drawBitmap(canvasBitmap, src, dst, bitmapPaint);
		canvasBitmap.recycle();

		canvasBitmap = tmpBitmap;
		canvasCanvas = tmpCanvas;

		displayBitmap.recycle();
		displayBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		displayCanvas.setBitmap(displayBitmap);
		displayCanvas.drawColor(Color.WHITE);
		displayCanvas.drawBitmap(canvasBitmap, rect, rect, bitmapPaint);
		displayCanvas.drawBitmap(foreBitmap, rect, rect, bitmapPaint);

		scrollBitmap.recycle();
		scrollBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		scrollCanvas.setBitmap(scrollBitmap);
		scrollCanvas.drawColor(Color.TRANSPARENT);
	}

	@Override
	public final void addGraph(BackgroundColorData bgcolor) {
		// Applies a received background colour, which arrives with red and blue swapped, so
		// 0x000000FF becomes opaque red here. It covers the whole canvasBitmap, replacing any
		// background picture. The composite and scroll layers are refreshed from the top-left,
		// without a surface repaint.
		int colorValue = bgcolor.color;
		int r = Color.red(colorValue);
		int g = Color.green(colorValue);
		int b = Color.blue(colorValue);

		int backgroundColor = Color.argb(255, b, g, r);

		canvasCanvas.drawColor(backgroundColor);

		displayCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
		displayCanvas.drawBitmap(foreBitmap, 0, 0, bitmapPaint);
		
		scrollCanvas.drawBitmap(displayBitmap, 0, 0, bitmapPaint);
	}

	@Override
	public final void removeGraph(BackgroundPicData bgpic) {
		// Applies a received background picture to canvasBitmap in tile, stretch or centre mode,
		// starting from white. Here src holds the canvas area and is used as the destination,
		// while drt holds the image area and is used as the source.
		Bitmap tmpBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bgpic.data));
		if (null == tmpBitmap) {
			return;
		}

		canvasCanvas.drawColor(Color.WHITE);

		Rect src = new Rect(0, 0, canvasWidth, canvasHeight);
		Rect drt = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());

		switch (BackgroundMode.values()[bgpic.mode]) {

		case BM_TILE:
			tileBackground(tmpBitmap);
			break;
		case BM_STRETCH:
			canvasCanvas.drawBitmap(tmpBitmap, drt, src, bitmapPaint);
			break;
		case BM_CENTER:
			Rect ocrect = new Rect(src);
			Rect nsrect = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());

			// In centre mode, a larger image is cropped to its middle on that axis and a smaller
			// one is centred. A 1600x900 image on a 1280x700 canvas draws image area
			// (160,100,1440,800) onto the whole canvas; a 640x350 image lands at
			// (320,175,960,525).
			if (nsrect.width() > ocrect.width()) {
				src.left = 0;
				src.right = src.left + ocrect.width();

				drt.left = (nsrect.width() - ocrect.width()) / 2;
				drt.right = drt.left + ocrect.width();
			} else {
				src.left = (ocrect.width() - nsrect.width()) / 2;
				src.right = src.left + nsrect.width();

				drt.left = 0;
				drt.right = nsrect.width();
			}

			if (nsrect.height() > ocrect.height()) {
				src.top = 0;
				src.bottom = ocrect.bottom;

				drt.top = (nsrect.height() - ocrect.height()) / 2;
				drt.bottom = drt.top + ocrect.height();
			} else {
				src.top = (ocrect.height() - nsrect.height()) / 2;
				src.bottom = src.top + nsrect.height();

				drt.top = 0;
				drt.bottom = nsrect.height();
			}

			canvasCanvas.drawBitmap(tmpBitmap, drt, src, bitmapPaint);
			break;
		}

		displayCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
		displayCanvas.drawBitmap(foreBitmap, 0, 0, bitmapPaint);
		scrollCanvas.drawBitmap(displayBitmap, 0, 0, bitmapPaint);
	}

	public final void setDrawType(DrawTool type) {
		// Finishes and commits the current shape with a repaint, builds the new tool's shape, then
		// calls drawTypeSignal.a. Selecting the same tool again also restarts its shape.
		finishCurrentGraph(true);
		createTool(type);
		drawTypeSignal.a(new Object[]{});
	}

	public final void setStretchMode(StretchMode mode) {
		stretchMode = mode;
	}

	public final void setColorPicking(boolean enabled) {
		// Turning picking on stores the active tool in lastDrawType and drops to DT_NONE. The
		// release in onTouchEvent turns picking off and reports that tool through
		// updateDrawTypeState; turning it off here changes nothing else.
		colorPicking = enabled;
		if (colorPicking) {
			lastDrawType = drawType;
			setDrawType(DrawTool.DT_NONE);
		}
	}

	public final void resetBoard() {
		// Puts most settings back to their defaults and drops the current shape without sending
		// any packet. It frees the picture and layer bitmaps, stops the spray task, empties the
		// cache, and rebuilds the 1280x700 layers through initBitmaps, which also restores the
		// canvas size zeroed here. canvasReady is false afterwards, so nothing is painted until a
		// canvas file arrives.
		currentGraph = null;
		penColor = Color.BLACK;
		drawType = DrawTool.DT_NONE;
		lastDrawType = DrawTool.DT_NONE;
		lastPoint.x = 0;
		lastPoint.y = 0;

		insertPos.x = 0;
		insertPos.y = 0;

		dirtyRect.setEmpty();
		pendingSelect = false;
		colorPicking = false;
		dragMode = false;
		needRebuild = false;
		canvasReady = false;
		graphIndex = 0;
		canvasVersion = 0;
		textFont = null;
		pageIndex = 0;
		bgAlign = BackgroundMode.BM_CENTER;
		lineWidth = 1;
		highlightWidth = 8;
		normalPenWidth = 1;
		eraserWidth = 8;

		if (bgPicture != null) {
			bgPicture.recycle();
			bgPicture = null;
		}
		
		lastTapTime = 0;
		lastDragPoint.x = 0;
		lastDragPoint.y = 0;
		
		scrollX = 0;
		scrollY = 0;
		
		canvasWidth = 0;
		canvasHeight = 0;
		
		offsetX = 0;
		offsetY = 0;
		
		if(insertPicture != null){
			insertPicture.recycle();
			insertPicture = null;
		}
		
		if(foreBitmap != null){
			foreBitmap.recycle();
			foreBitmap = null;
		}
		
		if(canvasBitmap != null){
			canvasBitmap.recycle();
			canvasBitmap = null;
		}
		
		if(displayBitmap != null){
			displayBitmap.recycle();
			displayBitmap = null;
		}
		
		if(scrollBitmap != null){
			scrollBitmap.recycle();
			scrollBitmap = null;
		}
				
		if(sprayTask != null){
			sprayTask.cancel();
			sprayTask = null;
		}
		
		// purge only removes cancelled tasks from the timer's queue; the timer itself keeps
		// running.
		timer.purge();
		
		cacheManager.reset();		
		initBitmaps();
	}

	public final void setBoardBackgroundColor(int color) {
		// Only sends a DATA_SETBKCLR packet with red and blue swapped, so 0xFFFF8000 goes out as
		// 0xFF0080FF; nothing is drawn locally. The tool-state report follows.
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.preview = false;
		packet.finished = true;
		packet.index = graphIndex;
		packet.repeat = false;

		BufferGuard.getHeaderSize();
		packet.length = 60;
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_SETBKCLR.ordinal();
		if (null == packet.payload.backgroundColor) {
			packet.payload.backgroundColor = new BackgroundColorData();
		}
		packet.payload.backgroundColor.alpha = 255;
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		packet.payload.backgroundColor.color = Color.argb(255, b, g, r);

		packetSignal.a(new Object[] { packet });

		updateDrawTypeState();
	}

	private void sendBackgroundColor(int color) {
		// Builds the same packet as setBoardBackgroundColor, without the tool-state report
		// afterwards.
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.preview = false;
		packet.finished = true;
		packet.index = graphIndex;
		packet.repeat = false;

		BufferGuard.getHeaderSize();
		packet.length = 60;
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_SETBKCLR.ordinal();
		if (null == packet.payload.backgroundColor) {
			packet.payload.backgroundColor = new BackgroundColorData();
		}
		packet.payload.backgroundColor.alpha = 255;
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		packet.payload.backgroundColor.color = Color.argb(255, b, g, r);

		packetSignal.a(new Object[] { packet });
	}

	public final void loadPicture(String pathName) {
		// Decodes an image file and starts inserting it at the canvas origin, like insertBitmap. A
		// file that does not decode leaves insertPicture null and does nothing else.
		insertPicture = BitmapFactory.decodeFile(pathName);
		if (null != insertPicture) {
			insertPos.x = 0;
			insertPos.y = 0;
			setDrawType(DrawTool.DT_INSERT_PICTURE);
			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);
			if (currentGraph.isSelected()) {
				sendPointerPosition();
			}
			sendInsertPicture(insertPicture, new Point(0, 0));
		}
	}

	public final void setDragMode(boolean enabled) {
		// While enabled, touches scroll the canvas, and switching to DT_NONE finishes the current
		// shape first. Disabling does not bring back the previous tool.
		dragMode = enabled;
		if (enabled) {
			setDrawType(DrawTool.DT_NONE);
		}
	}

	public final void redoDraw() {
		// Restarts the active tool through restoreDrawType, which recreates its shape or ends a
		// picture insertion, and repaints the view.
		restoreDrawType();
	}

	public final void setPenSize(int width) {
		// Updates the width used now, resizes and repaints a live shape, and sends a width packet
		// once the shape has points. The switch then stores the width for the active tool family
		// so the next shape of that family starts with it; text and picture tools store nothing.
		currentWidth = width;
		if (null != currentGraph) {
			currentGraph.setPenWidth(width);

			Rect dirtyRect = currentGraph.getBounds();
			offsetRectToCanvas(dirtyRect);
			redrawRect(dirtyRect);

			if (currentGraph.getPointCount() > 0) {
				sendWidth();
			}
		}
		switch (drawType) {
		case DT_NONE:
			break;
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
			// All outline shapes share lineWidth.
			lineWidth = width;
			break;
		case DT_NORMALPEN:
			normalPenWidth = width;
			break;
		case DT_RGNSELECT:
			normalPenWidth = width;
			break;
		case DT_HIGHLIGHTPEN:
			highlightWidth = width;
			break;
		// Flood fill and the brush-like tools store into highlightWidth, while createTool gives
		// both flood fill tools a width of 1.
		case DT_FLOODFILL:
		case DT_FLOODFILLEX:
			highlightWidth = width;
			break;
		case DT_TEXT:
			break;
		case DT_INSERT_PICTURE:
			break;
		case DT_ERASER:
			eraserWidth = width;
			break;
		case DT_CRAYON:
			highlightWidth = width;
			break;
		case DT_BRUSH:
			highlightWidth = width;
			break;
		case DT_COLORBRUSH:
			highlightWidth = width;
			break;
		case DT_SPRAYGUN:
			highlightWidth = width;
			break;
		case DT_WATERCOLORPEN:
			highlightWidth = width;
			break;
		case DT_FLATBRUSHPEN1:
			highlightWidth = width;
			break;
		case DT_FLATBRUSHPEN2:
			highlightWidth = width;
			break;
		default:
			break;
		}
	}

	public final void setTextFont(String fontName) {
		// The same name becomes the cache's owner. Shapes built after this call get it as their
		// font and owner.
		textFont = fontName;
		cacheManager.setOwner(fontName);

	}

	public final void setPaused(boolean pause) {
		cacheManager.setPaused(pause);
	}

	public final void flushDirtyRect() {
		// Paints everything incoming graph packets changed since the last flush, then empties the
		// rectangle so the next flush starts from nothing.
		redrawRect(dirtyRect);
		dirtyRect.setEmpty();
	}

	public final void setCanvasVersion(int version) {
		this.canvasVersion = version;
	}

	/** Teacher's show-icon flag; kept for the canvas, graphs are not redrawn with it. */
	public final void setShowIcon(boolean show) {
		showIcon = show;
	}

	/** Teacher's show-name flag; kept for the canvas, graphs are not redrawn with it. */
	public final void setShowName(boolean show) {
		showName = show;
	}

	private boolean showIcon, showName;

	public final void setLocked(boolean lock) {
		cacheManager.setLocked(lock);
	}

	public final int getCanvasVersion() {
		return canvasVersion;
	}

	public final void setPage(int page) {
		// The page is stored for item filtering and for new shapes, and passed to the cache;
		// nothing is repainted here.
		pageIndex = page;
		cacheManager.setCurrentPage(page);
	}

	public final void reloadCanvas() {
		// Drops the current shape without a finish packet, recreates the same tool and clears the
		// cache. canvasReady becomes false, so the view is not repainted until a canvas file is
		// applied again, and feedback lists are accepted meanwhile.
		canvasReady = false;

		if (currentGraph != null) {
			currentGraph = null;
		}

		setDrawType(drawType);
		cacheManager.clearAll();
	}

	public final void suspendDrawing() {
		// Stores the tool in lastDrawType and finishes the current shape by switching to DT_NONE.
		lastDrawType = drawType;
		setDrawType(DrawTool.DT_NONE);
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are ignored; for a real size, the centring margins and the scroll clamp are
		// updated for the new view.
		if (w > 0 && h > 0) {
			updateOffset(w, h);
			scrollX(canvasWidth, w);
			scrollY(canvasHeight, h);
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Touches are routed by mode in this order: drag scrolling, colour picking, then the current
	 * unfinished shape. The event is consumed even when none of these applies. point is converted
	 * once, to clamped canvas space, before the mode is known.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point point = new Point((int) event.getX(), (int) event.getY());

		toCanvasPoint(point);

		if (this.dragMode) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				lastDragPoint.x = (int) event.getX();
				lastDragPoint.y = (int) event.getY();
			} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
				// The content moves with the finger, so the scroll changes by minus the finger
				// delta. Each axis scrolls only when the canvas is larger than the view, and may
				// go 5 pixels past either edge: a 1280-wide canvas in a 1000-wide view keeps
				// scrollX within -5..285.
				int deltaX = (int) event.getX() - lastDragPoint.x;
				int deltaY = (int) event.getY() - lastDragPoint.y;

				int width = getWidth();
				int height = getHeight();

				int x = scrollX;
				int y = scrollY;

				x -= deltaX;
				y -= deltaY;

				if (canvasWidth > width) {
					if (x <= -5) {
						x = -5;
					} else if (x >= canvasWidth - width + 5) {
						x = canvasWidth - width + 5;
					}
					scrollX = x;
				}

				if (canvasHeight > height) {
					if (y <= -5) {
						y = -5;
					} else if (y >= canvasHeight - height + 5) {
						y = canvasHeight - height + 5;
					}

					scrollY = y;
				}

				lastDragPoint.x = (int) event.getX();
				lastDragPoint.y = (int) event.getY();

				redrawRect(null);
			}
		} else if (colorPicking) {
			// Picking works in unclamped canvas space: touches outside the canvas show nothing,
			// and a release there picks no colour.
			PointF pointf = new PointF((int) event.getX(), (int) event.getY());
			pointf.offset(scrollX - offsetX, scrollY - offsetY);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:

				// Presses and moves inside the canvas pass displayBitmap, the canvas point, the
				// screen point and the picker icon to pickerSignal.
				if (pointf.x < 0 || pointf.x >= canvasWidth || pointf.y < 0 || pointf.y >= canvasHeight) {
				} else {
					int[] loc = { -1, -1 };
					this.getLocationOnScreen(loc);

					Point pt = new Point((int) event.getX(), (int) event.getY());
					pt.offset(loc[0], loc[1]);

					pickerSignal.a(new Object[] { displayBitmap, new Point((int) pointf.x, (int) pointf.y), pt,
							new Integer(R.drawable.clrpicker) });
				}
				break;
			// The release always calls finishSignal.a, leaves picking mode and reports the
			// remembered tool before sampling. A point getPixel rejects with
			// IllegalArgumentException picks nothing.
			case MotionEvent.ACTION_UP:
				finishSignal.a(new Object[] {});

				colorPicking = false;
				updateDrawTypeState();
				if (pointf.x < 0 || pointf.x >= canvasWidth || pointf.y < 0 || pointf.y >= canvasHeight) {
				} else {
					try {
						int pixel = displayBitmap.getPixel((int) pointf.x, (int) pointf.y);
						colorPickedSignal.a(new Object[] { new Integer(pixel) });

					} catch (IllegalArgumentException e) {
					}
				}

				break;
			default:
				break;
			}
		}

		else if (null != currentGraph && !currentGraph.isFinished()) {
			// tr collects the canvas-space area the shape changed during this event; it is moved
			// to view space before the repaint.
			Rect tr = new Rect(0, 0, 0, 0);

			// With two or more pointers on a selected shape, only the first two pointers drive a
			// stretch. The masked action tells the second finger going down from going up.
			if (2 <= event.getPointerCount() && currentGraph.isSelected()) {
				Point p0 = new Point((int) event.getX(0), (int) event.getY(0));
				Point p1 = new Point((int) event.getX(1), (int) event.getY(1));

				toCanvasPoint(p0);
				toCanvasPoint(p1);

				if (MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked()) {
					currentGraph.onMultiTouch(MouseState.MS_POINTER_DOWN, p0, p1, tr);
				} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
					currentGraph.onMultiTouch(MouseState.MS_LBTNMOUSE, p0, p1, tr);
				} else if (MotionEvent.ACTION_POINTER_UP == event.getActionMasked()) {
					currentGraph.onMultiTouch(MouseState.MS_POINTER_UP, p0, p1, tr);
				}
			}else{			
				// The text tool and DT_FLOODFILLEX have their own handlers; all other tools go
				// through handleMouseEvent.
				if (DrawTool.DT_TEXT == this.drawType) {
					handleTapEvent(event.getAction(), point, tr);
					
				} else if (DrawTool.DT_FLOODFILLEX == this.drawType) {
					handleFloodFillTouch(event, tr);
				}else{
					handleMouseEvent(event.getAction(), point,tr);
				}
			}
			
			// 按下时图形已完成(文字除外)，需要用新图形重新处理本次事件
			boolean retouch = false;
			if ((MotionEvent.ACTION_DOWN == event.getAction()) && currentGraph.isFinished()
					&& !(currentGraph instanceof TextBoxShape)) {
				retouch = true;
			}

			// An unfinished shape is repainted in its changed area. A finished shape, or any
			// DT_FLOODFILLEX event, is committed to the cache and the tool is restored, which
			// builds a fresh shape of the same kind.
			if (!currentGraph.isFinished() && DrawTool.DT_FLOODFILLEX != drawType) {
				offsetRectToCanvas(tr);
				redrawRect(tr);
			} else {
				commitCurrentGraph();
				restoreDrawType();
			}

			// When a press finished the previous shape, the new shape receives the same press by
			// running this handler again. Flood fill tools are not run again.
			if (retouch && DrawTool.DT_FLOODFILL != drawType && DrawTool.DT_FLOODFILLEX != drawType) {
				// the same press, not a second tap of a double tap
				lastTapTime = 0;
				onTouchEvent(event);
			}
		}

		return true;
	}
	
	/**
	 * Single-pointer handling for the drawing tools. lastPoint follows the finger for the spray
	 * task. A press within 300 ms of the previous one on a hit shape becomes a double click,
	 * MS_LDCLK. Otherwise press, move and release are fed to the shape and then sent through
	 * handleGraphEvent.
	 */
	private void handleMouseEvent(int event, Point point, Rect dirtyRect) {
		lastPoint.x = point.x;
		lastPoint.y = point.y;
	
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			if (lastTapTime != 0) {
				long interval = System.currentTimeMillis() - lastTapTime;
				if (300 >= interval) {
					if (MoveType.MT_NO_OPRATION != currentGraph.getHitTarget()) {
						currentGraph.onMouseEvent(MouseState.MS_LDCLK, point, dirtyRect, true);
						handleGraphEvent(MouseState.MS_LDCLK, point);
					}
					
					lastTapTime = 0;
					break;
				}
			}
			currentGraph.onMouseEvent(MouseState.MS_LBTNDOWN, point, dirtyRect, true);
			// When the press hits the shape, the coordinate sent is the shape's handle point if it
			// has one. A press that hits nothing is not sent, but it still starts the double-tap
			// window.
			if (MoveType.MT_NO_OPRATION != currentGraph.getHitTarget()) {
				Point tp = currentGraph.getHandlePoint();
				if (null != tp) {
					point.x = tp.x;
					point.y = tp.y;
				}

				handleGraphEvent(MouseState.MS_LBTNDOWN, point);
			}
			lastTapTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			if (currentGraph.getPointCount() > 0) {
				MoveType mt = currentGraph.getHitTarget();
				if (MoveType.MT_NO_OPRATION != mt) {
					// Ending a two-finger stretch: if the shape accepts it, the stretch is applied
					// and its two start/end pairs, mapped by the shape, go out as press, release,
					// press, release middle packets. A stretch the shape rejects ends here, before
					// any pointer report.
					if (MoveType.MT_MULTI_STRETCH == mt) {
						if (!currentGraph.canStretch()) {
							break;
						}
						currentGraph.applyStretch();
						currentGraph.setStretching(false);
						
						Point p0 = currentGraph.getFirstStart();
						Point p1 = currentGraph.getFirstEnd();
						Point p2 = currentGraph.getSecondStart();
						Point p3 = currentGraph.getSecondEnd();

						currentGraph.mapPoint(p0);
						currentGraph.mapPoint(p1);
						currentGraph.mapPoint(p2);
						currentGraph.mapPoint(p3);
						
						sendMiddlePacket(MouseState.MS_LBTNDOWN, p0);
						sendMiddlePacket(MouseState.MS_LBTNUP, p1);
						sendMiddlePacket(MouseState.MS_LBTNDOWN, p2);
						sendMiddlePacket(MouseState.MS_LBTNUP, p3);							
					} else {
						currentGraph.onMouseEvent(MouseState.MS_LBTNUP, point, dirtyRect, true);
						handleGraphEvent(MouseState.MS_LBTNUP, point);
					}

					// A shape left selected reports its screen corner after each release it
					// handles.
					if (currentGraph.isSelected()) {
						sendPointerPosition();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentGraph.getPointCount() > 0) {
				MoveType mt = currentGraph.getHitTarget();
				// Moves are ignored during a two-finger stretch and when the press missed the
				// shape.
				if (MoveType.MT_MULTI_STRETCH != mt && MoveType.MT_NO_OPRATION != mt) {
					currentGraph.onMouseEvent(MouseState.MS_LBTNMOUSE, point, dirtyRect, true);
					handleGraphEvent(MouseState.MS_LBTNMOUSE, point);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses the packet for a shape event. A finished text box is sent as a rendered bitmap. The
	 * first press of a shape (point count 1) opens it with DATA_BEGIN, carrying tool, mouse state,
	 * width, swapped pen colour, start point and font. Every other event becomes a DATA_MIDDLE
	 * packet.
	 */
	private void handleGraphEvent(MouseState mouseEvent, Point point) {
		if (DrawTool.DT_TEXT == drawType && currentGraph.isFinished()) {
			sendTextGraph();
		} else if (MouseState.MS_LBTNDOWN == mouseEvent && 1 == currentGraph.getPointCount()) {
			// 初始化基本信息
			packet.type = PanelType.PT_GRAPH.ordinal();
			packet.preview = false;
			packet.finished = currentGraph.isFinished();
			packet.index = graphIndex;
			packet.repeat = false;

			BufferGuard.getHeaderSize();
			packet.length = 140;

			// 初始化包数据
			if (null == packet.payload) {
				packet.payload = new CanvasPayload();
			}

			// 设置基本命令数据
			packet.payload.dataType = DataType.DATA_BEGIN.ordinal();
			if (null == packet.payload.beginData) {
				packet.payload.beginData = new CanvasInfoPacket();
			}

			packet.payload.beginData.left = drawType.ordinal();
			packet.payload.beginData.top = mouseEvent.ordinal();
			if (drawType.equals(DrawTool.DT_FLOODFILLEX)) {
				packet.payload.beginData.left = DrawTool.DT_FLOODFILL.ordinal();
				packet.payload.beginData.width = -1;
			} else {
				packet.payload.beginData.width = currentWidth;
			}

			int r = Color.red(penColor);
			int g = Color.green(penColor);
			int b = Color.blue(penColor);

			packet.payload.beginData.height = Color.argb(255, b, g, r);
			packet.payload.beginData.extra.x = point.x;
			packet.payload.beginData.extra.y = point.y;
			packet.payload.beginData.title = textFont;

			// 发送基本数据
			packetSignal.a(new Object[] { packet });

			// The spray gun also starts the repeating task, which runs at once and then every 50
			// ms, adding dots around lastPoint until finishCurrentGraph or surfaceDestroyed
			// cancels it.
			if (DrawTool.DT_SPRAYGUN == drawType) {
				this.sprayTask = new CanvasRepaintTask(this);
				timer.schedule(sprayTask, 0, 50);
			}
		} else {
			// 发送其它数据
			sendMiddlePacket(mouseEvent, point);
		}
	}

	/**
	 * Repaints a view-space rectangle, or the whole canvas area inside the centring margins when
	 * rect is null. The rectangle becomes a clipped canvas-space region sr. That region of
	 * displayBitmap is copied into scrollBitmap, the cache and the current shape draw over it, and
	 * then the whole visible part of scrollBitmap is copied to the surface with the margins
	 * filled.
	 */
	private void redrawRect(Rect rect) {		
		if (!canvasReady) {
			return;
		}

		synchronized (surfaceHolder) {			
			Canvas c = null;
			if (null == rect) {
				c = surfaceHolder.lockCanvas();
				rect = new Rect(offsetX, offsetY, getWidth() - offsetX, getHeight() - offsetY);
			}else {
				c = surfaceHolder.lockCanvas(rect);
			}			
			
			if (c != null) {
				Rect sr = new Rect(rect);
				// View to canvas: with scrollX 100 and offsetX 0, a view rectangle starting at x
				// 10 covers canvas x 110. The clamps keep sr within 0..canvasWidth and
				// 0..canvasHeight.
				sr.offset(scrollX - offsetX, scrollY - offsetY);
				if (sr.left <= 0) {
					sr.left = 0;
				}
				if (sr.top <= 0) {
					sr.top = 0;
				}
				if (sr.right >= canvasWidth) {
					sr.right = canvasWidth;
				}
				if (sr.bottom >= canvasHeight) {
					sr.bottom = canvasHeight;
				}

				scrollCanvas.drawBitmap(displayBitmap, sr, sr, bitmapPaint);

				sr.left = Math.max(sr.left, 0);
				sr.right = Math.min(sr.right, canvasWidth);
				sr.top = Math.max(sr.top, 0);
				sr.bottom = Math.min(sr.bottom, canvasHeight);

				if (canvasReady) {
					if (needRebuild) {
						cacheManager.setDrawStyle(new Point2(canvasWidth, canvasHeight));
						needRebuild = false;
					}

					cacheManager.draw(displayBitmap, canvasBitmap, foreBitmap, scrollBitmap, displayCanvas,
							foreCanvas, scrollCanvas, sr);
				}

				
				if (currentGraph != null) {
					currentGraph.draw(displayBitmap, canvasBitmap, foreBitmap, scrollBitmap, displayCanvas,
							foreCanvas, scrollCanvas, sr);
				}

				// src is the part of the surface that shows canvas pixels, and sr is the matching
				// canvas area at the scroll position. Negative scroll from over-dragging shifts
				// both so sr starts at canvas 0; with scrollX -5, the surface area starts 5 pixels
				// in and that strip is left to drawBorders. Past the right or bottom edge, both
				// are shortened to end at the canvas edge.
				Rect src = new Rect(offsetX, offsetY, getWidth() - offsetX, getHeight() - offsetY);

				sr = new Rect(scrollX, scrollY, src.width() + scrollX, src.height() + scrollY);

				if (sr.left < 0) {
					src.offset(-sr.left, 0);
					sr.offset(-sr.left, 0);
				}
				
				if(sr.top < 0){
					src.offset(0, -sr.top);
					sr.offset(0, -sr.top);
				}

				if (sr.right >= canvasWidth) {
					sr.right = canvasWidth;
					src.right = src.left + sr.width();
				}

				if (sr.bottom >= canvasHeight) {
					sr.bottom = canvasHeight;
					src.bottom = src.top + sr.height();
				}

				c.drawBitmap(scrollBitmap, sr, src, bitmapPaint);
				// drawBorders fills what lies outside src, such as the centring margins and
				// over-scroll strips.
				drawBorders(c, src);

				surfaceHolder.unlockCanvasAndPost(c);				
			}
		}		
	}

	/**
	 * Converts a view-space rectangle to canvas space and clamps it to the canvas, the same first
	 * step redrawRect takes; the argument itself is not changed.
	 */
	private Rect clipRect(Rect r) {
		Rect sr = new Rect(r);

		sr.offset(scrollX - offsetX, scrollY - offsetY);
		if (sr.left <= 0) {
			sr.left = 0;
		}
		if (sr.top <= 0) {
			sr.top = 0;
		}
		if (sr.right >= canvasWidth) {
			sr.right = canvasWidth;
		}
		if (sr.bottom >= canvasHeight) {
			sr.bottom = canvasHeight;
		}

		return sr;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A new surface size or format triggers a full repaint, which paints nothing while
		// canvasReady is false.
		redrawRect(null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh Timer is needed because surfaceDestroyed cancels the old one, and a cancelled
		// Timer rejects new tasks; the spray gun schedules on this field.
		timer.cancel();
		timer = new Timer();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The spray task and the timer stop along with the surface; surfaceCreated builds a new
		// timer.
		if (null != sprayTask) {
			sprayTask.cancel();
			sprayTask = null;
		}
		timer.cancel();

	}

	/**
	 * Moves a canvas-space rectangle into view space in place, the inverse of the shift in
	 * toCanvasPoint: with scrollX 100 and offsetX 0, canvas x 110 becomes view x 10.
	 */
	private void offsetRectToCanvas(Rect r) {
		r.offset(-scrollX + offsetX, -scrollY + offsetY);
	}

	/**
	 * Moves a view-space point into canvas space in place and clamps it. Negatives become 0, and
	 * the far edge becomes canvasWidth or canvasHeight, or one less for the spray gun and
	 * DT_FLOODFILLEX so the point stays a valid pixel index. With offsetX 60 and scrollX 0, a
	 * touch at view x 50 gives -10 and is clamped to 0.
	 */
	private void toCanvasPoint(Point point) {
		point.offset(scrollX - offsetX, scrollY - offsetY);

		if (point.x <= 0) {
			point.x = 0;
		} else if (point.x >= canvasWidth) {
			if (DrawTool.DT_SPRAYGUN == this.drawType || DrawTool.DT_FLOODFILLEX == this.drawType) {
				point.x = canvasWidth - 1;
			} else {
				point.x = canvasWidth;
			}
		}

		if (point.y <= 0) {
			point.y = 0;
		} else if (point.y >= canvasHeight) {
			if (DrawTool.DT_SPRAYGUN == this.drawType || DrawTool.DT_FLOODFILLEX == this.drawType) {
				point.y = canvasHeight - 1;
			} else {
				point.y = canvasHeight;
			}
		}
	}

	/**
	 * Builds the shape for a tool, sized to the current canvas, and picks the width stored for
	 * that tool's family; region select, flood fill, picture and text start at width 1. DT_NONE,
	 * DT_CRAYON, DT_WATERCOLORPEN and both flat brush pens build no shape and leave currentGraph
	 * as it was, which is null after finishCurrentGraph.
	 */
	private void createTool(DrawTool type) {
		int width = 1;
		switch (type) {
		case DT_NONE:
			break;
		case DT_LINE:
			currentGraph = new LineShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ELLIPSE:
			currentGraph = new OvalShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_RECTANGLE:
			currentGraph = new PointsGraphItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ROUNDRECT:
			currentGraph = new RoundedRectShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_5SIDES:
			currentGraph = new PentagonItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_6SIDES:
			currentGraph = new HexagonItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_5STARS:
			currentGraph = new FiveStarItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_6STARS:
			currentGraph = new SixStarItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_4STARS:
			currentGraph = new FourStarItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_BOOM1:
			currentGraph = new Boom1Item(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_BOOM2:
			currentGraph = new PolygonStamp(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ERROSYMBOL:
			currentGraph = new CrossShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_RIGHTSYMBOL:
			currentGraph = new RightSymbolItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_RIGHTARROW:
			currentGraph = new RightArrowItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_LEFTARROW:
			currentGraph = new ArrowShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_UPARROW:
			currentGraph = new UpArrowItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_DOWNARROW:
			currentGraph = new ArrowStamp(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_LIGHTING:
			currentGraph = new ZigzagShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ITRIANGLE:
			currentGraph = new TriangleShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_LTRIANGLE:
			currentGraph = new RightTriangleShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_DIAMOND:
			currentGraph = new DiamondShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ROUNDRECTLABEL:
			currentGraph = new PolygonShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_ELLIPSELABEL:
			currentGraph = new CalloutShape(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_CLOUDLABEL:
			currentGraph = new OvalClusterStamp(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_NORMALPEN:
			currentGraph = new PencilShape(context, canvasWidth, canvasHeight);
			width = normalPenWidth;
			break;
		case DT_RGNSELECT:
			currentGraph = new RegionSelectItem(context, canvasWidth, canvasHeight);
			width = 1;
			break;
		case DT_BEZIER:
			currentGraph = new BezierItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_POLYGON:
			currentGraph = new PolygonItem(context, canvasWidth, canvasHeight);
			width = lineWidth;
			break;
		case DT_HIGHLIGHTPEN:
			currentGraph = new TranslucentStroke(context, canvasWidth, canvasHeight);
			width = highlightWidth;
			break;
		case DT_FLOODFILL:
			currentGraph = new ShFloodFill(context, canvasWidth, canvasHeight);
			width = 1;
			break;
		case DT_FLOODFILLEX:
			currentGraph = new BitmapFloodFill(context, canvasWidth, canvasHeight);
			width = 1;
			break;
		case DT_INSERT_PICTURE:
			// Picture insertion remembers the tool in use before it, unless that was DT_NONE or
			// another insertion, so lastDrawType can bring it back. This works because drawType is
			// only overwritten at the end of the method.
			if (DrawTool.DT_NONE != drawType && DrawTool.DT_INSERT_PICTURE != drawType) {
				lastDrawType = drawType;
			}

			// No ImageShape is built unless insertPicture was set beforehand.
			if (insertPicture != null) {
				currentGraph = new ImageShape(context, insertPicture, insertPos, canvasWidth, canvasHeight);
				width = 1;
			}
			break;
		case DT_CRAYON:
			break;
		case DT_BRUSH:
			width = highlightWidth;
			currentGraph = new ImageBrush(context, canvasWidth, canvasHeight);
			break;
		case DT_SPRAYGUN:
			currentGraph = new SprayShape(context, canvasWidth, canvasHeight);
			width = highlightWidth;
			break;
		case DT_WATERCOLORPEN:
			break;
		case DT_COLORBRUSH:
			currentGraph = new MultiWidthPen(context, canvasWidth, canvasHeight);
			width = highlightWidth;
			break;
		case DT_FLATBRUSHPEN1:
			break;
		case DT_FLATBRUSHPEN2:
			break;
		case DT_TEXT:
			currentGraph = new TextBoxShape(context, canvasWidth, canvasHeight);
			width = 1;
			break;
		case DT_ERASER:
			currentGraph = new EraserBrush(context, canvasWidth, canvasHeight);
			width = eraserWidth;
			break;
		default:
			break;
		}

		// Each new shape gets the chosen width, the pen colour, the page and the font/owner name.
		// currentWidth follows the chosen width, so width and begin packets report it.
		if (null != currentGraph) {
			currentGraph.setPenWidth(width);
			currentGraph.setColor(penColor);
			currentWidth = width;

			currentGraph.setPageIndex(pageIndex);
			currentGraph.setSourcePage(pageIndex);
			currentGraph.setFont(textFont);
			currentGraph.setOwner(textFont);
			// The student's own graph reaches the display at the teacher's echo only.
			currentGraph.setActive(false);
		}

		drawType = type;
	}

	/**
	 * Closes the current shape. A shape with content is sent as a text bitmap or a DATA_FINISH
	 * packet, committed to the cache and, when bRedoDraw is set, repainted in its old view area.
	 * The shape is dropped even without content, pendingSelect is cleared and any spray task is
	 * cancelled.
	 */
	private void finishCurrentGraph(boolean bRedoDraw) {
		if (null != currentGraph) {
			if (currentGraph.hasContent()) {

				// The bounds are read before commitCurrentGraph, which can clear currentGraph.
				Rect dirtyRect = currentGraph.getBounds();
				if (DrawTool.DT_TEXT == drawType) {
					sendTextGraph();
				} else {
					packet.type = PanelType.PT_GRAPH.ordinal();
					packet.preview = false;
					packet.finished = true;
					packet.index = graphIndex;
					packet.repeat = false;

					BufferGuard.getHeaderSize();
					packet.length = 56;
					if (null == packet.payload) {
						packet.payload = new CanvasPayload();
					}
					packet.payload.dataType = DataType.DATA_FINISH.ordinal();
					if (null == packet.payload.finishData) {
						packet.payload.finishData = new IntMessage();
					}

					// 发送完成包
					packetSignal.a(new Object[] { packet });
				}
				commitCurrentGraph();

				if (bRedoDraw) {
					offsetRectToCanvas(dirtyRect);
					redrawRect(dirtyRect);
				}
			}

			currentGraph = null;
		}

		pendingSelect = false;

		if (null != sprayTask) {
			sprayTask.cancel();
			sprayTask = null;
		}
		timer.purge();
	}

	/**
	 * Repeats the tile across canvasBitmap from the top-left and crops the last row and column at
	 * the canvas edge by shrinking both the destination and the matching source. A 500x300 tile on
	 * 1280x700 draws columns at x 0, 500 and 1000 (the last one 280 wide) in rows at y 0, 300 and
	 * 600 (the last one 100 high). A tile wider or taller than the canvas is cropped from its
	 * top-left on that axis.
	 */
	private void tileBackground(Bitmap bgBitmap) {
		int nWidth = bgBitmap.getWidth();
		int nHeight = bgBitmap.getHeight();

		Rect src = new Rect(0, 0, nWidth, nHeight);
		Rect drt = new Rect(src);

		int j = (canvasWidth / nWidth);
		int n = (canvasHeight / nHeight);

		if (j <= 0) {
			src.right = canvasWidth;
			drt.right = canvasWidth;
			if (n <= 0) {
				src.bottom = canvasHeight;
				drt.bottom = canvasHeight;
				canvasCanvas.drawBitmap(bgBitmap, src, drt, bitmapPaint);
			} else {
				while (drt.top < canvasHeight) {
					canvasCanvas.drawBitmap(bgBitmap, src, drt, bitmapPaint);
					drt.offset(0, nHeight);
					if (drt.bottom > canvasHeight) {
						drt.bottom = canvasHeight;
						src.bottom = drt.height();
					}
				}
			}
		} else {
			if (n <= 0) {
				src.bottom = canvasHeight;
				drt.bottom = canvasHeight;
				while (drt.left < canvasWidth) {
					canvasCanvas.drawBitmap(bgBitmap, src, drt, bitmapPaint);
					drt.offset(nWidth, 0);
					if (drt.right > canvasWidth) {
						drt.right = canvasWidth;
						src.right = drt.width();
					}
				}
			} else {
				while (drt.top < canvasHeight) {
					while (drt.left < canvasWidth) {
						canvasCanvas.drawBitmap(bgBitmap, src, drt, bitmapPaint);
						drt.offset(nWidth, 0);
						if (drt.right > canvasWidth) {
							drt.right = canvasWidth;
							src.right = drt.width();
						}
					}
					// Each new row restores the full tile width and restarts at x 0 before moving
					// down one tile height.
					src.right = nWidth;
					drt.set(0, drt.top, nWidth, drt.bottom);
					drt.offset(0, nHeight);
					if (drt.bottom > canvasHeight) {
						drt.bottom = canvasHeight;
						src.bottom = drt.height();
					}
				}
			}
		}
	}

	private DrawTool getDrawTypeBeforeNone() {
		return lastDrawType;
	}

	/**
	 * Recreates, as the constructor does, any default 1280x700 layer that is null, and resets the
	 * fill paint, pendingSelect and the canvas size. Layers that still exist are kept, so only
	 * after resetBoard, which nulls all four, is everything rebuilt.
	 */
	private void initBitmaps() {
		if (null == foreBitmap) {
			foreBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != foreBitmap) {
				foreCanvas = new Canvas();
				foreCanvas.setBitmap(foreBitmap);
				foreCanvas.drawColor(Color.TRANSPARENT);
				bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
		}

		if (null == canvasBitmap) {
			canvasBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != canvasBitmap) {
				canvasCanvas = new Canvas();
				canvasCanvas.setBitmap(canvasBitmap);
				canvasCanvas.drawColor(Color.TRANSPARENT);
			}
		}

		if (null == displayBitmap) {
			displayBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			if (null != displayBitmap) {
				displayCanvas = new Canvas();
				displayCanvas.setBitmap(displayBitmap);
				displayCanvas.drawColor(Color.TRANSPARENT);
				displayCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
			}
		}

		if (null == scrollBitmap) {
			scrollBitmap = Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888);
			displayBitmap.eraseColor(Color.WHITE);
			if (null != scrollBitmap) {
				scrollCanvas = new Canvas();
				scrollCanvas.setBitmap(scrollBitmap);
				scrollCanvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
			}
		}

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(bgColor);

		pendingSelect = false;

		canvasWidth = 1280;
		canvasHeight = 700;

	}

	/**
	 * Hands a shape with at least one point to the cache under the current graphIndex and tool,
	 * then advances graphIndex so the next shape's packets carry a new index. A shape without
	 * points is left in place.
	 */
	private void commitCurrentGraph() {
		if (null != currentGraph && currentGraph.getPointCount() > 0) {
			// 放入图形堆栈
			cacheManager.addGraph(currentGraph, drawType, graphIndex, false);
			++graphIndex;

			currentGraph = null;
		}
	}

	private int getWidthSetting() {
		return currentWidth;
	}

	private int getColorSetting() {
		return penColor;
	}

	private void sendWidth() {
		// 数据包
		packet.type = PanelType.PT_GRAPH.ordinal();
		// Announces currentWidth under the current graphIndex, the index of the shape being drawn;
		// currentGraph must not be null.
		packet.preview = false;
		packet.finished = currentGraph.isFinished();
		packet.index = graphIndex;
		packet.repeat = false;

		BufferGuard.getHeaderSize();
		packet.length = 56;
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_SETWIDTH.ordinal();
		if (null == packet.payload.widthData) {
			packet.payload.widthData = new SetWidthData();
		}
		packet.payload.widthData.width = currentWidth;
		packetSignal.a(new Object[] { packet });
	}

	private void sendColor() {
		// 数据包
		packet.type = PanelType.PT_GRAPH.ordinal();
		// Announces the pen colour with red and blue swapped, like every outgoing colour;
		// currentGraph must not be null.
		packet.preview = false;
		packet.finished = currentGraph.isFinished();
		packet.index = graphIndex;
		packet.repeat = false;
		BufferGuard.getHeaderSize();
		packet.length = 56;
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_SETCLR.ordinal();
		if (null == packet.payload.colorData) {
			packet.payload.colorData = new ColorPacket();
		}
		int r = Color.red(penColor);
		int g = Color.green(penColor);
		int b = Color.blue(penColor);
		packet.payload.colorData.color = Color.argb(255, b, g, r);
		packetSignal.a(new Object[] { packet });
	}

	/**
	 * Sends the stored background picture and alignment the same way setBgPicture does, without
	 * storing anything or reporting tool state; without a picture it does nothing.
	 */
	private void sendBackgroundPic() {
		if (this.bgPicture == null) {
			return;
		}

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		bgPicture.compress(Bitmap.CompressFormat.PNG, 0, byteStream);

		int imgSize = byteStream.size();
		byte[] bitmapArrayCompressed = new byte[imgSize];
		byte[] bitmapArray = byteStream.toByteArray();

		BufferGuard outPacket = new BufferGuard();
		outPacket.type = PanelType.PT_GRAPH.ordinal();
		outPacket.preview = false;
		outPacket.finished = true;
		outPacket.index = graphIndex;
		outPacket.repeat = false;

		outPacket.payload = new CanvasPayload();
		outPacket.payload.dataType = DataType.DATA_SETBKPIC.ordinal();
		outPacket.payload.backgroundPic = new BackgroundPicData();
		outPacket.payload.backgroundPic.mode = bgAlign.ordinal();
		outPacket.payload.backgroundPic.compressedLength = imgSize;
		outPacket.payload.backgroundPic.length = imgSize;

		outPacket.payload.backgroundPic.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(bitmapArray,
				bitmapArrayCompressed, 2);
		if (outPacket.payload.backgroundPic.compressedLength == outPacket.payload.backgroundPic.length) {
			outPacket.payload.backgroundPic.data = bitmapArray;
		} else {
			outPacket.payload.backgroundPic.data = bitmapArrayCompressed;
		}
		BufferGuard.getHeaderSize();
		outPacket.length = outPacket.payload.backgroundPic.compressedLength + 68;

		packetSignal.a(new Object[] { outPacket });
		System.gc();
	}

	/**
	 * Builds the same DATA_FINISH packet that finishCurrentGraph sends inline, without committing
	 * the shape.
	 */
	private void sendFinish() {
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.preview = false;
		packet.finished = true;
		packet.index = graphIndex;
		packet.repeat = false;

		BufferGuard.getHeaderSize();
		packet.length = 56;
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_FINISH.ordinal();
		if (null == packet.payload.finishData) {
			packet.payload.finishData = new IntMessage();
		}

		packetSignal.a(new Object[] { packet });
	}

	private void sendTextGraph() {
		// 如果不是文字图形，直接返回
		if (!(currentGraph instanceof TextBoxShape)) {
			// Only a TextBoxShape can be sent this way; any other shape just logs an error.
			Log.e("shareboard", "sendTextGraphData erro");
		} else {
			// The box's rendered bitmap travels as PNG in a DATA_FILLTEXT packet, without
			// JNIJTCCompress; a box with no bitmap sends nothing.
			Bitmap destBitmap = ((TextBoxShape) currentGraph).getBitmap();
			if (null != destBitmap) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				destBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteStream);

				int imgSize = byteStream.size();

				// 数据包
				BufferGuard outPacket = new BufferGuard();
				outPacket.type = PanelType.PT_GRAPH.ordinal();
				outPacket.preview = false;
				outPacket.finished = true;
				outPacket.index = graphIndex;
				outPacket.repeat = false;
				outPacket.length = imgSize + 4 + 4 + BufferGuard.getHeaderSize();

				outPacket.payload = new CanvasPayload();
				outPacket.payload.dataType = DataType.DATA_FILLTEXT.ordinal();
				outPacket.payload.fillTextData = new ByteBlob();
				outPacket.payload.fillTextData.length = imgSize;
				outPacket.payload.fillTextData.data = byteStream.toByteArray();
				packetSignal.a(new Object[] { outPacket });

				System.gc();
			}
		}
	}

	/**
	 * Sends a picture as a DATA_INSERTPIC packet with its canvas position and textFont as the
	 * name. The PNG is compressed as in setBitmap, and the raw bytes are kept when compression
	 * returns the same length. The finished flag comes from currentGraph, so a shape must exist.
	 */
	private void sendInsertPicture(Bitmap pictureBmp, Point point) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		pictureBmp.compress(Bitmap.CompressFormat.PNG, 0, byteStream);

		int imgSize = byteStream.size();
		byte[] bitmapArrayCompressed = new byte[imgSize];
		byte[] bitmapArray = byteStream.toByteArray();

		// 数据包
		BufferGuard outPacket = new BufferGuard();
		outPacket.type = PanelType.PT_GRAPH.ordinal();
		outPacket.preview = false;
		outPacket.finished = currentGraph.isFinished();
		outPacket.index = graphIndex;
		outPacket.repeat = false;

		outPacket.payload = new CanvasPayload();
		outPacket.payload.dataType = DataType.DATA_INSERTPIC.ordinal();
		outPacket.payload.insertPicData = new InsertPicData();
		outPacket.payload.insertPicData.position.x = point.x;
		outPacket.payload.insertPicData.position.y = point.y;

		outPacket.payload.insertPicData.compressedLength = imgSize;
		outPacket.payload.insertPicData.length = imgSize;
		outPacket.payload.insertPicData.name = textFont;

		outPacket.payload.insertPicData.compressedLength = ShareBoardJNIBinder.JNIJTCCompress(bitmapArray,
				bitmapArrayCompressed, 2);
		if (outPacket.payload.insertPicData.compressedLength == outPacket.payload.insertPicData.length) {
			outPacket.payload.insertPicData.data = bitmapArray;
		} else {
			outPacket.payload.insertPicData.data = bitmapArrayCompressed;
		}
		BufferGuard.getHeaderSize();
		outPacket.length = outPacket.payload.insertPicData.compressedLength + 132;

		packetSignal.a(new Object[] { outPacket });
		System.gc();
	}

	/**
	 * Adds one burst of 100 random dots to the spray shape and sends them all in a single
	 * DATA_COMPRESS_MIDDLE packet, using the same steps as the static version the timer calls.
	 */
	private void sendSprayPoints() {
		Rect dr = new Rect(0, 0, 0, 0);
		Rect ur = new Rect(0, 0, 0, 0);

		// 数据包
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.preview = false;
		packet.finished = currentGraph.isFinished();
		packet.index = graphIndex;
		packet.repeat = false;
		BufferGuard.getHeaderSize();
		packet.length = 856;

		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_COMPRESS_MIDDLE.ordinal();
		if (null == packet.payload.compressMiddleData) {
			packet.payload.compressMiddleData = new PageTable();
		}
		packet.payload.compressMiddleData.pageCount = MouseState.MS_LBTNMOUSE.ordinal();

		// Each dot lies at a random distance of up to highlightWidth/2 from lastPoint, so a width
		// of 8 scatters dots within 4 pixels. Coordinates are clamped to 0..canvasWidth-1 and
		// 0..canvasHeight-1 before they reach the shape and the packet.
		for (int i = 0; i < 100; ++i) {
			// generate a random angle and a random radius
			double rand = Math.random() * highlightWidth / 2;
			double theta = 360 * Math.random();

			// generate x and y position from polar coordinates
			// determined by the above random values
			double addX = rand * Math.cos(theta);
			double addY = rand * Math.sin(theta);

			double x = lastPoint.x + addX;
			double y = lastPoint.y + addY;

			// below statements keep the point
			// inside the canvas area

			if (x <= 0) {
				x = 0;
			} else if (x >= canvasWidth) {
				x = canvasWidth - 1;
			}

			if (y <= 0) {
				y = 0;
			} else if (y >= canvasHeight) {
				y = canvasHeight - 1;
			}

			// draw one point on that location
			currentGraph.onMouseEvent(MouseState.MS_LBTNMOUSE, new Point((int) x, (int) y), dr, true);

			// 发送数据
			packet.payload.compressMiddleData.pages[i].x = (int) x;
			packet.payload.compressMiddleData.pages[i].y = (int) y;

			ur.union(dr);
		}
		packetSignal.a(new Object[] { packet });
	}

	// Called from the spray timer task
	static void sendSprayPoints(SbCanvas canvas) {
		// Reaches the canvas only through its parameter, and uses and changes that canvas's
		// currentGraph, shared packet and lastPoint.
		Rect dr = new Rect(0, 0, 0, 0);
		Rect ur = new Rect(0, 0, 0, 0);

		canvas.packet.type = PanelType.PT_GRAPH.ordinal();
		canvas.packet.preview = false;
		canvas.packet.finished = canvas.currentGraph.isFinished();
		canvas.packet.index = canvas.graphIndex;
		canvas.packet.repeat = false;
		BufferGuard.getHeaderSize();
		canvas.packet.length = 856;

		if (null == canvas.packet.payload) {
			canvas.packet.payload = new CanvasPayload();
		}
		canvas.packet.payload.dataType = DataType.DATA_COMPRESS_MIDDLE.ordinal();
		if (null == canvas.packet.payload.compressMiddleData) {
			canvas.packet.payload.compressMiddleData = new PageTable();
		}
		// pageCount carries the MS_LBTNMOUSE ordinal and pages[0..99] the dot coordinates, so the
		// PageTable must hold at least 100 entries.
		canvas.packet.payload.compressMiddleData.pageCount = MouseState.MS_LBTNMOUSE.ordinal();

		// Dots fall within highlightWidth/2 of lastPoint and are clamped to the last valid pixel
		// on each axis, so a width of 8 keeps them within 4 pixels.
		for (int i = 0; i < 100; ++i) {
			double rand = Math.random() * canvas.highlightWidth / 2;
			double theta = 360 * Math.random();

			double x = canvas.lastPoint.x + Math.cos(theta) * rand;
			double y = rand * Math.sin(theta) + canvas.lastPoint.y;

			if (x <= 0) {
				x = 0;
			} else if (x >= canvas.canvasWidth) {
				x = canvas.canvasWidth - 1;
			}

			if (y <= 0) {
				y = 0;
			} else if (y >= canvas.canvasHeight) {
				y = canvas.canvasHeight - 1;
			}

			// Each dot is also fed to the shape as a move, so the local shape gets exactly the
			// points written into the packet.
			canvas.currentGraph.onMouseEvent(MouseState.MS_LBTNMOUSE, new Point((int) x, (int) y), dr, true);

			canvas.packet.payload.compressMiddleData.pages[i].x = (int) x;
			canvas.packet.payload.compressMiddleData.pages[i].y = (int) y;

			ur.union(dr);
		}
		canvas.packetSignal.a(new Object[] { canvas.packet });
	}

	/**
	 * Turns the shape's corner from canvas space into screen space: the view's screen origin plus
	 * the offset minus the scroll. A corner at canvas (300, 200), with the view at screen (0,
	 * 100), offset (60, 50) and no scroll, gives (360, 350).
	 */
	private void sendPointerPosition() {
		int[] loc = { -1, -1 };
		getLocationOnScreen(loc);
		Point point = currentGraph.getCornerPoint();
		point.offset(loc[0] - scrollX + offsetX, loc[1] - scrollY + offsetY);
		pointerSignal.a(new Object[] { point });
	}

	/**
	 * Runs after a shape is finished. Picture insertion ends either in region select, when
	 * addBitmap set pendingSelect, or with a call to dismissSignal.a. Any other tool is selected
	 * again, which builds a fresh shape. pendingSelect is then cleared and the whole view
	 * repainted.
	 */
	private void restoreDrawType() {
		if (DrawTool.DT_INSERT_PICTURE == this.drawType) {
			if (pendingSelect) {
				setDrawType(DrawTool.DT_RGNSELECT);
			} else {
				dismissSignal.a(new Object[] {});
			}
		} else {
			setDrawType(this.drawType);
		}

		pendingSelect = false;
		redrawRect(null);
	}

	/**
	 * dismissSignal.a is called when neither the current nor the remembered tool is set, or when
	 * picture insertion was remembered; otherwise lastDrawTypeSignal.a receives lastDrawType.
	 */
	private void updateDrawTypeState() {
		if (DrawTool.DT_NONE == drawType && DrawTool.DT_NONE == lastDrawType) {
			dismissSignal.a(new Object[] {});
		} else if (DrawTool.DT_INSERT_PICTURE == lastDrawType) {
			dismissSignal.a(new Object[] {});
		} else {
			lastDrawTypeSignal.a(new Object[] { lastDrawType });
		}
	}

	/**
	 * Builds the same DATA_BEGIN packet as the first-press branch of handleGraphEvent, without
	 * starting the spray task.
	 */
	private void sendBeginPacket(MouseState mouseState, Point point) {
		// 初始化基本信息
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.preview = false;
		packet.finished = currentGraph.isFinished();
		packet.index = graphIndex;
		packet.repeat = false;

		BufferGuard.getHeaderSize();
		packet.length = 140;

		// 初始化包数据
		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}

		// 设置基本命令数据
		packet.payload.dataType = DataType.DATA_BEGIN.ordinal();
		if (null == packet.payload.beginData) {
			packet.payload.beginData = new CanvasInfoPacket();
		}

		packet.payload.beginData.left = drawType.ordinal();
		packet.payload.beginData.top = mouseState.ordinal();
		if (drawType.equals(DrawTool.DT_FLOODFILLEX)) {
			packet.payload.beginData.left = DrawTool.DT_FLOODFILL.ordinal();
			packet.payload.beginData.width = -1;
		} else {
			packet.payload.beginData.width = currentWidth;
		}

		int r = Color.red(penColor);
		int g = Color.green(penColor);
		int b = Color.blue(penColor);

		packet.payload.beginData.height = Color.argb(255, b, g, r);
		packet.payload.beginData.extra.x = point.x;
		packet.payload.beginData.extra.y = point.y;
		packet.payload.beginData.title = textFont;

		// 发送基本数据
		packetSignal.a(new Object[] { packet });
	}

	/**
	 * Sends one point of the shape being drawn, together with the mouse state it came from. Unlike
	 * the other senders it copies the shape's preview flag, and it needs a non-null currentGraph.
	 */
	private void sendMiddlePacket(MouseState mouseEvent, Point point) {
		// 数据包
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.finished = currentGraph.isFinished();
		packet.preview = currentGraph.isPreview();
		packet.index = graphIndex;
		packet.repeat = false;
		BufferGuard.getHeaderSize();
		packet.length = 64;

		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_MIDDLE.ordinal();
		if (null == packet.payload.middleData) {
			packet.payload.middleData = new MiddleData();
		}

		// 发送数据
		packet.payload.middleData.position.x = point.x;
		packet.payload.middleData.position.y = point.y;
		packet.payload.middleData.action = mouseEvent.ordinal();
		packetSignal.a(new Object[] { packet });

	}

	// Scroll Operations
	//
	private void scrollX(int cwidth, int bwidth) {
		// Pulls scrollX back so the view does not run past the right edge after a size change:
		// canvas 1280, view 1000 and scrollX 400 give 1280-1000 = 280. A view at least as wide as
		// the canvas resets it to 0, and a negative value is left alone.
		if (bwidth < cwidth) {
			if ((scrollX + bwidth) >= cwidth) {
				scrollX = cwidth - bwidth;
			}
		} else {
			scrollX = 0;
		}
	}

	/**
	 * Applies the same clamp to the vertical axis: a view at least as tall as the canvas resets
	 * scrollY to 0.
	 */
	private void scrollY(int cheight, int bheight) {
		if (bheight < cheight) {
			if ((scrollY + bheight) >= cheight) {
				scrollY = cheight - bheight;
			}
		} else {
			scrollY = 0;
		}
	}

	/**
	 * Scrolls by a finger delta with the same 5-pixel over-scroll limits as drag mode in
	 * onTouchEvent, then repaints the whole view.
	 */
	private void scrollByDelta(int deltaX, int deltaY) {
		int width = this.getWidth();
		int height = this.getHeight();

		int x1 = this.scrollX;
		int y1 = this.scrollY;

		x1 -= deltaX;
		y1 -= deltaY;

		if (this.canvasWidth > width) {

			if (x1 <= -5) {
				x1 = -5;
			} else if (x1 >= canvasWidth - width + 5) {
				x1 = canvasWidth - width + 5;
			}
			this.scrollX = x1;
		}

		if (this.canvasHeight > height) {

			if (y1 <= -5) {
				y1 = -5;
			} else if (y1 >= canvasHeight - height + 5) {
				y1 = canvasHeight - height + 5;
			}
			this.scrollY = y1;
		}

		redrawRect(null);
	}

	/**
	 * Clamps a canvas-space rectangle to the canvas in place and lets the cache redraw that region
	 * into the layers; nothing is posted to the surface here.
	 */
	private void clampAndRedraw(Rect rect) {
		rect.left = Math.max(rect.left, 0);
		rect.right = Math.min(rect.right, canvasWidth);
		rect.top = Math.max(rect.top, 0);
		rect.bottom = Math.min(rect.bottom, canvasHeight);

		// 绘制画布
		if (canvasReady) {
			if (needRebuild) {
				cacheManager.setDrawStyle(new Point2(canvasWidth, canvasHeight));
				needRebuild = false;
			}

			cacheManager.draw(displayBitmap, canvasBitmap, foreBitmap, scrollBitmap, displayCanvas, foreCanvas,
					scrollCanvas, rect);
		}
	}

	/**
	 * Sends a canvas-space rectangle as DATA_EXPANDRECT for the current shape, as setTextStyle
	 * does inline.
	 */
	private void sendExpandRect(Rect rect) {
		packet.type = PanelType.PT_GRAPH.ordinal();
		packet.finished = currentGraph.isFinished();
		packet.preview = false;
		packet.repeat = false;
		packet.index = graphIndex;
		BufferGuard.getHeaderSize();
		packet.length = 68;

		if (null == packet.payload) {
			packet.payload = new CanvasPayload();
		}
		packet.payload.dataType = DataType.DATA_EXPANDRECT.ordinal();
		if (null == packet.payload.expandRectData) {
			packet.payload.expandRectData = new RectBlock();
		}

		packet.payload.expandRectData.rect.left = rect.left;
		packet.payload.expandRectData.rect.top = rect.top;
		packet.payload.expandRectData.rect.right = rect.right;
		packet.payload.expandRectData.rect.bottom = rect.bottom;

		packetSignal.a(new Object[] { packet });
	}

	public final belrenor.liba.Signal actionSignal = new belrenor.liba.Signal(CanvasAction.class);

	/**
	 * packetSignal.a receives each outgoing BufferGuard; most senders pass the same shared packet
	 * object, refilled each time.
	 */
	public final belrenor.liba.Signal packetSignal = new belrenor.liba.Signal(BufferGuard.class);
	
	/**
	 * dismissSignal.a is called with no arguments when no tool should be restored or when a
	 * picture insertion ends.
	 */
	public final belrenor.liba.Signal dismissSignal = new belrenor.liba.Signal();
	
	/**
	 * lastDrawTypeSignal.a receives the tool to come back to, from updateDrawTypeState.
	 */
	public final belrenor.liba.Signal lastDrawTypeSignal = new belrenor.liba.Signal(DrawTool.class);
	
	/**
	 * textEditSignal.a receives the text box's text and the pen colour, on a double tap or when a
	 * box becomes selected.
	 */
	public final belrenor.liba.Signal textEditSignal = new belrenor.liba.Signal(String.class, Integer.class);

	/**
	 * colorPickedSignal.a receives the displayBitmap pixel under the release point of a colour
	 * pick.
	 */
	public final belrenor.liba.Signal colorPickedSignal = new belrenor.liba.Signal(Integer.class);

	public final belrenor.liba.Signal idleSignal = new belrenor.liba.Signal();

	/**
	 * pickerSignal.a receives displayBitmap, the canvas point, the screen point and a drawable id
	 * for the picker or flood-fill icon.
	 */
	public final belrenor.liba.Signal pickerSignal = new belrenor.liba.Signal(Bitmap.class, Point.class,
			Point.class, Integer.class);

	/**
	 * finishSignal.a is called with no arguments when a picker or flood-fill gesture is released.
	 */
	public final belrenor.liba.Signal finishSignal = new belrenor.liba.Signal();

	// 发射指针位置的报文
	public final belrenor.liba.Signal pointerSignal = new belrenor.liba.Signal(Point.class);

	/**
	 * drawTypeSignal.a is called with no arguments after each setDrawType.
	 */
	public final belrenor.liba.Signal drawTypeSignal = new belrenor.liba.Signal();

}
