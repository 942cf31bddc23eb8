/*
 * Freehand tool with the pencil icon whose draw strokes the inherited path, taking the same lock
 * used while touch events extend it.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.client.R;

public final class PencilGraph extends FreehandGraph {

	public PencilGraph(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ipencil);
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		synchronized (path) {
			canvas.drawPath(path, paint);
		}
	}
	
}
