/*
 * Scales a fixed eleven-point star outline into the box spanned by two drag corners. The
 * constructor lays out the template within an 87 by 87 unit box. Points 11 and 12 hold the corners
 * that buildCurve uses to stretch and shift the outline.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class StarShape extends CurveShape
{
	public StarShape(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		pointCount = 11;
		points.add(new PointF( 0F , 17F )); //[0] //L
		points.add(new PointF( 30F, 34F));  //[1] //LT
		points.add(new PointF( 21F, 39F));  //[2] //LT
		points.add(new PointF( 49F, 56F));  //[3] //LB
		points.add(new PointF( 41F, 60F));  //[4] //LB
		points.add(new PointF( 87F, 87F));  //[5] //B
		points.add(new PointF( 60F, 51F));  //[6] //RB
		points.add(new PointF( 66F, 48F));  //[7] //RB
		points.add(new PointF( 45F, 28F));  //[8] //RT
		points.add(new PointF( 51F, 24F));  //[9] //RT
		points.add(new PointF( 34F, 0F ));  //[10] //T
		points.add(new PointF( 0F, 0F));  //[11] leftTop
		points.add(new PointF( 0F, 0F)); //[12] rightBottom 
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> p)
	{
		float sL = Math.min(p.get(12).x, p.get(11).x);
		float sT = Math.min(p.get(12).y, p.get(11).y);
		// The template size comes from point 5 measured against points 0 and 10, giving 87 by 87.
		// Example: corners (0,0) and (174,87) give ratios 2 and 1, so point 5 moves to (174,87).
		float sW = p.get(5).x - p.get(0).x;
		float sH = p.get(5).y - p.get(10).y;
		float dW = Math.abs(p.get(12).x - p.get(11).x);
		float dH = Math.abs(p.get(12).y - p.get(11).y);
		float nRatioX = dW / sW;
		float nRatioY = dH / sH;

		for (int i = 0; i < pointCount; i++)
		{
			float nX = p.get(i).x * nRatioX + sL;
			float nY = p.get(i).y * nRatioY + sT;
			p.set(i, new PointF(nX, nY));
		}
	}
}
