/*
 * Three-point curve shape with five slots preset to the origin, whose draw is empty.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

public final class TriangleGraph extends CurveShape {

	public TriangleGraph(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		
		pointCount = 3;
		
		points.add(new PointF(0,0));
		points.add(new PointF(0,0));
		points.add(new PointF(0,0));
		points.add(new PointF(0,0));
		points.add(new PointF(0,0));
	}

	@Override
	public final void draw(Canvas canvas)
	{
		
	}
	@Override
	protected final void buildCurve(ArrayList<PointF> points)
	{
		// Slots 0 and 1 then share the PointF objects of slots 3 and 4, and the third corner takes
		// slot 0's x and slot 1's y. Example: (10,20) and (50,80) give (10,80).
		points.set(0,points.get(3));
		points.set(1, points.get(4));
		points.set(2, new PointF(points.get(0).x,points.get(1).y));
	}
}
