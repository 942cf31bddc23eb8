/*
 * Bubble stamp made of four ovals in a 100-by-104 template, each spanned by a pair of points: 0-1,
 * 2-3, 4-5 and 6-7. normalizePoints fits the eight points to the box between the drag corners in
 * slots 8 and 9. draw adds the four ovals to the shared path, strokes it, possibly under a
 * rotation about pivot, and then resets the path.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 气泡 
 *
 */

public final class OvalClusterStamp extends AbstractPathShape {

	public OvalClusterStamp(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		
		pointCount = 8;
        
		for (int i = 0; i < 10; i++)
			points.add(new PointF());
		
		points.set(0, new PointF(0, 0));
		points.set(1, new PointF(100, 70));
		points.set(2, new PointF(58, 68));
		points.set(3, new PointF(90, 86));
		points.set(4, new PointF(65, 86));
		points.set(5, new PointF(85, 96));
		points.set(6, new PointF(68, 96));
		points.set(7, new PointF(83, 104));
		points.set(8, new PointF(0, 0));
		points.set(9, new PointF(0, 0));
	}
    
    @Override
    protected void normalizePoints(ArrayList<PointF> pts) {
		float originX = Math.min(pts.get(8).x, pts.get(9).x);
		float originY = Math.min(pts.get(8).y, pts.get(9).y);
		// The template is 100 wide (point 1 x minus point 0 x) and 104 tall (point 7 y minus point
		// 0 y, the bottom of the smallest oval). A 50-by-52 drag gives rates of 0.5, so point 2
		// (58,68) lands at origin plus (29,34).
		float stdDx = pts.get(1).x - pts.get(0).x;
		float stdDy = pts.get(7).y - pts.get(0).y;
		float curdx = Math.abs(pts.get(8).x - pts.get(9).x);
		float curdy = Math.abs(pts.get(8).y - pts.get(9).y);
		float xrate = curdx / stdDx;
		float yrate = curdy / stdDy;
		for (int i = 0; i < pointCount; i++) {
			PointF oldpt = pts.get(i);
			PointF newpt = new PointF(oldpt.x * xrate + originX,
					oldpt.y * yrate + originY);
			pts.set(i, newpt);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (state > 1) {
			// When rotated, raw points are drawn under the matrix set below; otherwise
			// transformedPoints are used.
			ArrayList<PointF> pts = rotated ? points : transformedPoints;
			
	        RectF rf = new RectF(pts.get(0).x,pts.get(0).y, pts.get(1).x,pts.get(1).y);
	        // All four ovals go into one path, so a single drawPath strokes them together.
	        path.addOval(rf, Path.Direction.CW);
	        
	        rf.set(pts.get(2).x, pts.get(2).y, pts.get(3).x, pts.get(3).y); 
	        path.addOval(rf, Path.Direction.CW);
	        
	        rf.set(pts.get(4).x, pts.get(4).y, pts.get(5).x, pts.get(5).y); 
	        path.addOval(rf, Path.Direction.CW);
	        
	        rf.set(pts.get(6).x, pts.get(6).y, pts.get(7).x, pts.get(7).y); 
	        path.addOval(rf, Path.Direction.CW);
	        
	        if (rotated) {
	        	Matrix matrix = new Matrix();
	        	matrix.setRotate(rotation, pivot.x, pivot.y);
				canvas.setMatrix(matrix);
	        }
	        
	        if (!committed) {
				canvas.drawPath(path, paint);
				// Handles are drawn only for an uncommitted, rotated bubble whose handles are not
				// yet marked drawn.
				if (rotated && !handlesDrawn)
					drawHandles(canvas);
	        } else if (rotated) { 
				canvas.drawPath(path, paint);
	        }
			
	        // addOval accumulates in path, so without this reset each frame would stack more
	        // ovals.
	        path.reset();
	        canvas.setMatrix(null);
		}
	}

}
