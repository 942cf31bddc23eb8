// Port of whiteboard/graphlib/RightArrowGraph for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/** Arrow pointing right: ArrowShape's outline mirrored, scaled into the dragged box. */
public final class RightArrowItem extends AbstractPathShape
{
	public RightArrowItem(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		pointCount = 7;
		points.add(new PointF(30F, 40F));
		points.add(new PointF(20F, 0F));
		points.add(new PointF(20F, 25F));
		points.add(new PointF(0F, 25F));
		points.add(new PointF(0F, 55F));
		points.add(new PointF(20F, 55F));
		points.add(new PointF(20F, 80F));
		points.add(new PointF(0F, 0F));
		points.add(new PointF(0F, 0F));
	}

	@Override
	protected final void normalizePoints(ArrayList<PointF> p)
	{
		float sL = Math.min(p.get(7).x, p.get(8).x);
		float sT = Math.min(p.get(7).y, p.get(8).y);
		float nRatioX = Math.abs(p.get(7).x - p.get(8).x) / 30F;
		float nRatioY = Math.abs(p.get(7).y - p.get(8).y) / 80F;
		for (int i = 0; i < pointCount; i++)
		{
			p.set(i, new PointF(p.get(i).x * nRatioX + sL, p.get(i).y * nRatioY + sT));
		}
	}
}
