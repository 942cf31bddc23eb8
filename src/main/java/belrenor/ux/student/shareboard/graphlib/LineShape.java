/*
 * Draws and edits a straight segment held in the first two entries of points. onMouseEvent works
 * in two phases. Until editable is set, button-down pins both ends, dragging moves the second end,
 * and button-up either keeps the line or discards it. After that, button-down calls hitTest to
 * choose an endpoint, the whole line or nothing, drags pass that target to dragHandle, and a mouse
 * miss closes the shape. hitTarget is shared by hitTest, drawHandles and getHandlePoint.
 */
package belrenor.ux.student.shareboard.graphlib;

import belrenor.ux.student.whiteboard.graphlib.MoveType;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.MouseState;

public class LineShape extends BaseShape
{
	/**
	 * Mouse grab radius for the endpoints in hitTest, and part of the editable padding in
	 * getDirtyRect; the constructor sets 10, and setScale later clamps it to 5..7.
	 */
	private int hitTolerance = 5;
	private int handleRadius = 8;

public LineShape(Context context, int width, int height)
{
	super(context, width, height);
	hitTolerance = 10;

    // The two preset entries let every method read points.get(0) and get(1) before any event
    // arrives.
    points.add(new PointF(0,0));
    points.add(new PointF(0,0));
    presetPoints = true;

	icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
}

// Projects p onto the line through p1 and p2
private static PointF projectOntoLine(PointF p1, PointF p2, PointF p)
{
	PointF projection = new PointF();
	double d = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
	double u = ((p2.x - p1.x)*(p.x - p1.x) + (p2.y - p1.y) * (p.y - p1.y)) / (d * d);
	projection.x = p1.x + (p2.x - p1.x) * (float) u;
	projection.y = (float) u * (p2.y - p1.y) + p1.y;

	return projection;
}

private void trackNewLine(MouseState mode, PointF pt)
{
    moved = false;
    switch (mode) {
        case MS_LBTNDOWN:
            points.set(0, pt);
            points.set(1, pt);
            state = 1;
            break;

        case MS_LBTNMOUSE:
            points.set(1, pt);
            state = 2;
            moved = false;
            break;

        case MS_LBTNUP:
            points.set(1, pt);

            // a line of (almost) zero length is discarded
            if (distance(points.get(0), points.get(1)) <= 1.0f) {
                finished = true;
                closed = true;
            } else
                editable = true;
            break;
        default:
            break;
    }
}

// Checks whether p lies on the segment p1-p2 within the hit tolerance
private boolean isOnLine(PointF p1, PointF p2, PointF p, boolean byTouch)
{
    PointF projection = projectOntoLine(p1, p2, p);

    float left = Math.min(p1.x, p2.x);
    float right = Math.max(p1.x, p2.x);
    float top = Math.min(p1.y, p2.y);
    float bottom = Math.max(p1.y, p2.y);

    int tolerance;
    if (byTouch)
        tolerance = 20;
    else
        tolerance = (int)(Math.max(strokeWidth, 5)/2.0f + 0.5f);

    if (projection.x >= left && projection.x <= right &&
            projection.y >= top && projection.y <= bottom)
        return Math.sqrt((p.x - projection.x) * (p.x - projection.x) + (p.y - projection.y) * (p.y - projection.y)) <= tolerance;
    else
        return false;
}

/**
 * Endpoint 0 is tested before endpoint 1, so on a line shorter than the grab radius the start
 * point wins; touch uses a fixed 25-pixel radius.
 */
@Override protected final MoveType hitTest(Point pt, boolean byTouch) {
	MoveType flag = MoveType.MT_NONE;

    int dist = hitTolerance;
    if (byTouch) {
        dist = 25;
    }

    PointF current = new PointF(pt);

    if (distance(current, points.get(0)) <= dist) {
        flag = MoveType.MT_LT;
    }
	else if (distance(current, points.get(1)) <= dist) {
		flag = MoveType.MT_RB;
	}
    else {
        boolean flag0 = false;
        int tolerance = hitTolerance;

        PointF p1 = points.get(0);
        PointF p2 = points.get(1);
        PointF p = new PointF(pt);

        // project the point onto the line and check it lies within the segment
        PointF projection = new PointF();
        // Example: p1 (0,0), p2 (10,0), p (4,3) give d 10 and u 40/100 = 0.4, so the projection is
        // (4,0). A zero-length line gives d 0 and u NaN, so the range test below fails.
        double d = Math.sqrt((p2.x - p1.x)*(p2.x - p1.x) + (p2.y - p1.y)*(p2.y - p1.y));
        double u = ((p2.x - p1.x)*(p.x - p1.x) + (p2.y - p1.y)*(p.y - p1.y))/(d * d);
        projection.x = p1.x + (p2.x - p1.x) * (float) u;
        projection.y = (float) u * (p2.y - p1.y) + p1.y;

        // The body only counts when the projection lies inside the endpoints' bounding box, that
        // is, between the ends.
        float left = Math.min(p1.x, p2.x);
        float right = Math.max(p1.x, p2.x);
        float top = Math.min(p1.y, p2.y);
        float bottom = Math.max(p1.y, p2.y);

        // The body tolerance is half the stroke width, at least 5, rounded: strokeWidth 9 gives
        // int(4.5 + 0.5) = 5, and strokeWidth 8 gives 4.
        if (byTouch)
            tolerance = 20;
        else
            tolerance = (int)(Math.max(strokeWidth, 5)/2.0f + 0.5f);

        if (projection.x >= left && projection.x <= right &&
                projection.y >= top && projection.y <= bottom)
            flag0 = Math.sqrt((p.x - projection.x) * (p.x-projection.x) + (p.y - projection.y) * (p.y - projection.y)) <= tolerance;
        else
            flag0 = false;

        if (flag0)
        {
            flag = MoveType.MT_MOVE;
            if (byTouch)
            {
                // snap the touch point onto the line
                float dx = points.get(0).x - points.get(1).x;
                float dy = points.get(0).y - points.get(1).y;
                float rate;

                // rate is how far the touch lies from endpoint 1 toward endpoint 0 along the
                // longer axis. Example: ends (0,0) and (100,20) with a touch at (40,25) give dx
                // -100 and rate 0.6, so the point snaps to (40,8).
                if (Math.abs(dx) > Math.abs(dy))
                    rate = Math.abs(pt.x - points.get(1).x)/Math.abs(dx);
                else
                    rate = Math.abs(pt.y - points.get(1).y)/Math.abs(dy);

                // pt is changed in place, so the caller's point, and the moveOrigin that
                // onMouseEvent records from it, lie on the line.
                pt.x = (int)(points.get(1).x + dx * rate);
                pt.y = (int)(points.get(1).y + dy * rate);
            }
        }
        else if (byTouch)
        {
            // A touch miss yields MT_NO_OPRATION instead of MT_NONE, and onMouseEvent does not
            // close the shape on it, so a stray touch leaves the line editable.
            flag = MoveType.MT_NO_OPRATION;
        }
    }
    return flag;
}

@Override public final void setScale(int scale) {
      // Both values are taken from strokeWidth as it stands after super.setScale. Example:
      // strokeWidth 12 gives hitTolerance 7 and handleRadius 15, while strokeWidth 9 keeps a
      // radius of 9.
      super.setScale(scale);
      hitTolerance = strokeWidth;
      handleRadius = strokeWidth;
      if (hitTolerance <= 5)
      {
          hitTolerance = 5;
      }
      else if (hitTolerance >= 7)
      {
          hitTolerance = 7;
      }

      if (handleRadius <= 8)
      {
          handleRadius = 8;
      }
      else if (handleRadius >= 10)
      {
          handleRadius = 15;
      }
  }

@Override public void draw(Canvas canvas)
{
	// A line discarded as zero-length is finished but not editable, so draw paints nothing for it.
	if (state > 0) {
        if (!finished) {
            canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, linePaint);
            if (editable && !closed) {
                drawHandles(canvas);
            }
        }
        else {
            if (editable)
                canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, linePaint);
        }
    }
}

/**
 * Endpoints are replaced with new PointF objects; MT_MOVE and other targets leave points untouched
 * here.
 */
@Override protected final void moveHandle(Point point) {
    PointF pt = new PointF(point.x, point.y);

    if (MoveType.MT_LT == hitTarget)
        points.set(0, pt);
    else if (MoveType.MT_RB == hitTarget)
        points.set(1, pt);
}

//**************** *
//***  MouseIdle****

@Override public final void onMultiTouch(MouseState mode, Point dpt, Point upt, Rect rc) {
}

//**************** *
//***  MouseEvent****

@Override public final void onMouseEvent(MouseState mode,	Point point, Rect rc, boolean byTouch)
  {
      moved = false;
      rc.set(getDirtyRect());

      // In the creation phase, state becomes 1 on button-down and 2 once the pointer drags, and
      // getDirtyRect needs state 2 before it reports any area.
      if (!editable)
      {
          PointF pt = new PointF(point.x, point.y);

          moved = false;
          switch (mode) {
              case MS_LBTNDOWN:
                  points.set(0, pt);
                  points.set(1, pt);
                  state = 1;
                  break;

              case MS_LBTNMOUSE:
                  points.set(1, pt);
                  state = 2;
                  moved = false;
                  break;

              case MS_LBTNUP:
                  // Setting editable below sends all later events to the edit branch.
                  points.set(1, pt);

                  // a line of (almost) zero length is discarded
                  if (distance(points.get(0), points.get(1)) <= 1.0f) {
                      finished = true;
                      closed = true;
                  } else
                      editable = true;
                  break;
              default:
                  break;
          }

      } else
      {
          switch (mode)
          {
              case MS_LBTNDOWN:
                  hitTarget = hitTest(point, byTouch);
                  // Only a mouse miss returns MT_NONE, which ends editing for good.
                  if (MoveType.MT_NONE == hitTarget) {
                      finished = true;
                      closed = true;
                  }
                  if (MoveType.MT_MOVE == hitTarget) {
                      moveOrigin.x = point.x;
                      moveOrigin.y = point.y;
                  }
                  break;

              case MS_LBTNMOUSE:
                  // The target chosen at button-down is passed on every drag; it is not tested
                  // again against the new position.
                  dragHandle(new Point(point.x, point.y), hitTarget);
                  moved = true;
                  break;

              case MS_LBTNUP:
                  dragHandle(new Point(point.x, point.y), hitTarget);
                  hitTarget = MoveType.MT_NONE;
                  break;
              default:
                  break;
          }
      }

      rc.union(getDirtyRect());
}


//**************** *
//***  finish ****

@Override public final boolean finish() {
    // State 0 means no button-down has started a line, so there is nothing to finish.
    if (state <= 0)
        return false;

    finished = true;
    closed = true;

    return true;
}


//**************** *
//***getDirtyRect ****

@Override public final Rect getDirtyRect() {
    Rect rc = new Rect(0,0,0,0);

    // After a bare button-down (state 1), the empty rect is returned.
    if (state == 2 )
    {
        rc.set((int)points.get(0).x, (int)points.get(0).y, (int)points.get(1).x, (int)points.get(1).y);

        rc.sort();

        // Padding is the larger of 10 and three stroke widths while the line is being created, and
        // 10 plus hitTolerance once it is editable. Example: ends (20,30) and (120,80) with
        // strokeWidth 4 give nn 12 and the area (8,18,132,92).
        int nn = Math.max(10, strokeWidth * 3);
        if (editable) {
            nn = (10 + hitTolerance);
        }

        rc.left   -= nn;
        rc.right  += nn;
        rc.top    -= nn;
        rc.bottom += nn;

        if (showLabel) {
            labelRect.set((int)points.get(1).x, (int)points.get(1).y,
                          (int)points.get(1).x + labelSize.width, (int)points.get(1).y + labelSize.height);
        } else {
            labelRect.setEmpty();
        }

        if (showHandle && !editable)
            handleRect.set((int)points.get(1).x - 15, (int)points.get(1).y - 15,
                           (int)points.get(1).x + 15, (int)points.get(1).y + 15);
        else
            handleRect.setEmpty();

        // Rect.union ignores an empty rectangle, so a hidden label or handle does not stretch the
        // area toward the origin.
        rc.union(labelRect);
        rc.union(handleRect);
    }
    return rc;
}

@Override public final void drawHandles(Canvas canvas) {
    // Non-round styles draw one rectangle 10 pixels outside the line's bounding box. The round
    // style draws an oval at each endpoint, and both use the active paint while the whole line is
    // being moved.
    if (roundStyle != handleStyle) {
        Rect rc = new Rect((int) points.get(0).x, (int) points.get(0).y, (int) points.get(1).x, (int) points.get(1).y);
        rc.sort();
        rc.left -= 10;
        rc.right = (rc.right + 10);
        rc.top -= 10;
        rc.bottom = (rc.bottom + 10);
        canvas.drawRect(rc, rectPaint);
    } else {
        RectF rcHandle = new RectF(points.get(0).x - handleRadius, points.get(0).y - handleRadius,
                points.get(0).x + handleRadius, points.get(0).y + handleRadius);
        if ((MoveType.MT_LT == hitTarget) || (MoveType.MT_MOVE == hitTarget))
            canvas.drawOval(rcHandle, activeHandlePaint);
        else
            canvas.drawOval(rcHandle, handlePaint);

        rcHandle.set(points.get(1).x - handleRadius, points.get(1).y - handleRadius,
                points.get(1).x + handleRadius, points.get(1).y + handleRadius);
        if ((MoveType.MT_RB == hitTarget) || (MoveType.MT_MOVE == hitTarget))
            canvas.drawOval(rcHandle, activeHandlePaint);
        else
            canvas.drawOval(rcHandle, handlePaint);

    }

}

@Override public final int getState() {
	return state;
}

@Override public final Point getHandlePoint() {
	// Null when nothing is grabbed; for a whole-line move it is the button-down position, not an
	// endpoint.
	Point point = null;

	switch (hitTarget)
	{
	case MT_LT:
			point = new Point((int)points.get(0).x, (int)points.get(0).y);
			break;
	case MT_RB:
		point = new Point((int)points.get(1).x, (int)points.get(1).y);
		break;
	case MT_MOVE:
		 point = new Point( moveOrigin.x, moveOrigin.y);
			break;
	default:
		break;
	}
	return point;
}

@Override public final Point getCornerPoint() {
	// Smallest x with largest y, which is the lower-left corner in screen coordinates where y
	// grows downward. Example: ends (10,50) and (40,20) give (10,50).
	int x = Math.min((int)points.get(0).x, (int)points.get(1).x);
	int y = Math.max((int)points.get(0).y, (int)points.get(1).y);
	Point corner = new Point(x, y);

	return corner;
}

}
