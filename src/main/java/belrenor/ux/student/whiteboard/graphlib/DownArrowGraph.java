// Port of shareboard/graphlib/ArrowStamp for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 箭头 
 *
 */

public final class DownArrowGraph extends CurveShape {

	public DownArrowGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		
		// Points 7 and 8 hold the dragged end points and are left unscaled.
		pointCount = 7;
		for (int i = 0; i < 9; i++)
			points.add(new PointF());
		
		points.set(0, new PointF(25, 0));
		points.set(1, new PointF(25, 20));
		points.set(2, new PointF(0, 20));
		points.set(3, new PointF(40, 30));
		points.set(4, new PointF(80, 20));
		points.set(5, new PointF(55, 20));
		points.set(6, new PointF(55, 0));
		points.set(7, new PointF(0, 0));
		points.set(8, new PointF(0, 0));
	}

    @Override
    protected void buildCurve(ArrayList<PointF> pts) {
		float originX = Math.min(pts.get(7).x, pts.get(8).x);
		float originY = Math.min(pts.get(7).y, pts.get(8).y);
		// Template size is 80 - 0 = 80 wide, from points 2 to 4, and 30 - 0 = 30 tall, from points
		// 0 to 3.
		float stdDx = pts.get(4).x - pts.get(2).x;
		float stdDy = pts.get(3).y - pts.get(0).y;
		float curdx = Math.abs(pts.get(7).x - pts.get(8).x);
		float curdy = Math.abs(pts.get(7).y - pts.get(8).y);
		// A 160 by 60 drag gives xrate 2 and yrate 2.
		float xrate = curdx / stdDx;
		float yrate = curdy / stdDy;
		for (int i = 0; i < pointCount; i++) {
			PointF oldpt = pts.get(i);
			PointF newpt = new PointF(oldpt.x * xrate + originX,
					oldpt.y * yrate + originY);
			pts.set(i, newpt);
		}
	}
    
}
