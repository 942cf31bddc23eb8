/*
 * An eleven-vertex zigzag outline kept as a fixed template. normalizePoints scales it into the
 * rectangle spanned by two extra points.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ZigzagShape extends AbstractPathShape {

	public ZigzagShape(Context context, int width, int height) {
		super(context, width, height);

		// The loop in normalizePoints stops at this count, so indices 11 and 12 stay as the bounds
		// and are never rescaled.
		pointCount = 11;

		points.add(new PointF(0, 17));
		points.add(new PointF(30, 34));
		points.add(new PointF(21, 39));
		points.add(new PointF(49, 56));
        points.add(new PointF(41, 60));
        points.add(new PointF(87, 87));
        points.add(new PointF(60, 51));
        points.add(new PointF(66, 48));
        points.add(new PointF(45, 28));
        points.add(new PointF(51, 24));
        points.add(new PointF(34, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));

	}

	// scales the template vertices into the bounds given by points 11 and 12
	@Override
	protected final void normalizePoints(ArrayList<PointF> points) {

		float left   = Math.min(points.get(12).x, points.get(11).x);
		float top    = Math.min(points.get(12).y, points.get(11).y);
        // Both template extents come out as 87: point 5 against point 0 in x, and against point 10
        // in y. Bounds (0,0) and (174,87) give factors 2 and 1, which moves point 5 from (87,87)
        // to (174,87).
        float w  = points.get(5).x - points.get(0).x;
        float h = points.get(5).y - points.get(10).y;
        float w1 = Math.abs(points.get(12).x - points.get(11).x);
        float h1 = Math.abs(points.get(12).y - points.get(11).y);
        float num_w = w1/w;
        // If the bounds share an x or a y, that factor is zero and every vertex collapses onto
        // that edge.
        float num_h = h1/h;

		for(int i = 0; i < pointCount; i++){
            points.set(i, new PointF(points.get(i).x * num_w + left,points.get(i).y * num_h + top));
        }
	}
}
