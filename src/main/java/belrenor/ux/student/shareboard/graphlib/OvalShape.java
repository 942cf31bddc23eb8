/*
 * Oval inscribed in the rectangle spanned by points 0 and 1, drawn under a rotation about pivot
 * when rotated. An uncommitted, rotated oval also gets handles; a committed, unrotated oval is not
 * drawn here.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class OvalShape extends PointsGraphItem {

	public OvalShape(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);
		pointCount = 1;
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing happens only when state is exactly 2.
		if (state == 2) {
	        RectF oval = new RectF(points.get(0).x,points.get(0).y,points.get(1).x,points.get(1).y);
	        // sort() lets the drag run in any direction and still give a valid rectangle.
	        oval.sort();
	        
	        if (rotated) {
	        	Matrix matrix = new Matrix();
	        	matrix.setRotate(rotation, pivot.x, pivot.y);
				canvas.setMatrix(matrix);
	        }
	        
	        if (!committed) {
				canvas.drawOval(oval, paint);
				if (rotated && !handlesDrawn)
					drawHandles(canvas);
	        } else if (rotated) {
				canvas.drawOval(oval, paint);
	        }
			
	        // Clearing the matrix keeps this oval's rotation off later drawing on the same canvas.
	        canvas.setMatrix(null);
		}
	}

}
