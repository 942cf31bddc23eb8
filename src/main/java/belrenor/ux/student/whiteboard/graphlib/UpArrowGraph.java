/*
 * Fits a seven-point arrow outline into a box. Two (0,0) entries at indices 7 and 8 serve as
 * opposite box corners in buildCurve, which scales each template point per axis and offsets it by
 * the box's minimum corner.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class UpArrowGraph extends CurveShape {
	public UpArrowGraph(Context context,int sw, int sh) {
		super(context, sw, sh);
		pointCount = 7;
		points.add(new PointF(40f, 0f));
		points.add(new PointF(0f, 10f));
		points.add(new PointF(25f, 10f));
		points.add(new PointF(25f, 30f));
		points.add(new PointF(55f, 30f));
		points.add(new PointF(55f, 10f));
		points.add(new PointF(80f, 10f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
		
	}

	// Scales the template outline into the box spanned by the two trailing points.
	@Override
	protected final void buildCurve(ArrayList<PointF> pts) {
		float minX = Math.min(pts.get(7).x, pts.get(8).x);
		float minY = Math.min(pts.get(7).y, pts.get(8).y);
		// The width runs from point 1 (x 0) to point 6 (x 80), and the height from point 0 (y 0)
		// to point 3 (y 30).
		float V60_20 = pts.get(6).x
				- pts.get(1).x;
		float V200_0 = pts.get(3).y
				- pts.get(0).y;
		float V80_40 = Math.abs(pts.get(7).x
				- pts.get(8).x);
		float V120_0 = Math.abs(pts.get(7).y
				- pts.get(8).y);
		// Example: a 160 by 90 box at (0,0) gives scales of 2 and 3, so point 0 at (40,0) maps to
		// (80,0) and point 3 at (25,30) maps to (50,90).
		float V60_270_60 = V80_40 / V60_20;
		float V200_0_80_0 = V120_0 / V200_0;
		for (int i = 0; i < pointCount; i++) {
			pts.set(i, new PointF(pts.get(i).x * V60_270_60 + minX,
					pts.get(i).y * V200_0_80_0 + minY));
		}
	}
	
}
