// Port of shareboard/graphlib/OvalShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class EllipseGraph extends RectBase {

	public EllipseGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawn only in state 2, from corner points 0 and 1.
		if (state == 2) {
	        RectF oval = new RectF(points.get(0).x,points.get(0).y,points.get(1).x,points.get(1).y);
	        // sort() lets the drag go in any direction by ordering left/right and top/bottom.
	        oval.sort();
	        
	        if (isSelected) {
	        	Matrix matrix = new Matrix();
	        	matrix.setRotate(rotateAngle, pivot.x, pivot.y);
				canvas.setMatrix(matrix);
	        }
	        
	        if (!isFinish) {
				canvas.drawOval(oval, paint);
				if (isSelected && !hasDrawnToBitmap)
					drawHandles(canvas);
	        } else if (isSelected) {
				canvas.drawOval(oval, paint);
	        }
			
	        // Clears the rotateAngle so later drawing on this canvas is not isSelected.
	        canvas.setMatrix(null);
		}
	}

}
