// Port of whiteboard/graphlib/BurstShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class Boom1Item extends AbstractPathShape {
	public Boom1Item(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 24;
		points.add(new PointF(2.0f, 13f));
		points.add(new PointF(27f, 45.0f));
		points.add(new PointF(0.0f, 51.0f));
		points.add(new PointF(21.0f, 69f));
		points.add(new PointF(1.0f, 85f));
		points.add(new PointF(33f, 82f));
		points.add(new PointF(28f, 103f));
		points.add(new PointF(45f, 92f));
		points.add(new PointF(49f, 126f));
		points.add(new PointF(61f, 87f));
		points.add(new PointF(78f, 116f));
		points.add(new PointF(82f, 85f));
		points.add(new PointF(106f, 106f));
		points.add(new PointF(99f, 76f));
		points.add(new PointF(126f, 78f));
		points.add(new PointF(104f, 61f));
		points.add(new PointF(123f, 48f));
		points.add(new PointF(97f, 42f));
		points.add(new PointF(107f, 27f));
		points.add(new PointF(83f, 31f));
		points.add(new PointF(84f, 0f));
		points.add(new PointF(63f, 34f));
		points.add(new PointF(49f, 13f));
		points.add(new PointF(41f, 36f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		float minX = Math.min(pts.get(24).x, pts.get(25).x);
		float minY = Math.min(pts.get(24).y, pts.get(25).y);
		float V120_20 = pts.get(14).x
				- pts.get(2).x;
		float V200_0 = pts.get(8).y
				- pts.get(20).y;
		float V120_233_120 = Math.abs(pts.get(24).x
				- pts.get(25).x);
		float V200_0_63_0 = Math.abs(pts.get(24).y
				- pts.get(25).y);
		float V120_233 = V120_233_120 / V120_20;
		float V200_0_80_0 = V200_0_63_0 / V200_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V120_233 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}
	
}
