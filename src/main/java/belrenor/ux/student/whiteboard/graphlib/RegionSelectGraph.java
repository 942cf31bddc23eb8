package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.DashPathEffect;

/** Selection rectangle of the select tool, drawn dashed. */
public final class RegionSelectGraph extends RectBase
{
	public RegionSelectGraph(Context context, int w, int h)
	{
		super(context, w, h);
		paint.setPathEffect(new DashPathEffect(new float[] { 6F, 4F }, 0F));
	}
}
