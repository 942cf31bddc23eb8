/*
 * Straight-line tool with two endpoints. The line is first drawn by a press, drag and release, and
 * can then be edited by dragging either endpoint or the whole line. onTouch sends events to
 * handlePress until the line is created, then uses hitTest to pick a handle and passes drags to
 * dragHandle. The state, created, finished and dirty flags decide what drawPreview and getBounds
 * show.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

public class LineShape extends GraphItem
{
	/**
	 * handleSize is the grab radius around each endpoint in hitTest, and knobRadius is the drawn
	 * size of the endpoint knobs in oval mode; setSize resets both.
	 */
	private int handleSize = 5;
	private int knobRadius = 8;

	public LineShape(Context context, int w, int h)
	{
		super(context, w, h);

		handleSize = 10;

		points.add(new PointF(0F, 0F));
		points.add(new PointF(0F, 0F));
		texture = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
	}

	/**
	 * Returns the foot of the perpendicular from target onto the infinite line through p1 and p2,
	 * where d is 0 at p1 and 1 at p2. If p1 equals p2 the length is zero and d becomes NaN.
	 */
	private static PointF projectOntoLine(PointF p1, PointF p2, PointF target)
	{
		double length = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
		double d = ((p2.x - p1.x) * (target.x - p1.x) + (p2.y - p1.y) * (target.y - p1.y)) / (length * length);
		return new PointF(p1.x + (p2.x - p1.x) * (float) d, p1.y + (float) d * (p2.y - p1.y));
	}

	/**
	 * A press puts both endpoints at p with state 1, and a move sets the end point with state 2. A
	 * release sets the end point, then either finishes a line no longer than 1 pixel or marks the
	 * line created so that it becomes editable.
	 */
	private void handlePress(MouseEventType evt, PointF p)
	{
		dragging = false;

		switch (evt)
		{
		case MS_LBTNDOWN:
			points.set(0, p);
			points.set(1, p);
			state = 1;
			break;
		case MS_LBTNMOUSE:
			points.set(1, p);
			state = 2;
			dragging = false;
			break;
		case MS_LBTNUP:
			points.set(1, p);
			if (distance(points.get(0), points.get(1)) <= 1)
			{
				finished = true;
				dirty = true;
			}
			else
			{
				created = true;
			}
			break;
		}
	}

	/**
	 * Uses the same projection as projectOntoLine. The target hits only if its projection falls
	 * inside the endpoints' bounding box, which keeps it between the ends, and the target lies
	 * within the threshold of that projection.
	 */
	private boolean isPointOnSegment(PointF p1, PointF p2, PointF target, boolean bIsMovePt)
	{
		double length = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
		double d = ((p2.x - p1.x) * (target.x - p1.x) + (p2.y - p1.y) * (target.y - p1.y)) / (length * length);
		PointF d2 = new PointF(p1.x + (p2.x - p1.x) * (float) d, p1.y + (float) d * (p2.y - p1.y));

		float fFromXPos = Math.min(p1.x, p2.x);
		float fToXPos   = Math.max(p1.x, p2.x);
		float fFromYPos = Math.min(p1.y, p2.y);
		float fToYPos   = Math.max(p1.y, p2.y);

		// The threshold is 20 for move points; otherwise it is half of max(5, strokeWidth),
		// rounded. For example, strokeWidth 3 gives 3 and strokeWidth 12 gives 6.
		int nThreshold = 5;
		if (bIsMovePt)
		{
			nThreshold = 20;
		}
		else
		{
			// Half of the stroke width, at least half of the default threshold
			final int nHalfStrokeWidth = (int)((nThreshold > strokeWidth ? nThreshold : strokeWidth) / 2f + 0.5f);
			nThreshold = nHalfStrokeWidth;
		}

		if (!(d2.x >= fFromXPos && d2.x <= fToXPos && d2.y >= fFromYPos && d2.y <= fToYPos))
		{
			return false;
		}
		return Math.sqrt((target.x - d2.x) * (target.x - d2.x) + (target.y - d2.y) * (target.y - d2.y)) <= nThreshold;
	}

	@Override
	protected final MoveType hitTest(Point p, boolean bIsMovePt)
	{
		MoveType ht = MoveType.MT_NONE;

		// Endpoint 0 is tested first, so when both endpoints are within reach it wins as MT_LT.
		// Move points get a larger grab radius of 25.
		int handleSizeTemp = handleSize;
		if(bIsMovePt)
		{
			handleSizeTemp = 25;
		}

		if (distance(new PointF(p.x, p.y), points.get(0)) <= handleSizeTemp)
		{
			ht = MoveType.MT_LT;
		}
		else if (distance(new PointF(p.x, p.y), points.get(1)) <= handleSizeTemp)
		{
			ht = MoveType.MT_RB;
		}
		else
		{
			// Check line rect
			boolean bIsOnLine = isPointOnSegment(points.get(0), points.get(1), new PointF(p.x, p.y), bIsMovePt);
			if (bIsOnLine)
			{
				ht = MoveType.MT_MOVE;

				// Snap the point onto the line, scaled along its dominant axis
				if(bIsMovePt)
				{
					PointF p1 = points.get(0);
					PointF p2 = points.get(1);
					float fDeltaX = p1.x - p2.x;
					float fDeltaY = p1.y - p2.y;
					// Example: ends (0,0) and (100,10) with p at (50,12). The x axis dominates, so
					// the ratio is 50/100 = 0.5 and p becomes (50,5), on the line. This overwrites
					// the caller's Point, which onTouch then stores as dragPoint.
					float fRatio = 1f;
					if(Math.abs(fDeltaX) > Math.abs(fDeltaY))
					{
						fRatio = (Math.abs(p.x - p2.x))/(Math.abs(fDeltaX));
					}
					else
					{
						fRatio = (Math.abs(p.y - p2.y))/(Math.abs(fDeltaY));
					}
					p.x = (int) (p2.x + fDeltaX * fRatio);
					p.y = (int) (p2.y + fDeltaY * fRatio);
				}
			}
			else if (bIsMovePt)
			{
				// During a move-point test, a point off the line returns MT_NO_OPRATION instead of
				// MT_NONE, so onTouch does not treat the press as finishing the shape.
				ht = MoveType.MT_NO_OPRATION;
			}
		}

		return ht;
	}

	@Override
	public final void setSize(int nSize)
	{
		super.setSize(nSize);

		// strokeWidth is read after super.setSize, so the clamps use whatever value the base call
		// leaves. handleSize ends in the range 5 to 7. knobRadius is 8 up to a width of 8, stays 9
		// at 9, and becomes 15 from 10 upward; for example, strokeWidth 12 gives handle 7 and knob
		// 15.
		handleSize = strokeWidth;
		knobRadius = strokeWidth;

		if(handleSize <= 5)
		{
			handleSize = 5;
		}
		if(handleSize >= 7)
		{
			handleSize = 7;
		}
		if(knobRadius <= 8)
		{
			knobRadius = 8;
		}
		if(knobRadius >= 10)
		{
			knobRadius = 15;
		}
	}

	@Override
	public void drawPreview(Canvas canvas)
	{
		// Nothing is drawn before the first press. While unfinished the line is drawn, with
		// handles only once it is created and not dirty. A finished line is drawn only if it was
		// created, so a line of 1 pixel or less shows nothing.
		if (state > 0)
		{
			if (!finished)
			{
				// Draw tempory line
				canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, paint);

				if (created && !dirty)
				{
					// Draw handles
					drawHandles(canvas);
				}
			}
			else if (created)
			{
				canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, paint);
			}
		}
	}

	@Override
	protected final void moveHandle(Point ptMove)
	{
		final PointF ptTmp = new PointF(ptMove.x, ptMove.y);
		if (MoveType.MT_LT == handle)
		{
			points.set(0, ptTmp);
		}
		else if (MoveType.MT_RB == handle)
		{
			points.set(1, ptTmp);
		}
	}

	@Override
	public final void onMultiTouch(MouseEventType evt, Point s, Point d, Rect rcBound)
	{
		// Gestures are ignored for lines
	}

	@Override
	public final void onTouch(MouseEventType evt, Point p, Rect rcBound, boolean bIsMovePt)
	{
		dragging = false;
		rcBound.set(getBounds());

		if (!created)
		{
			PointF ptTmp = new PointF(p.x, p.y);
			handlePress(evt, ptTmp);
		}
		else
		{
			switch (evt)
			{
			case MS_LBTNDOWN:
				handle = hitTest(p, bIsMovePt);

				// A press away from the line and its handles ends editing: finished and dirty are
				// set, which hides the handles in drawPreview.
				if (MoveType.MT_NONE == handle)
				{
					// Hide handles and complete shape drawing
					finished = true;
					dirty = true;
				}
				else
				{
					if (MoveType.MT_MOVE == handle)
					{
						dragPoint.x = p.x;
						dragPoint.y = p.y;
					}
				}
				break;
			case MS_LBTNMOUSE:
				final Point ptTmp0 = new Point(p.x, p.y);
				dragHandle(ptTmp0, handle);
				dragging = true;
				break;
			case MS_LBTNUP:
				final Point ptTmp1 = new Point(p.x, p.y);
				dragHandle(ptTmp1, handle);
				// After the handle is cleared, later moves without a new press reach dragHandle
				// with MT_NONE.
				handle = MoveType.MT_NONE;
				break;
			}
		}

		rcBound.union(getBounds());
	}

	@Override
	public final boolean isStarted()
	{
		// Started once a point has been placed; finish the line now
		if (state > 0)
		{
			finished = true;
			dirty = true;
			return true;
		}

		return false;
	}

	@Override
	public final Rect getBounds()
	{
		Rect rect = new Rect(0, 0, 0, 0);

		// Only state 2, reached after the first drag, gives a non-empty box. Example while
		// drawing: ends (50,80) and (20,10) with strokeWidth 2 sort to (20,10,50,80); padding
		// max(10,6) = 10 then gives (10,0,60,90). Once the line is created, the padding is
		// handleSize + 10.
		if (state == 2)
		{
			rect.set((int)points.get(0).x, (int)points.get(0).y, (int)points.get(1).x, (int)points.get(1).y);
			rect.sort();

			int nHandleSize = Math.max(10, strokeWidth * 3);
			if (created)
			{
				nHandleSize = handleSize + 10;
			}

			rect.left -= nHandleSize;
			rect.right += nHandleSize;
			rect.top -= nHandleSize;
			rect.bottom += nHandleSize;

			if (showLabel)
			{
				labelRect.set((int)points.get(1).x, (int)points.get(1).y,
				        (int)points.get(1).x + labelSize.width, (int)points.get(1).y + labelSize.height);
			}
			else
			{
				labelRect.setEmpty();
			}

			if (hovering && !created)
			{
				hoverRect.set((int)points.get(1).x - 15, (int)points.get(1).y - 15, (int)points.get(1).x + 15,
				        (int)points.get(1).y + 15);
			}
			else
			{
				hoverRect.setEmpty();
			}

			// Rect.union ignores empty rects, so a cleared label or hover rect leaves the box
			// unchanged.
			rect.union(labelRect);
			rect.union(hoverRect);
		}

		return rect;
	}

	@Override
	public final void drawHandles(Canvas canvas)
	{
		// Outside oval mode, a box padded by 10 around both ends is drawn. In oval mode each end
		// gets a knob of knobRadius, drawn with the active paint when its own handle or the whole
		// line is being dragged.
		if (shapeMode != ovalMode)
		{
			int left = (int)points.get(0).x;
			int top = (int)points.get(0).y;
			int right = (int)points.get(1).x;
			int bottom = (int)points.get(1).y;
			Rect rect = new Rect(left, top, right, bottom);
			rect.sort();
			rect.left -= 10;
			rect.right += 10;
			rect.top -= 10;
			rect.bottom += 10;

			canvas.drawRect(rect, boxPaint);
		}
		else
		{
			RectF rcHandle = new RectF(points.get(0).x - knobRadius, points.get(0).y - knobRadius, points.get(0).x
			        + knobRadius, points.get(0).y + knobRadius);
			if (MoveType.MT_LT == handle || MoveType.MT_MOVE == handle)
			{
				canvas.drawOval(rcHandle, activeHandlePaint);
			}
			else
			{
				canvas.drawOval(rcHandle, handlePaint);
			}

			rcHandle.set(points.get(1).x - knobRadius, points.get(1).y - knobRadius, points.get(1).x + knobRadius,
			        points.get(1).y + knobRadius);
			if (MoveType.MT_RB == handle || MoveType.MT_MOVE == handle)
			{
				canvas.drawOval(rcHandle, activeHandlePaint);
			}
			else
			{
				canvas.drawOval(rcHandle, handlePaint);
			}
		}
	}

	@Override
	public final int getState()
	{
		return state;
	}

	@Override
	public final Point getActiveHandlePoint()
	{
		// Returns null unless an endpoint or the whole line is the active handle. For MT_MOVE it
		// returns the press point saved in onTouch.
		Point ptAtive = null;

		switch (handle)
		{
		case MT_LT:
			ptAtive = new Point((int)points.get(0).x, (int)points.get(0).y);
			break;
		case MT_RB:
			ptAtive = new Point((int)points.get(1).x, (int)points.get(1).y);
			break;
		case MT_MOVE:
			ptAtive = new Point(dragPoint.x, dragPoint.y);
			break;
		default:
			break;
		}

		return ptAtive;
	}

	@Override
	public final Point getBottomLeft()
	{
		// Takes the smallest x and largest y of the two ends, which is the lower-left corner in
		// screen coordinates where y grows downward.
		int minx = Math.min((int)points.get(0).x, (int)points.get(1).x);
		int maxy = Math.max((int)points.get(0).y, (int)points.get(1).y);
		return new Point(minx, maxy);
	}
}
