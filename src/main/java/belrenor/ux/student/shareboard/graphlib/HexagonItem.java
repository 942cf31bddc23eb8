// Port of whiteboard/graphlib/HexagonShape for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class HexagonItem extends AbstractPathShape {
	public HexagonItem(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 6;
		points.add(new PointF(17.5000062f, 0.0f));
		points.add(new PointF(0.0f, 30.3108883f));
		points.add(new PointF(17.49999f, 60.6217766f));
		points.add(new PointF(52.4999962f, 60.6217842f));
		points.add(new PointF(70.0f, 30.310904f));
		points.add(new PointF(52.50001567f, 0.0f));
		points.add(new PointF(0.0f, 0.0f));
		points.add(new PointF(0.0f, 0.0f));
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void normalizePoints(ArrayList<PointF> pts) {
		// Points 6 and 7 are the box corners and are not rescaled.
		float minX = Math.min(pts.get(6).x, pts.get(7).x);
		float minY = Math.min(pts.get(6).y, pts.get(7).y);
		// Width is 70 (point 4 minus point 1); height uses point 5 as the top, 60.62 down to point
		// 3. A 35 wide box halves x.
		float V60_20 = pts.get(4).x - pts.get(1).x;
		float V200_0 = pts.get(3).y
				- pts.get(5).y;
		float V60_270_70 = Math.abs(pts.get(6).x
				- pts.get(7).x);
		float V200_0_63_0 = Math.abs(pts.get(6).y
				- pts.get(7).y);
		float V60_270_60 = V60_270_70 / V60_20;
		float V200_0_80_0 = V200_0_63_0 / V200_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V60_270_60 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}

}
