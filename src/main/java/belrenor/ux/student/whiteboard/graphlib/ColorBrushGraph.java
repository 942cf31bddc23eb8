// Port of shareboard/graphlib/MultiWidthPen for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

/**
 * 四种程度渐变的笔刷同时绘制
 *
 */
public final class ColorBrushGraph extends FreehandGraph {
	
	/**
	 * Four paints stroke the same path. After setWidth their widths are 100%, 80%, 60% and 40% of
	 * strokeWidth.
	 */
	private Paint[] brushes = new Paint[4];

	public ColorBrushGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		
		for (int i = 0; i < 4; i++) {
			brushes[i] = new Paint();
			brushes[i].setAntiAlias(true);
			brushes[i].setDither(true);

			brushes[i].setColor(color);
			brushes[i].setStrokeWidth(strokeWidth);
			
			brushes[i].setStyle(Paint.Style.STROKE);
			brushes[i].setStrokeJoin(Paint.Join.ROUND);
			brushes[i].setStrokeCap(Paint.Cap.ROUND);
		}
		
        texture = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
	}
	
	// 两点间距超过 space 时，按 space 的间隔插入中间点
	private void addPointSpaced(PointF p, float space) {
		int size = points.size();
		// Requires points to be non-empty. handleStroke only calls this after MS_LBTNDOWN has
		// added the first point.
		PointF q = points.get(size - 1);
		float distance = distance(q, p);

		if (distance <= space) {
			points.add(p);
			
		} else if (distance > space) {
			// With distance 25 and space 5, five steps of (dx/5, dy/5) end exactly on p. With
			// distance 27, num is 5 and the last point stops at 25/27 of the way.
			float sqrtNum = distance / space;
			int num = (int)sqrtNum;
			float dx = p.x - q.x;
			float dy = p.y - q.y;
			float dlx = dx / sqrtNum;
			float dly = dy / sqrtNum;
			for (int i = 1; i <= num; i++) {
				PointF newP = new PointF();
	   			newP.x = q.x + i * dlx;
	   			newP.y = q.y + i * dly;
				points.add(newP);
				path.lineTo(newP.x, newP.y);
			}
		}

	  }
	
	@Override
	protected void handleTouch(MouseEventType ms, PointF pt, Rect rect) {
		rect.set(getDirtyRect());
		int lptCount = points.size();
		
		switch (ms) {
		case MS_LBTNDOWN:
	        if (points.size() == 0) {
	        	points.add(pt);
	 	    	path.moveTo(pt.x, pt.y);
	        }
	        break;
		case MS_LBTNMOUSE:
			if (lptCount > 0) {
				// Moves shorter than half the stroke width are dropped, which thins out the
				// points.
				if (distance(points.get(lptCount - 1), pt) < strokeWidth /2)
					break;
				
		        addPointSpaced(pt, strokeWidth / 2);
				break;
			}
			// A move with no earlier press returns without adding the new area to rect.
			return;
		case MS_LBTNUP:
			// A stroke of two points or fewer is not isFinish on release.
			if (lptCount > 2) {
		   		isFinish = true;
				hasDrawnToBitmap = true;
		   		calcBounds(0, 0);
		    }
	        break;
		}

		// Rect covers the area both before and after this event, so both get redrawn.
		rect.union(getDirtyRect());
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (points.size() > 1) {
		    canvas.drawPath(path, brushes[0]);
		    canvas.drawPath(path, brushes[1]);
		    canvas.drawPath(path, brushes[2]);
		    canvas.drawPath(path, brushes[3]);
		}
	}
	
	@Override
	public void setColor(int clr) {
        super.setColor(clr);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Alphas are 60, 40, 60 and 60 out of 255. The narrower strokes overlap near the centre of
        // the line, so it builds up darker there.
        brushes[0].setColor(Color.argb(60, r, g, b));
        brushes[1].setColor(Color.argb(40, r, g, b));
        brushes[2].setColor(Color.argb(60, r, g, b));
        brushes[3].setColor(Color.argb(60, r, g, b));
	}
	
	@Override
	public void setWidth(int width) {
        super.setWidth(width);
        brushes[0].setStrokeWidth(strokeWidth);
        brushes[1].setStrokeWidth(strokeWidth * 0.8f);
        brushes[2].setStrokeWidth(strokeWidth * 0.6f);
        brushes[3].setStrokeWidth(strokeWidth * 0.4f);
	}
}
