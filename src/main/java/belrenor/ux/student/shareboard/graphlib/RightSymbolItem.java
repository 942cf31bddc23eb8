// Port of whiteboard/graphlib/RightSymbolGraph for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/** Check mark (right symbol) outline, scaled into the dragged box. */
public final class RightSymbolItem extends AbstractPathShape
{
	public RightSymbolItem(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		pointCount = 6;
		points.add(new PointF(0F, 50F));
		points.add(new PointF(35F, 85F));
		points.add(new PointF(100F, 15F));
		points.add(new PointF(90F, 5F));
		points.add(new PointF(35F, 65F));
		points.add(new PointF(10F, 40F));
		points.add(new PointF(0F, 0F));
		points.add(new PointF(0F, 0F));
	}

	@Override
	protected final void normalizePoints(ArrayList<PointF> p)
	{
		float sL = Math.min(p.get(6).x, p.get(7).x);
		float sT = Math.min(p.get(6).y, p.get(7).y);
		float nRatioX = Math.abs(p.get(6).x - p.get(7).x) / 100F;
		float nRatioY = Math.abs(p.get(6).y - p.get(7).y) / 90F;
		for (int i = 0; i < pointCount; i++)
		{
			p.set(i, new PointF(p.get(i).x * nRatioX + sL, p.get(i).y * nRatioY + sT));
		}
	}
}
