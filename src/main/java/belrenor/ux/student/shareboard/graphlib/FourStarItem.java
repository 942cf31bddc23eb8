// Port of whiteboard/graphlib/FourPointStarShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class FourStarItem extends AbstractPathShape {
	public FourStarItem(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 8;
		points.add(new PointF(112f, 0f));
		points.add(new PointF(93f, 91f));
		points.add(new PointF(0f, 112f));
		points.add(new PointF(93f, 132f));
		points.add(new PointF(112f, 224f));
		points.add(new PointF(132f, 132f));
		points.add(new PointF(224f, 112f));
		points.add(new PointF(132f, 91f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
		
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		// Points 8 and 9 are the box corners and are not rescaled.
		float minX = Math.min(pts.get(8).x, pts.get(9).x);
		float minY = Math.min(pts.get(8).y, pts.get(9).y);
		// Template spans 224 by 224 (point 2 to 6 across, point 0 to 4 down). A 112 by 56 box maps
		// (112, 0) to (minX + 56, minY).
		float V20_40 = pts.get(6).x - pts.get(2).x;
		float V20_0 = pts.get(4).y - pts.get(0).y;
		float V40_40 = Math
				.abs(pts.get(8).x - pts.get(9).x);
		float V40_0 = Math.abs(pts.get(8).y
				- pts.get(9).y);
		float V20_40_40_40 = V40_40 / V20_40;
		float V20_0_40_0 = V40_0 / V20_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V20_40_40_40 + minX,
					pts.get(i).y * V20_0_40_0 + minY));
		}
	}
	
}
