package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

public final class RectangleShape extends AbstractPathShape {

public RectangleShape(Context context, int width, int height) {
	super(context, width, height);
	// Indices 0..2 are shape points, and 3 and 4 are the temporary points read by normalizePoints.
	pointCount = 3;
    // three shape points plus two temporary points
    points.add(new PointF(0, 0));
    points.add(new PointF(0, 0));
    points.add(new PointF(0, 0));
    points.add(new PointF(0, 0));
    points.add(new PointF(0, 0));
}

@Override public final void draw(Canvas canvas)
{
}

// Builds the three shape points from the two temporary points
@Override protected final void normalizePoints(ArrayList<PointF> pts) {
    // Indices 0 and 3, and 1 and 4, now hold the same PointF objects, so changing one moves the
    // other.
    pts.set(0, pts.get(3));
    pts.set(1, pts.get(4));
    // The third corner takes x from point 0 and y from point 1. For example, (10,20) and (50,60)
    // give (10,60).
    pts.set(2, new PointF(pts.get(0).x, pts.get(1).y));
}

}
