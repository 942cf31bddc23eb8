// Port of whiteboard/graphlib/PentagonShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PentagonItem extends AbstractPathShape {
	public PentagonItem(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 5;
		points.add(new PointF(33.300003f, 0.0f));
		points.add(new PointF(0.013023f, 24.184404f));
		points.add(new PointF(12.72751f, 63.31559f));
		points.add(new PointF(53.872475f, 63.315598f));
		points.add(new PointF(66.58698f, 24.184412f));
		points.add(new PointF(0.0f, 0.0f));
		points.add(new PointF(0.0f, 0.0f));
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		// Points 5 and 6 are the box corners and stay out of the loop.
		float minX = Math.min(pts.get(5).x, pts.get(6).x);
		float minY = Math.min(pts.get(5).y, pts.get(6).y);
		// Width is about 66.574 (point 4 minus point 1) and height 63.316. Point 1 sits 0.013
		// right of zero, so the left edge lands just inside minX.
		float V60_20 = pts.get(4).x - pts.get(1).x;
		float V200_0 = pts.get(3).y - pts.get(0).y;
		float V60_270_60_70 = Math
				.abs(pts.get(5).x
						- pts.get(6).x);
		float V200_0_63_0 = Math
				.abs(pts.get(5).y
						- pts.get(6).y);
		float V60_270_60 = V60_270_60_70 / V60_20;
		float V200_0_80_0 = V200_0_63_0 / V200_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V60_270_60 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}
	
}
