/*
 * A seven-vertex arrow outline kept as a fixed template. normalizePoints scales it into the
 * rectangle spanned by two extra points.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape extends AbstractPathShape {

	public ArrowShape(Context context, int width, int height) {
		super(context, width, height);

		// Only the first seven points are vertices. The two zero points after them are the bounds
		// that normalizePoints reads; its loop never rescales them.
		pointCount = 7;

		points.add(new PointF(0, 40));
		points.add(new PointF(10, 0));
		points.add(new PointF(10, 25));
        points.add(new PointF(30, 25));
        points.add(new PointF(30, 55));
        points.add(new PointF(10, 55));
        points.add(new PointF(10, 80));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));

	}

	// scales the template vertices into the bounds given by points 7 and 8
	@Override
	protected final void normalizePoints(ArrayList<PointF> points) {

		float left   = Math.min(points.get(7).x, points.get(8).x);
		float top    = Math.min(points.get(7).y, points.get(8).y);
        // The template width is point 3 minus point 0 in x (30) and the height is point 6 minus
        // point 1 in y (80). A drag from (100,200) to (160,360) gives factors 2 and 2, which moves
        // point 3 from (30,25) to (160,250).
        float w  = points.get(3).x - points.get(0).x;
        float h = points.get(6).y - points.get(1).y;
        float w1 = Math.abs(points.get(7).x - points.get(8).x);
        float h1 = Math.abs(points.get(7).y - points.get(8).y);
        // If the two bounds share an x or a y, that factor is zero and every vertex collapses onto
        // that edge.
        float num_w = w1/w;
        float num_h = h1/h;

		for(int i = 0; i < pointCount; i++){
            points.set(i, new PointF(points.get(i).x * num_w + left,points.get(i).y * num_h + top));
        }
	}
}
