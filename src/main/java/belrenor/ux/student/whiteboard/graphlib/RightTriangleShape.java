/*
 * Builds a right triangle from the two drag corners held in points 3 and 4. The first two vertices
 * are those corners, and the right angle sits at the first corner's x and the second's y; for
 * example, (10,20) and (70,90) give (10,90).
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class RightTriangleShape extends CurveShape
{
	public RightTriangleShape(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		pointCount = 3;
		points.add(new PointF(0F, 0F));//[0] dPt1
		points.add(new PointF(0F, 0F));//[1] dPt2
		points.add(new PointF(0F, 0F));//[2] dPt3
		points.add(new PointF(0F, 0F));//[3] sL
		points.add(new PointF(0F, 0F));//[4] sT
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> p)
	{
		//top left
		p.set(0, p.get(3));
		//bottom right
		p.set(1, p.get(4));
		//bottom left
		p.set(2, new PointF(p.get(0).x, p.get(1).y));
	}
}
