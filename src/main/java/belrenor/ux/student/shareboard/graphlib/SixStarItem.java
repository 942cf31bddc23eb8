// Port of whiteboard/graphlib/GearShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class SixStarItem extends AbstractPathShape {
	public SixStarItem(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 12;
		points.add(new PointF(52.0f, 0.0f));
		points.add(new PointF(34f, 26.0f));
		points.add(new PointF(0f, 26.0f));
		points.add(new PointF(16f, 52f));
		points.add(new PointF(0f, 78f));
		points.add(new PointF(34f, 78f));
		points.add(new PointF(52f, 104f));
		points.add(new PointF(70f, 78f));
		points.add(new PointF(104f, 78f));
		points.add(new PointF(88f, 52f));
		points.add(new PointF(104f, 26f));
		points.add(new PointF(70f, 26f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		// Points 12 and 13 are the box corners.
		float minX = Math.min(pts.get(12).x, pts.get(13).x);
		float minY = Math.min(pts.get(12).y, pts.get(13).y);
		// Template is 104 by 104 (point 2 to 10 across, point 0 to 6 down); a 52 by 208 box scales
		// x by 0.5 and y by 2.
		float V60_20 = pts.get(10).x - pts.get(2).x;
		float V200_0 = pts.get(6).y - pts.get(0).y;
		float V50_230_50 = Math.abs(pts.get(12).x
				- pts.get(13).x);
		float V200_0_63_0 = Math.abs(pts.get(12).y
				- pts.get(13).y);
		float V60_230_50 = V50_230_50 / V60_20;
		float V200_0_80_0 = V200_0_63_0 / V200_0;
		// The bound is a literal 12, equal to pointCount; both must change together.
		for (int i = 0; i < 12; i++) {
			pts.set(i, new PointF(pts.get(i).x * V60_230_50 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}
	
}
