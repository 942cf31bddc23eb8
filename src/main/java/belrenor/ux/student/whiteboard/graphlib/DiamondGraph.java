// Port of shareboard/graphlib/DiamondShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 菱形：由拖动的两个端点（点4、点5）确定外接矩形，
 * 四个顶点位于矩形各边的中点
 * 
 */

public final class DiamondGraph extends CurveShape {
	
	public DiamondGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
        
		// Points 0 to 3 are the vertices and points 4 and 5 are the dragged end points. All start
		// at zero until a drag sets them.
		pointCount = 4;
		for (int i = 0; i < 6; i++)
			points.add(new PointF());
		
		points.set(0, new PointF(0, 0));
		points.set(1, new PointF(0, 0));
		points.set(2, new PointF(0, 0));
		points.set(3, new PointF(0, 0));
		
		points.set(4, new PointF(0, 0));
		points.set(5, new PointF(0, 0));
	}
	
	@Override
	protected void buildCurve(ArrayList<PointF> pts) {
		// End points (10, 20) and (50, 80) give vertices (10, 50), (30, 20), (50, 50) and (30,
		// 80).
		float pc1x = (pts.get(4).x + pts.get(5).x) / 2;
		float pc4y = (pts.get(4).y + pts.get(5).y) / 2;
		
		float top = Math.min(pts.get(4).x, pts.get(5).x);
		float bottom = Math.min(pts.get(4).y, pts.get(5).y);
		float left = Math.max(pts.get(4).x, pts.get(5).x);
		float right = Math.max(pts.get(4).y, pts.get(5).y);
		
		pts.set(0, new PointF(top, pc4y));
		pts.set(1, new PointF(pc1x, bottom));
		pts.set(2, new PointF(left, pc4y));
		pts.set(3, new PointF(pc1x, right));
	}

}
