// Port of shareboard/graphlib/CrossShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Outline of an X drawn as a closed twelve-point path inside a 70 by 70 box.
 */
public final class ErrorSymbolGraph extends CurveShape
{
	public ErrorSymbolGraph(Context context, int width, int height)
	{
		super(context, width, height);
		// Only the first 12 points are outline. The loop in buildCurve scales these and
		// leaves the two corner points alone.
		pointCount = 12;
		points.add(new PointF(4, 0));
		points.add(new PointF(35, 31));
		points.add(new PointF(66, 0));
		points.add(new PointF(70, 4));
		points.add(new PointF(39, 35));
		points.add(new PointF(70, 66));
		points.add(new PointF(66, 70));
		points.add(new PointF(35, 39));
		points.add(new PointF(4, 70));
		points.add(new PointF(0, 66));
		points.add(new PointF(31, 35));
		points.add(new PointF(0, 4));
		// Placeholders for the target rectangle corners at indices 12 and 13.
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
	}
	
	@Override
	protected final void buildCurve(ArrayList<PointF> points)
	{
		// points 12 and 13 hold the corners of the target rectangle
		float newLeft = Math.min(points.get(12).x, points.get(13).x);
		float newTop = Math.min(points.get(12).y, points.get(13).y);
		float oldWidth = points.get(3).x - points.get(11).x;
		float oldHeight = points.get(8).y - points.get(0).y;
		float newWidth = Math.abs(points.get(12).x - points.get(13).x);
		float newHeight = Math.abs(points.get(12).y - points.get(13).y);
		// Example: corners (10,20) and (150,90) on the 70 by 70 outline give scales 2 and 1, so
		// (35,31) moves to (80,51). A target with zero width or height gives a scale of 0.
		float widthScale = newWidth / oldWidth;
		float heightScale = newHeight / oldHeight;
		for (int i = 0; i < pointCount; i++)
		{
			points.set(i, new PointF(points.get(i).x * widthScale + newLeft, points.get(i).y * heightScale + newTop));
		}
	}

}
