package belrenor.ux.student.whiteboard.graphlib;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.liba.Size2D;
import belrenor.ux.student.whiteboard.IntPoint;
import belrenor.ux.student.whiteboard.MouseEventType;

/**
 * Base of the white board's graphs: the points the pointer placed, pen colour and width, the
 * edit state, the bounds and the marks drawn around a graph being edited. Subclasses build their
 * shape from the points in onTouch and draw it in draw.
 */
public abstract class GraphItem
{
	protected static final MouseEventType MS_LBTNDOWN = MouseEventType.MS_LBTNDOWN;
	protected static final MouseEventType MS_LBTNMOUSE = MouseEventType.MS_LBTNMOUSE;
	protected static final MouseEventType MS_LBTNUP = MouseEventType.MS_LBTNUP;
	protected static final MoveType MT_LT = MoveType.MT_LT;
	protected static final MoveType MT_RB = MoveType.MT_RB;
	protected static final MoveType MT_MOVE = MoveType.MT_MOVE;

	protected Context context;
	protected ArrayList<PointF> points = new ArrayList<PointF>();
	protected int validPointCount;
	protected int viewWidth, viewHeight, canvasWidth, canvasHeight, width, height;

	protected int color = Color.BLACK;
	protected int strokeWidth = 1;
	protected int lineWidth = 1;
	protected int COrder = 1;
	protected Paint paint = new Paint();
	protected Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	protected Paint handlePaint = new Paint();
	protected Paint activeHandlePaint = new Paint();
	protected Paint boxPaint = new Paint();

	protected int state, stage, shapeMode, ovalMode;
	protected boolean finished, isFinish, dirty, created, dragging, hovering, isSelected, shaped,
			transformed, handlesHidden, hasDrawnToBitmap, needSend = true, needRepaint, dismissed,
			discarded;
	protected MoveType moveType = MoveType.MT_NONE, lastMoveType = MoveType.MT_NONE,
			curMoveType = MoveType.MT_NONE, handle = MoveType.MT_NONE;

	protected float angle, rotateAngle;
	protected PointF rotateCenter = new PointF(), rotationCenter = new PointF(), pivot = new PointF();
	protected Point moveOrigin = new Point(), dragPoint = new Point(), dragAnchor = new Point(),
			moveStart = new Point();
	protected Rect bounds = new Rect(), boundRect = new Rect();

	protected Bitmap texture, cache, iconBitmap, crossBitmap;
	protected boolean showIcon, showMarker, showLabel, showCross, showRotate, showMoveCap,
			showInputVoiceForVoice;
	protected Rect iconRect = new Rect(), markerRect = new Rect(), labelRect = new Rect(),
			hoverRect = new Rect(), crossRect = new Rect(), rotateRect = new Rect(),
			moveCapRect = new Rect(), voiceInputRect = new Rect();
	protected Size2D iconSize = new Size2D(), labelSize = new Size2D(), crossSize = new Size2D(),
			voiceRect = new Size2D();

	protected boolean editable = true, enabled = true, visible = true;
	protected int penStyle, fillStyle;
	protected String fontName;
	private int layer, boardId;
	private String owner;
	private String title;
	private boolean deleted, flattened;

	public GraphItem(Context context, int w, int h)
	{
		this.context = context;
		viewWidth = canvasWidth = width = w;
		viewHeight = canvasHeight = height = h;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		handlePaint.setColor(Color.BLUE);
		activeHandlePaint.setColor(Color.RED);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setColor(Color.GRAY);
	}

	/** Draws the graph; each subclass draws in one of draw, drawPreview or drawStroke. */
	public void draw(Canvas canvas)
	{
		drawPreview(canvas);
		drawStroke(canvas);
	}

	public void drawPreview(Canvas canvas)
	{
	}

	public void drawStroke(Canvas canvas)
	{
	}

	/** Draws onto the board's layers, as the flood fill does: the page and the foreground (cFore, which
	 * save and the eraser read) once the graph is finished, a single time, as the page carries it from
	 * then on; for the student's own graph (made non-editable from its creation) once the echo has come
	 * (setDeleted). A live graph goes only onto the frame being shown (cEff), which the canvas rebuilds
	 * from the page each frame. */
	public void draw(Bitmap page, Bitmap background, Bitmap foreground, Bitmap preview, Canvas cPage,
			Canvas cFore, Canvas cEff, Rect rcDirty)
	{
		if (flattened)
		{
			return;
		}
		if (isFinished() && (editable || deleted))
		{
			draw(cPage);
			draw(cFore);
			flattened = true;
		}
		draw(cEff);
	}

	/** One pointer event; rect receives the area that needs a redraw. */
	public abstract void onTouch(MouseEventType evt, Point p, Rect rect, boolean flag);

	/** A second pointer: s and d are the two points. */
	public void onMultiTouch(MouseEventType evt, Point s, Point d, Rect rect)
	{
	}

	/** Pointer drag of an edited graph: MT_MOVE moves it, a handle reshapes it. */
	protected void applyMove(Point p, MoveType mt)
	{
		if (mt == MoveType.MT_MOVE)
		{
			translate(p.x - moveOrigin.x, p.y - moveOrigin.y);
		}
		else if (mt != MoveType.MT_NONE && mt != MoveType.MT_NO_OPRATION && mt != MoveType.MT_ROTATE)
		{
			moveHandle(p);
		}
		moveOrigin.set(p.x, p.y);
	}

	protected void handleDrag(Point p, MoveType mt)
	{
		applyMove(p, mt);
	}

	protected void dragHandle(Point p, MoveType mt)
	{
		applyMove(p, mt);
	}

	protected void translate(int dx, int dy)
	{
		for (PointF pt : points)
		{
			pt.offset(dx, dy);
		}
		bounds.offset(dx, dy);
	}

	protected void moveHandle(Point p)
	{
		resizeTo(p);
	}

	protected void resizeTo(Point p)
	{
	}

	protected void applyRotation(float a)
	{
		angle = rotateAngle = a;
	}

	protected void updateRotation(float a)
	{
		applyRotation(a);
	}

	protected void applyAngle(float a)
	{
		applyRotation(a);
	}

	protected MoveType hitTest(Point p, boolean bIsMovePt)
	{
		return bounds.contains(p.x, p.y) ? MoveType.MT_MOVE : MoveType.MT_NONE;
	}

	protected MoveType judgeAction(Point p, boolean bIsMovePt)
	{
		return hitTest(p, bIsMovePt);
	}

	/** Bounds of the points widened by dx, dy and half the pen, and their centre as pivot. */
	protected void calcBounds(int dx, int dy)
	{
		bounds = computeBounds();
		bounds.inset(-dx, -dy);
		boundRect.set(bounds);
		rotateCenter.set(bounds.exactCenterX(), bounds.exactCenterY());
		rotationCenter.set(rotateCenter);
		pivot.set(rotateCenter);
	}

	protected void updateBounds(int dx, int dy)
	{
		calcBounds(dx, dy);
	}

	protected void initTransform(int dx, int dy)
	{
		calcBounds(dx, dy);
	}

	protected Rect computeBounds()
	{
		Rect r = new Rect();
		int n = Math.min(points.size(), validPointCount > 0 ? validPointCount : points.size());
		for (int i = 0; i < n; i++)
		{
			PointF p = points.get(i);
			if (i == 0)
			{
				r.set((int) p.x, (int) p.y, (int) p.x, (int) p.y);
			}
			else
			{
				r.union((int) p.x, (int) p.y);
			}
		}
		int half = (strokeWidth + 1) / 2 + 1;
		r.inset(-half, -half);
		return r;
	}

	protected Rect computeStrokeBounds()
	{
		return computeBounds();
	}

	protected Rect calcBoundRect()
	{
		return computeBounds();
	}

	/** Dashed box around the bounds while a graph is being edited. */
	protected void drawSelection(Canvas canvas)
	{
		canvas.drawRect(bounds, boxPaint);
	}

	protected void drawHandles(Canvas canvas)
	{
		drawSelection(canvas);
	}

	protected void drawCross(Canvas canvas)
	{
		if (crossBitmap != null)
		{
			canvas.drawBitmap(crossBitmap, null, crossRect, bitmapPaint);
		}
	}

	protected static float distance(PointF a, PointF b)
	{
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	public void setColor(int c)
	{
		color = c;
		paint.setColor(c);
	}

	public void setSize(int nSize)
	{
		strokeWidth = lineWidth = nSize;
		paint.setStrokeWidth(nSize);
	}

	public void setWidth(int nSize)
	{
		setSize(nSize);
	}

	public int getState()
	{
		return state;
	}

	public int getStage()
	{
		return stage;
	}

	/** Points placed so far: 1 once a press has started a shape, else the stroke's points. */
	public int getPointCount()
	{
		if (validPointCount > 0)
		{
			return validPointCount;
		}
		return (state > 0 || stage > 0) ? 1 : points.size();
	}

	/** Ends the graph; false when it is not ready to end. */
	public boolean commit()
	{
		finished = isFinish = true;
		return true;
	}

	public boolean finish()
	{
		return commit();
	}

	public boolean finishEdit()
	{
		return commit();
	}

	public void drawHotShape(Canvas canvas)
	{
	}

	public boolean tryFinish()
	{
		return commit();
	}

	public boolean isFinished()
	{
		return finished || isFinish;
	}

	public boolean isStarted()
	{
		return state != 0 || stage != 0 || validPointCount > 0;
	}

	public Rect getBounds()
	{
		return new Rect(bounds);
	}

	public Rect getRect()
	{
		return getBounds();
	}

	public Rect getDirtyRect()
	{
		return getBounds();
	}

	public MoveType getMoveType() { return moveType; }
	/** Drawn and placed (still editable), or finished. */
	public boolean isComplete() { return created || shaped || isSelected || isFinished(); }
	/** Placed and still open to edits (an inserted picture, a text box); a finished stroke is not. */
	public boolean isSettled() { return isComplete() && !isFinished(); }
	public boolean isUnfinished() { return !isFinished(); }
	public void setFinished(boolean b) { finished = isFinish = b; }
	public boolean isLocal() { return isFinished(); }
	public boolean isPending() { return false; }
	public int getCount() { return points.size(); }
	public Bitmap getBitmap() { return cache; }
	public boolean hasSelection() { return isSelected; }
	public void setHandle(Point p) { dragPoint.set(p.x, p.y); }
	public Point getActiveHandlePoint() { return null; }
	public Point getCursorPoint() { return getBottomLeft(); }
	public Point getTopLeft() { return new Point(bounds.left, bounds.top); }
	public Point getTopRight() { return new Point(bounds.right, bounds.top); }
	public Point getBottomLeft() { return new Point(bounds.left, bounds.bottom); }
	public Point getBottomRight() { return new Point(bounds.right, bounds.bottom); }
	public boolean canStretch() { return false; }
	public void setStretching(boolean b) { }
	public void finishStretch() { }
	public void setCanvasSize(IntPoint size)
	{
		viewWidth = canvasWidth = width = size.pointX;
		viewHeight = canvasHeight = height = size.pointY;
	}
	public void setEditable(boolean b) { editable = b; }
	public void setEnabled(boolean b) { enabled = b; }
	public void setVisible(boolean b) { visible = b; }
	public void setPenStyle(int style) { penStyle = style; }
	public void setFillStyle(int style) { fillStyle = style; }
	public void setFontName(String name) { fontName = name; }

	public void setLayer(int layer) { this.layer = layer; }
	public void setBoardId(int boardId) { this.boardId = boardId; }
	public void setOwner(String owner) { this.owner = owner; }
	public void setTitle(String title) { this.title = title; }
	/** The drawer calls it when the teacher's echo of the student's own graph comes, and on a delete:
	 * the graph is done then. */
	public void setDeleted(boolean deleted) { this.deleted = deleted; finished = isFinish = isFinished() || deleted; }
	public boolean isDeleted() { return deleted; }
}
