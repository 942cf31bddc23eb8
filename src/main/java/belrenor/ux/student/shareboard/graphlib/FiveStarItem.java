// Port of whiteboard/graphlib/FivePointStarShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class FiveStarItem extends AbstractPathShape {
	public FiveStarItem(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 10;
		points.add(new PointF(33.287f, 0.0f));
		points.add(new PointF(25.429f, 24.184f));
		points.add(new PointF(0.0f, 24.184f));
		points.add(new PointF(20.573f, 39.131f));
		points.add(new PointF(12.715f, 63.316f));
		points.add(new PointF(33.287f, 48.369f));
		points.add(new PointF(53.859f, 63.316f));
		points.add(new PointF(46.001f, 39.131f));
		points.add(new PointF(66.574f, 24.184f));
		points.add(new PointF(41.145f, 24.184f));
		points.add(new PointF(0.0f, 0.0f));
		points.add(new PointF(0.0f, 0.0f));
		
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		// Points 10 and 11 are the box corners; pointCount keeps the loop off them.
		float minX = Math.min(pts.get(10).x, pts.get(11).x);
		float minY = Math.min(pts.get(10).y, pts.get(11).y);
		// Width is point 8 minus point 2 (66.574), height point 6 minus point 0 (63.316). A
		// 133.148 wide box doubles x, so point 8 lands at minX + 133.148.
		float V120_20 = pts.get(8).x
				- pts.get(2).x;
		float V200_0 = pts.get(6).y
				- pts.get(0).y;
		float V120_233_0 = Math.abs(pts.get(10).x
				- pts.get(11).x);
		float V200_0_63_0 = Math.abs(pts.get(10).y
				- pts.get(11).y);
		float V120_233_120 = V120_233_0 / V120_20;
		float V200_0_80_0 = V200_0_63_0 / V200_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V120_233_120 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}

}
