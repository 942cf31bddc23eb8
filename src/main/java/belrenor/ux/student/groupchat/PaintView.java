/*
 * Finger-drawing surface whose strokes are cached in an off-screen bitmap. A touch down creates a
 * BrushStroke or EraserStroke for the current tool and moves extend it. An up on a valid stroke
 * records it in PaintHistory and draws it into cacheBitmap through cacheCanvas. onDraw layers an
 * optional grid, the cached bitmap and the live pen stroke. The bitmap is recreated blank on each
 * size change and by commitStroke, which also clears the history.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belrenor.ux.student.groupchat.data.ChatLogger;
import belrenor.ux.student.groupchat.paint.DrawAction;
import belrenor.ux.student.groupchat.a.TouchListener;

public class PaintView extends View {
	
	/**
	 * These values must stay 1 and 2, because createStroke, setToolWidth and onTouchEvent switch
	 * on those literals.
	 */
	private static int TOOL_PEN = 1;
	private static int TOOL_ERASER = 2;
	
	private static final int GRID_SIZE_BIG = 70;
	private static final int GRID_SIZE_MIDDLE = 50;
	private static final int GRID_SIZE_SMALL = 30;
	
	private static final int DEFAULT_HISTORY_LIMIT = 2;
	
	private boolean drawingEnabled = true;
	private boolean strokeCommitted = false;
	
	private boolean needsRedraw = false;
	
	// Attributes
	// Type of the tool: pen or eraser
	private int toolType = TOOL_PEN;
	// Pen color
	private int penColor = 0xFF000000;
	// Width of the pen
	private int penWidth = 4;
	// Width of the eraser
	private int eraserWidth = 6;
	
	/**
	 * Set by moves and by committed strokes, and cleared by commitStroke, which does nothing while
	 * it is false.
	 */
	private boolean dirty = true;
	
	private Paint bitmapPaint = null;
	private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// An off-screen bitmap, created when the view gets a size
	private Bitmap cacheBitmap = null;
	// The stroke history stack
	private PaintHistory history = null;
	// The internal canvas which draw everything on cacheBitmap
	Canvas cacheCanvas = null;
	// An in-progress curve which has not finished up to now
	// Will be replaced in onTouch as a new stroke is created
	private DrawAction currentStroke = null;
	
	private TouchListener touchListener = null;
	
	// The bounds of this view
	private Rect clipRect = new Rect();	
	
	private GridType gridType = GridType.GRID_TYPE_NULL;
	
	/**
	 * Read by initPaintView after the field initializers have run, so the history starts with a
	 * limit of 20.
	 */
	private int historyLimit = 20;
	
	public PaintView(Context context) {
		this(context, null);
	}
	
	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaintView();
	}

	public PaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaintView();
	}
	
	private void setCacheBitmap(Bitmap bitmap) {
		cacheBitmap = bitmap;
		invalidate();
	}

	/**
	 * Needs a grid type other than GRID_TYPE_NULL; otherwise size stays 0 and the division by it
	 * throws.
	 */
	private void drawGrid(Canvas canvas) {
		int size = 0;
		switch (gridType) {
		case GRID_TYPE_BIG:
			size = GRID_SIZE_BIG;
			break;
		case GRID_TYPE_MIDDLE:
			size = GRID_SIZE_MIDDLE;
			break;
		case GRID_TYPE_SMALL:
			size = GRID_SIZE_SMALL;
			break;
		default:
			break;
		}
		int rows = getHeight()/size;
		int cols = getWidth()/size;
		
		// The paint color and width are saved and restored, so the grey 2 px grid settings do not
		// persist.
		int color = gridPaint.getColor();
		int width = (int)gridPaint.getStrokeWidth();
		
		gridPaint.setColor(0xFF888888);
		gridPaint.setStrokeWidth(2);
		
		for (int r = 0; r <= rows; ++r) {
			canvas.drawLine(0, r*size, getWidth(), r*size, gridPaint);
		}
		
		for (int c = 0; c <= cols; ++c) {
			canvas.drawLine(c*size, 0, c*size, getHeight(), gridPaint);
		}
		
		gridPaint.setColor(color);
		gridPaint.setStrokeWidth(width);
	}
	
	private void setDrawingEnabled(boolean enabled) {
		drawingEnabled = enabled;
	}
	
	/**
	 * Non-positive limits are ignored and the current limit stays.
	 */
	private void setHistoryLimit(int limit) {
		if (limit > 0) {
			historyLimit = limit;
			history.setMaxSteps(historyLimit);
		}
	}
	
	private GridType getGridType() {
		return gridType;
	}

    private int getPenWidth() {
        return penWidth;
    }

    private int getPenColor() {
        return penColor;
    }

    private TouchListener getTouchListener() {
        return touchListener;
    }
	
	// Wrapper for resetBitmap
	private void refreshBitmap() {
		resetBitmap();
	}
	
	private void initPaintView() {
		cacheCanvas = new Canvas();
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		history = new PaintHistory(this, this, historyLimit);
		toolType = TOOL_PEN;
	}
	
	private void createStroke() {
		switch (toolType) {
		// An unknown tool type leaves currentStroke as it was.
		case 1: // pen
			currentStroke = new BrushStroke(penWidth, penColor);
			break;
		case 2: // eraser
			currentStroke = new EraserStroke(eraserWidth);
			break;
		default:
			break;
		}	
	}
	
	public final void setToolType(int type) {
		toolType = type;
	}
	
	public final void setToolWidth(int width, int type) {
		switch (type) {
		case 1: // pen
			penWidth = width;
			break;
		case 2: // eraser
			eraserWidth = width;
		default:
			break;
		}
	}
	
	public final void setTouchListener(TouchListener listener) {
		touchListener = listener;
	}
	
	public final void setGridType(GridType gridType) {
		this.gridType = gridType;
		invalidate();
	}
	
	public final boolean hasStrokes() {
		return !history.isEmpty();
	}
	
	public final Bitmap getBitmap() {
		return cacheBitmap;
	}
	
	public final void setPenColor(int color) {
		penColor = color;
	}

	// Clears the history and the drawing
	public final void commitStroke() {
		// A second call with no new stroke or move in between does nothing, since dirty is then
		// false.
		if (dirty) {
			history.clear();
			
			resetBitmap();
			invalidate();

			dirty = false;
		}
	}

	public final void undo() {
		if (history != null) {
			history.undo();
		}
	}
	
	public final void redo() {
		if (history != null) {
			history.redo();
		}
	}
	
	public final boolean canUndo() {
		if (history != null) {
			return history.canUndo();
		}
		
		return false;
	}

	public final boolean canRedo() {
		if (history != null) {
			return history.canRedo();
		}
		
		return false;
	}
	
	// Create the bitmap in which the drawing is cached
	// and attach the cache canvas to it
	protected final void resetBitmap() {
		
		// Requires a laid-out size, because Bitmap.createBitmap rejects a zero width or height.
		// The new bitmap is blank, so anything drawn on the old one is dropped.
		Bitmap bitmap = Bitmap.createBitmap(clipRect.width(), clipRect.height(), Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			cacheBitmap = bitmap;
			cacheCanvas.setBitmap(cacheBitmap);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The grid is drawn only when one is set. For example, a height of 500 with
		// GRID_TYPE_SMALL gives 500/30 = 16 rows and horizontal lines at 0, 30, and so on up to
		// 480.
		if (GridType.GRID_TYPE_NULL != gridType) {
			int size = 0;
			switch (gridType) {
			case GRID_TYPE_BIG:
				size = GRID_SIZE_BIG;
				break;
			case GRID_TYPE_MIDDLE:
				size = GRID_SIZE_MIDDLE;
				break;
			case GRID_TYPE_SMALL:
				size = GRID_SIZE_SMALL;
				break;
			default:
				break;
			}
			int rows = getHeight()/size;
			int cols = getWidth()/size;
			
			int color = gridPaint.getColor();
			int width = (int)gridPaint.getStrokeWidth();
			
			gridPaint.setColor(0xFF888888);
			gridPaint.setStrokeWidth(2);
			
			for (int r = 0; r <= rows; ++r) {
				canvas.drawLine(0, r*size, getWidth(), r*size, gridPaint);
			}
			
			for (int c = 0; c <= cols; ++c) {
				canvas.drawLine(c*size, 0, c*size, getHeight(), gridPaint);
			}
			
			gridPaint.setColor(color);
			gridPaint.setStrokeWidth(width);
		}
		
		// Order matters: the grid first, then the cached strokes over it, then the live stroke on
		// top.
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		}
			
		// Eraser strokes are skipped because they are drawn straight into the cache while moving.
		// After an up, strokeCommitted keeps the pen stroke just cached from being drawn twice.
		if (currentStroke != null && TOOL_ERASER != toolType && !strokeCommitted) {
			currentStroke.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Get visible area of this view
		clipRect.set(0, 0, w, h);
		
		// Check whether the request of resetting is valid
		// Then reset the canvas and bitmap
		if (clipRect.width() > 0 && clipRect.height() > 0) {
			// Zero sizes are skipped, which keeps the precondition of resetBitmap; each real size
			// change drops the earlier drawing.
			resetBitmap();
		}
		
		needsRedraw = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ChatLogger.log(event.toString());
		
		// don't erase an empty image
		if (!hasStrokes() && TOOL_ERASER == toolType) {
			// The event is still consumed, and the touch listener is not notified, since the
			// method returns here.
			dirty = false;
			return true;
		}
		
		if (drawingEnabled) {
			// Cleared on every event, so the next stroke is drawn live again.
			strokeCommitted = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:			
				switch (toolType) {
				case 1: // pen
					currentStroke = new BrushStroke(penWidth, penColor);
					break;
				
				case 2: // eraser
					currentStroke = new EraserStroke(eraserWidth);
					break;
					
				default:
					break;
				}

				currentStroke.touchStart(event.getX(), event.getY());
				break;
				
			case MotionEvent.ACTION_UP:
				// Only a stroke that reports itself valid is recorded, finished and painted into
				// the cache bitmap.
				if (currentStroke.isValid()) {
					strokeCommitted = true;
					history.addStroke(currentStroke);
					currentStroke.touchUp(event.getX(), event.getY());
					currentStroke.draw(cacheCanvas);
					
					invalidate();

					dirty = true;
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				currentStroke.touchMove(event.getX(), event.getY());
				// The eraser writes into the cache on every move, so erasing takes effect at once;
				// the pen waits for the up.
				if (TOOL_ERASER == toolType) {
					currentStroke.draw(cacheCanvas);
				}
				
				invalidate();

				dirty = true;
				break;
				
			default:
				break;
			}
		}
		// The listener hears downs and ups after the drawing step, whether or not drawing is
		// enabled.
		if(touchListener != null){
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN){
				touchListener.onTouchDown(event);
			}else if(MotionEvent.ACTION_UP == action){
				touchListener.onTouchUp(event);
			}
		}
		
		// Returning true keeps the view receiving the rest of each gesture.
		return true;
	}
}
