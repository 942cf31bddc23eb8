// Port of shareboard/graphlib/PolygonStamp for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 多边形
 *
 */

public final class Boom2Graph extends CurveShape {

	public Boom2Graph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		// Only the first 28 points are the outline template. Points 28 and 29 hold the two dragged
		// end points and are not scaled.
		pointCount = 28;
        
		for (int i = 0; i < 30; i++)
			points.add(new PointF());
		
		points.set(0, new PointF(25, 30));
		points.set(1, new PointF(30, 44));
		points.set(2, new PointF(7, 46));
		points.set(3, new PointF(21, 65));
		points.set(4, new PointF(0, 72));
		points.set(5, new PointF(18, 87));
		points.set(6, new PointF(6, 100));
		points.set(7, new PointF(27, 103));
		points.set(8, new PointF(27, 122));
		points.set(9, new PointF(42, 102));
		points.set(10, new PointF(49, 111));
		points.set(11, new PointF(55, 98));
		points.set(12, new PointF(65, 106));
		points.set(13, new PointF(68, 90));
		points.set(14, new PointF(85, 98));
		points.set(15, new PointF(83, 82));
		points.set(16, new PointF(106, 87));
		points.set(17, new PointF(93, 69));
		points.set(18, new PointF(103, 63));
		points.set(19, new PointF(96, 53));
		points.set(20, new PointF(121, 37));
		points.set(21, new PointF(93, 36));
		points.set(22, new PointF(101, 18));
		points.set(23, new PointF(82, 32));
		points.set(24, new PointF(82, 0));
		points.set(25, new PointF(64, 24));
		points.set(26, new PointF(55, 10));
		points.set(27, new PointF(48, 34));
		points.set(28, new PointF(0, 0));
		points.set(29, new PointF(0, 0));
	}
	
    /**
     * 参照点 4 与 点20,按 x方向长度的比例来缩放、平移
     * 参照点 8 与 点24,按 y方向长度的比例来缩放、平移
     * 参照点 28 与 点29，初始化用的两点，按实际拖动的两个端点坐标来缩放、平移
     */
	@Override
	protected void buildCurve(ArrayList<PointF> pts) {
		float originX = Math.min(pts.get(28).x, pts.get(29).x);
		float originY = Math.min(pts.get(28).y, pts.get(29).y);
		// Template width is x of point 20 minus x of point 4, so 121 - 0 = 121. Template height is
		// y of point 8 minus y of point 24, so 122 - 0 = 122.
		float stdDx = pts.get(20).x - pts.get(4).x;
		float stdDy = pts.get(8).y - pts.get(24).y;
		float curdx = Math.abs(pts.get(28).x - pts.get(29).x);
		float curdy = Math.abs(pts.get(28).y - pts.get(29).y);
		// A drag 242 wide gives xrate 2, so point 20 at x 121 lands at originX + 242.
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
