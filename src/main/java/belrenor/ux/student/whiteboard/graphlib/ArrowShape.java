/*
 * Scales a fixed seven-point arrow outline, whose tip points left, into the box spanned by two
 * drag corners. The constructor lays out the template in a 30 by 80 unit box and adds points 7 and
 * 8 as corner slots, which buildCurve reads to stretch and shift the template.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape extends CurveShape
{
	public ArrowShape(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		pointCount = 7;
		points.add(new PointF(0F, 40F));// [0]
		points.add(new PointF(10F, 0F));//  [1]
		points.add(new PointF(10F, 25F));//  [2]
		points.add(new PointF(30F, 25F));//  [3]
		points.add(new PointF(30F, 55F));//  [4]
		points.add(new PointF(10F, 55F));//  [5]
		points.add(new PointF(10F, 80F));//  [6]
		points.add(new PointF(0F, 0F)); //  leftTop   [7]
		points.add(new PointF(0F, 0F)); //  rightBottom [8]
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> p)
	{
		// Example: corners (100,200) and (160,360) with template size 30 by 80 give ratios 2 and
		// 2, so point 3 (30,25) becomes (160,250). Only the first pointCount points are rewritten,
		// so the corner slots keep their values.
		float sL = Math.min(p.get(7).x, p.get(8).x);
		float sT = Math.min(p.get(7).y, p.get(8).y);
		float sW = p.get(3).x - p.get(0).x;
		float sH = p.get(6).y - p.get(1).y;
		float dW = Math.abs(p.get(7).x - p.get(8).x);
		float dH = Math.abs(p.get(7).y - p.get(8).y);
		float nRatioX = dW / sW;
		float nRatioY = dH / sH;

		for (int i = 0; i < pointCount; i++)
		{
			p.set(i, new PointF(p.get(i).x * nRatioX + sL, p.get(i).y * nRatioY + sT));
		}
	}
}
