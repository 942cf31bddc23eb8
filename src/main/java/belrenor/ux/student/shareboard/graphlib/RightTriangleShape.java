/*
 * A right triangle whose three vertices are derived from two corner points stored at indices 3 and
 * 4.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class RightTriangleShape extends AbstractPathShape {
	
	public RightTriangleShape(Context context, int width, int height) {
		
		super(context, width, height);

		pointCount = 3;
		
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
	}
	
	// normalize to vertex set
	@Override
	protected final void normalizePoints(ArrayList<PointF> points) {

		// Points 0 and 1 become the same PointF objects as points 3 and 4. With those at (10,20)
		// and (50,80), point 2 is (10,80), the right-angle corner.
		points.set(0, points.get(3));
		points.set(1, points.get(4));
		points.set(2, new PointF(points.get(0).x, points.get(1).y));
	}
}
