// Port of whiteboard/graphlib/RegionSelectGraph for the shareboard board (same shape, this board's base names).
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.DashPathEffect;

/** Selection rectangle of the select tool, drawn dashed. */
public final class RegionSelectItem extends PointsGraphItem
{
	public RegionSelectItem(Context context, int w, int h)
	{
		super(context, w, h);
		paint.setPathEffect(new DashPathEffect(new float[] { 6F, 4F }, 0F));
	}
}
