/*
 * Builds an isosceles triangle inside the box spanned by the two drag corners in points 3 and 4,
 * with its apex at the top middle. Example: corners (80,10) and (20,70) give vertices (50,10),
 * (20,70) and (80,70).
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class TriangleShape extends CurveShape
{
	public TriangleShape(Context ctx, int w, int h)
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
		float sL = Math.min(p.get(3).x, p.get(4).x);
		float sT = Math.min(p.get(3).y, p.get(4).y);
		float sR = Math.max(p.get(3).x, p.get(4).x);
		float sB = Math.max(p.get(3).y, p.get(4).y);

		//top
		p.set(0, new PointF((sL + sR) / 2, sT));
		//bottom left
		p.set(1, new PointF(sL, sB));
		//bottom right
		p.set(2, new PointF(sR, sB));
	}
}
