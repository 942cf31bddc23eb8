package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.ux.student.shareboard.MouseState;
import belrenor.ux.student.whiteboard.graphlib.MoveType;

/**
 * Rectangle spanned by points 0 and 1, placed by press, drag and release; once placed, a drag
 * inside moves it until it is committed. Base of the oval, rounded rect and picture shapes.
 */
public class PointsGraphItem extends BaseShape
{
	public PointsGraphItem(Context context, int w, int h)
	{
		super(context, w, h);
		points.add(new PointF(0F, 0F));
		points.add(new PointF(0F, 0F));
		presetPoints = true;
	}

	@Override
	public void onMouseEvent(MouseState mode, Point point, Rect rc, boolean byTouch)
	{
		if (committed || ended)
		{
			return;
		}
		Rect old = new Rect(hotRect);
		switch (mode)
		{
		case MS_LBTNDOWN:
			if (placed)
			{
				hitTarget = hitTest(point, byTouch);
				// A press that hits nothing on a placed shape ends and commits it.
				if (MoveType.MT_NONE == hitTarget)
				{
					ended = committed = true;
				}
				moveOrigin.set(point.x, point.y);
			}
			else
			{
				points.set(0, new PointF(point.x, point.y));
				points.set(1, new PointF(point.x, point.y));
				state = 1;
			}
			break;
		case MS_LBTNMOUSE:
			if (placed)
			{
				if (hitTarget == MoveType.MT_MOVE)
				{
					for (PointF p : points)
					{
						p.offset(point.x - moveOrigin.x, point.y - moveOrigin.y);
					}
				}
				moveOrigin.set(point.x, point.y);
			}
			else
			{
				points.set(1, new PointF(point.x, point.y));
				state = 2;
			}
			break;
		case MS_LBTNUP:
			if (!placed)
			{
				points.set(1, new PointF(point.x, point.y));
				state = 2;
				pointCount = 2;
				placed = true;
				selected = true;
			}
			break;
		default:
			break;
		}
		updateBounds(10, 10);
		old.union(hotRect);
		rc.set(old);
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (state < 1)
		{
			return;
		}
		RectF r = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		r.sort();
		if (rotated)
		{
			Matrix m = new Matrix();
			m.setRotate(rotation, center.x, center.y);
			canvas.setMatrix(m);
		}
		canvas.drawRect(r, paint);
		if (placed && !isFinished())
		{
			drawOverlay(canvas);
		}
		canvas.setMatrix(null);
	}
}
