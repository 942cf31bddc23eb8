/*
 * An isosceles triangle fitted into the box spanned by corner points 3 and 4, with its apex
 * centered on the top edge.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class TriangleShape extends AbstractPathShape {
	
	public TriangleShape(Context context, int width, int height) {
		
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
		
		// Taking min and max means the drag direction does not matter. Corners (90,10) and (10,50)
		// give vertices (50,10), (10,50) and (90,50).
		float left   = Math.min(points.get(3).x, points.get(4).x);
		float top    = Math.min(points.get(3).y, points.get(4).y);
		float right  = Math.max(points.get(3).x, points.get(4).x);
		float bottom = Math.max(points.get(3).y, points.get(4).y);
		
		// 0 -- top-center
		// 1 -- left-bottom
		// 2 -- right-bottom
		points.set(0, new PointF((left + right) / 2.0f, top));
		points.set(1, new PointF(left, bottom));
		points.set(2, new PointF(right, bottom));
	}
}
