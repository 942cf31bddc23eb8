package belrenor.ux.student.shareboard.graphlib;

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
import belrenor.ux.student.shareboard.MouseState;
import belrenor.ux.student.whiteboard.graphlib.MoveType;
import belrenor.ux.student.whiteboard.graphlib.ShapeCorners;

/**
 * Base of the share board's shapes: the points the pointer placed, pen colour and width, the
 * edit state, the hot (bounding) rect and the handles drawn around a shape being edited.
 * Subclasses build their shape in onMouseEvent and draw it in draw.
 */
public abstract class BaseShape
{
	protected static final MoveType MT_LT = MoveType.MT_LT;
	protected static final MoveType MT_RB = MoveType.MT_RB;
	protected static final MoveType MT_MOVE = MoveType.MT_MOVE;

	protected Context context;
	protected ArrayList<PointF> points = new ArrayList<PointF>();
	protected int pointCount;
	protected int width, height;

	protected int color = Color.BLACK;
	protected int strokeWidth = 1;
	protected int strokeMargin = 1;
	protected Paint paint = new Paint();
	protected Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	protected Paint linePaint = new Paint(), rectPaint = new Paint(), shapePaint = new Paint(),
			handlePaint = new Paint(), activeHandlePaint = new Paint(), borderPaint = new Paint(),
			hotStrokePaint = new Paint(), hotFillPaint = new Paint();

	protected int state, stage, expectedState, downCount, currentMode, editMode, roundStyle,
			handleStyle;
	protected boolean dirty, ended, committed, placed, finished, closed, editable, moved, rotated,
			handlesDrawn, showHandle, showRotateHandle, touching, hasOverlay, demoting,
			cursorVisible, showLabel, ready, needsRebuild, bitmapDirty, bShiftPressed, showDot,
			showIcon;
	protected MoveType hitTarget = MoveType.MT_NONE;

	protected float rotation, angle;
	protected PointF center = new PointF(), pivot = new PointF();
	protected Point dragStart = new Point(), moveOrigin = new Point(), dragOrigin = new Point();
	protected Rect hotRect = new Rect(), bounds = new Rect(), dirtyRect = new Rect(),
			handleRect = new Rect(), rotateRect = new Rect(), labelRect = new Rect(),
			dotRect = new Rect(), iconRect = new Rect();
	protected Size2D handleSize = new Size2D(), labelSize = new Size2D(), iconSize = new Size2D();
	protected ShapeCorners handles = new ShapeCorners();

	protected Bitmap shapeBitmap, overlayBitmap, icon, brushBitmap, brushImage, iconBitmap,
			cacheBitmap;

	protected boolean selected, active = true, flag, enabled = true;
	/** Set by the shapes that hold their points from the start: they have content once a press has
	 * begun them. */
	protected boolean presetPoints;
	protected int sessionId, pageIndex, sourcePage;
	protected String ownerName, font, title;
	private int boardId;
	private boolean deleted, flattened;

	public BaseShape(Context context, int w, int h)
	{
		this.context = context;
		width = w;
		height = h;
		for (Paint p : new Paint[] { paint, linePaint })
		{
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeCap(Paint.Cap.ROUND);
			p.setStrokeJoin(Paint.Join.ROUND);
			p.setColor(color);
		}
		handlePaint.setColor(Color.BLUE);
		activeHandlePaint.setColor(Color.RED);
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setColor(Color.GRAY);
		hotStrokePaint.setStyle(Paint.Style.STROKE);
		hotStrokePaint.setColor(Color.GRAY);
	}

	/** Draws the shape; a subclass draws in draw or in drawStroke. */
	public void draw(Canvas canvas)
	{
		drawStroke(canvas);
	}

	public void drawStroke(Canvas canvas)
	{
	}

	/** Draws onto the frame being shown (cScroll, rebuilt from the display each frame) and, once the
	 * graph is finished, onto the lasting layers, a single time: the display and the foreground (which
	 * the eraser rebuilds the display from); the display carries it from then on. The student's own
	 * graph (deactivated from its creation) is written when the teacher's echo comes (setDeleted).
	 * The oval, callout and cloud shapes paint a committed shape only when it reads as rotated. */
	public void draw(Bitmap display, Bitmap canvasBmp, Bitmap fore, Bitmap scroll, Canvas cDisplay,
			Canvas cFore, Canvas cScroll, Rect rcDirty)
	{
		rotated = committed;
		if (flattened)
		{
			return;
		}
		if (isFinished() && (active || deleted))
		{
			draw(cDisplay);
			draw(cFore);
			flattened = true;
		}
		draw(cScroll);
	}

	public void drawHotShape(Canvas canvas)
	{
	}

	/** A second pointer: dpt and upt are the two points. */
	public void onMultiTouch(MouseState mode, Point dpt, Point upt, Rect rc)
	{
	}

	/** One pointer event; rc receives the area that needs a redraw. */
	public abstract void onMouseEvent(MouseState mode, Point point, Rect rc, boolean byTouch);

	/** Pointer drag of an edited shape: MT_MOVE moves it, a handle reshapes it. */
	protected void dragHandle(Point p, MoveType mt)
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
		dragHandle(p, mt);
	}

	protected void applyMove(Point p, MoveType mt)
	{
		dragHandle(p, mt);
	}

	protected void translate(int dx, int dy)
	{
		for (PointF pt : points)
		{
			pt.offset(dx, dy);
		}
		hotRect.offset(dx, dy);
	}

	protected void moveHandle(Point p)
	{
		resizeTo(p);
	}

	protected void resizeTo(Point p)
	{
	}

	protected void rotateTo(float a)
	{
		rotation = a;
	}

	protected MoveType hitTest(Point p, boolean selected)
	{
		return hotRect.contains(p.x, p.y) ? MoveType.MT_MOVE : MoveType.MT_NONE;
	}

	/** Hot rect of the points widened by dx, dy and the pen, and its centre as pivot. */
	protected void updateBounds(int dx, int dy)
	{
		hotRect = computeBounds();
		hotRect.inset(-dx, -dy);
		bounds.set(hotRect);
		center.set(hotRect.exactCenterX(), hotRect.exactCenterY());
		pivot.set(center);
	}

	protected void setSize(int dx, int dy)
	{
		updateBounds(dx, dy);
	}

	public Rect computeBounds()
	{
		Rect r = new Rect();
		int n = Math.min(points.size(), pointCount > 0 ? pointCount : points.size());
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

	public void drawOverlay(Canvas canvas)
	{
		drawHandles(canvas);
	}

	public void drawHandles(Canvas canvas)
	{
		canvas.drawRect(hotRect, rectPaint);
	}

	protected void renderHandles(Canvas canvas)
	{
		drawHandles(canvas);
	}

	protected void drawDemoter(Canvas canvas)
	{
	}

	protected void drawCursor(Canvas canvas)
	{
	}

	protected static float distance(PointF a, PointF b)
	{
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	protected void finishAt(int dx, int dy)
	{
		updateBounds(dx, dy);
		finished = true;
	}

	/** The shape's bitmap when it draws into one (flood fills), else null. */
	public Bitmap export()
	{
		return overlayBitmap;
	}

	public void setColor(int c)
	{
		color = c;
		paint.setColor(c);
		linePaint.setColor(c);
	}

	public void setWidth(int w)
	{
		strokeWidth = strokeMargin = w;
		paint.setStrokeWidth(w);
		linePaint.setStrokeWidth(w);
	}

	public void setScale(int scale)
	{
		setWidth(scale);
	}

	public int getState()
	{
		return state;
	}

	public boolean commit()
	{
		finished = committed = true;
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

	public boolean tryFinish()
	{
		return commit();
	}

	public boolean startFilling()
	{
		return commit();
	}

	public int getStage()
	{
		return state;
	}

	public Rect getBounds()
	{
		return new Rect(hotRect);
	}

	public Rect getDirtyRect()
	{
		return getBounds();
	}

	public MoveType getHitTarget() { return hitTarget; }
	/** Points placed so far: 1 once a press has started a shape, else the stroke's points. */
	public int getPointCount()
	{
		if (pointCount > 0)
		{
			return pointCount;
		}
		return (state > 0 || stage > 0) ? 1 : points.size();
	}
	/** Drawn and placed, so it can be edited. */
	public boolean isSelected() { return selected || placed || editable; }
	public boolean isFinished() { return finished || committed || ended; }
	public boolean isPreview() { return false; }
	public boolean isDrawing() { return state > 0 && !isFinished(); }
	public boolean hasContent() { return presetPoints ? state > 0 : !points.isEmpty(); }
	public boolean hasSelection() { return selected; }
	public Point getHandlePoint() { return null; }
	public Point getCornerPoint() { return new Point(hotRect.left, hotRect.bottom); }
	public boolean canStretch() { return false; }
	public void applyStretch() { }
	public void setStretching(boolean b) { }
	public Point getFirstStart() { return new Point(hotRect.left, hotRect.top); }
	public Point getFirstEnd() { return new Point(hotRect.right, hotRect.top); }
	public Point getSecondStart() { return new Point(hotRect.left, hotRect.bottom); }
	public Point getSecondEnd() { return new Point(hotRect.right, hotRect.bottom); }
	public void mapPoint(Point p) { }
	public void setPenColor(int c) { setColor(c); }
	public void setPenWidth(int w) { setWidth(w); }
	public void setActive(boolean b) { active = b; }
	public void setFlag(boolean b) { flag = b; }
	public void setEnabled(boolean b) { enabled = b; }
	public void setSessionId(int id) { sessionId = id; }
	public void setOwnerName(String name) { ownerName = name; }
	public void setPageIndex(int page) { pageIndex = page; }
	public void setSourcePage(int page) { sourcePage = page; }
	public void setFont(String font) { this.font = font; }

	public void setOwner(String name) { ownerName = name; }
	public void setBoardId(int boardId) { this.boardId = boardId; }
	public void setTitle(String title) { this.title = title; }
	/** Set when the teacher's side takes the graph back (the echo of the student's own graph, or a
	 * delete): it is finished and committed then, so it (or the eraser's cut) goes onto the page. */
	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
		if (deleted)
		{
			finish();
			committed = true;
		}
	}
	public boolean isDeleted() { return deleted; }
}
