package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.ux.student.whiteboard.MouseEventType;

/**
 * Rectangle spanned by points 0 and 1, placed by press, drag and release; once placed, a drag
 * inside moves it until it is finished. Base of the picture graph.
 */
public class RectBase extends GraphItem
{
	public RectBase(Context context, int w, int h)
	{
		super(context, w, h);
		points.add(new PointF(0F, 0F));
		points.add(new PointF(0F, 0F));
	}

	@Override
	public void onTouch(MouseEventType evt, Point p, Rect rect, boolean flag)
	{
		if (finished || isFinish)
		{
			return;
		}
		Rect old = new Rect(bounds);
		switch (evt)
		{
		case MS_LBTNDOWN:
			if (validPointCount >= 2)
			{
				moveType = hitTest(p, flag);
				moveOrigin.set(p.x, p.y);
				// A press off the placed shape ends it, so the canvas hands the press to a new graph.
				finished = isFinish = moveType == MoveType.MT_NONE;
			}
			else
			{
				points.set(0, new PointF(p.x, p.y));
				points.set(1, new PointF(p.x, p.y));
				state = 1;
			}
			break;
		case MS_LBTNMOUSE:
			if (validPointCount >= 2)
			{
				applyMove(p, moveType);
			}
			else
			{
				points.set(1, new PointF(p.x, p.y));
				state = 2;
			}
			break;
		case MS_LBTNUP:
			if (validPointCount < 2)
			{
				points.set(1, new PointF(p.x, p.y));
				state = 2;
				validPointCount = 2;
				isSelected = true;
			}
			break;
		default:
			break;
		}
		calcBounds(10, 10);
		old.union(bounds);
		rect.set(old);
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
		if (rotateAngle != 0)
		{
			Matrix m = new Matrix();
			m.setRotate(rotateAngle, rotateCenter.x, rotateCenter.y);
			canvas.setMatrix(m);
		}
		canvas.drawRect(r, paint);
		if (isSelected && !isFinished())
		{
			drawSelection(canvas);
		}
		canvas.setMatrix(null);
	}
}
