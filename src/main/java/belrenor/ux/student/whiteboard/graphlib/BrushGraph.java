/*
 * Freehand tool that loads the brush icon and keeps all inherited touch and path handling, but its
 * draw paints nothing.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.client.R;

public final class BrushGraph extends FreehandGraph {

	public BrushGraph(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		
		iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ibrush);
	}
	@Override
	public final void draw(Canvas canvas)
	{
	}

}
