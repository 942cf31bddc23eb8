// Port of shareboard/graphlib/CalloutShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;

public final class EllipseLabelGraph extends CurveShape {

	public EllipseLabelGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		// Points 0 and 4 bound the oval and points 1 to 3 form the tail. Points 5 and 6 hold the
		// dragged end points.
		pointCount = 5;
		
		for (int i = 0; i < 7; i++)
			points.add(new PointF());
		
		points.set(0, new PointF(0, 0));
		points.set(1, new PointF(38, 143));
		points.set(2, new PointF(40, 176));
		points.set(3, new PointF(70, 156));
		points.set(4, new PointF(177, 158));
		points.set(5, new PointF(0, 0));
		points.set(6, new PointF(0, 0));
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (state > 1) {
			ArrayList<PointF> pts = isSelected ? points : sharedPoints;
			
			if (isSelected) {
	        	Matrix matrix = new Matrix();
	        	matrix.setRotate(rotateAngle, pivot.x, pivot.y);
				canvas.setMatrix(matrix);
	        }
	        
	        // The tail outline, from point 1 to 2 and back up to 3, is stroked first.
	        path.moveTo(pts.get(1).x, pts.get(1).y);
	        path.lineTo(pts.get(2).x, pts.get(2).y);
	        path.lineTo(pts.get(3).x, pts.get(3).y);
	        
	        if (!isFinish) {
				canvas.drawPath(path, paint);
		        
		        path.reset();
		        float cx = (pts.get(1).x + pts.get(3).x) / 2; 
		        // The 5 is a fixed offset in pixels and is not scaled with the shape.
		        float cy = pts.get(1).y - 5;
		        PointF rotateCenter = new PointF(cx, cy);
		        path.moveTo(pts.get(1).x, pts.get(1).y);
		        path.lineTo(rotateCenter.x, rotateCenter.y);
		        path.lineTo(pts.get(3).x, pts.get(3).y);
		        path.lineTo(pts.get(2).x, pts.get(2).y);
		        path.lineTo(pts.get(1).x, pts.get(1).y);
		        // Clips out the tail plus a sliver 5 above point 1, so the oval outline is not
		        // drawn across the tail's opening.
		        canvas.clipPath(path, Region.Op.DIFFERENCE);

		        float left = pts.get(0).x; 
		        float top = pts.get(0).y;
		        float right = pts.get(4).x; 
		        float bottom = pts.get(4).y;
		        RectF oval = new RectF(left, top, right, bottom);
		        oval.sort();
		        canvas.drawOval(oval, paint);
		        // Adds the tail area back to the clip, so later drawing on this canvas is not cut
		        // there.
		        canvas.clipPath(path, Region.Op.UNION);
		        
				if (isSelected && !hasDrawnToBitmap)
					drawHandles(canvas);
				
	        } else if (isSelected) {
	        	// Same drawing as the uncommitted branch, but without handles.
	        	canvas.drawPath(path, paint);
		        
		        path.reset();
		        float cx = (pts.get(1).x + pts.get(3).x) / 2; 
		        float cy = pts.get(1).y - 5;
		        PointF rotateCenter = new PointF(cx, cy);
		        path.moveTo(pts.get(1).x, pts.get(1).y);
		        path.lineTo(rotateCenter.x, rotateCenter.y);
		        path.lineTo(pts.get(3).x, pts.get(3).y);
		        path.lineTo(pts.get(2).x, pts.get(2).y);
		        path.lineTo(pts.get(1).x, pts.get(1).y);
		        canvas.clipPath(path, Region.Op.DIFFERENCE);

		        float left = pts.get(0).x; 
		        float top = pts.get(0).y;
		        float right = pts.get(4).x; 
		        float bottom = pts.get(4).y;
		        RectF oval = new RectF(left, top, right, bottom);
		        oval.sort();
		        canvas.drawOval(oval, paint);
		        canvas.clipPath(path, Region.Op.UNION);
	        }
			
	        path.reset();
	        canvas.setMatrix(null);
		}
	}
	
    @Override
    protected void buildCurve(ArrayList<PointF> pts) {
		float originX = Math.min(pts.get(5).x, pts.get(6).x);
		float originY = Math.min(pts.get(5).y, pts.get(6).y);
		// Template size is 177 - 0 = 177 wide, from points 0 to 4, and 176 - 0 = 176 tall, from
		// points 0 to 2.
		float stdDx = pts.get(4).x - pts.get(0).x;
		float stdDy = pts.get(2).y - pts.get(0).y;
		float curdx = Math.abs(pts.get(5).x - pts.get(6).x);
		float curdy = Math.abs(pts.get(5).y - pts.get(6).y);
		float xrate = curdx / stdDx;
		float yrate = curdy / stdDy;
		for (int i = 0; i < pointCount; i++) {
			PointF oldpt = pts.get(i);
			PointF newpt = new PointF(oldpt.x * xrate + originX,
					oldpt.y * yrate + originY);
			pts.set(i, newpt);
		}
	}
}
