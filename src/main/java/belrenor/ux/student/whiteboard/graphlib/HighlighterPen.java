/*
 * Freehand pen that draws its path in the chosen colour at alpha 100, so strokes stay see-through.
 * The constructor and setColor both apply that alpha to the paint.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.client.R;

public final class HighlighterPen extends FreehandGraph
{
	public HighlighterPen(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		paint.setColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
		texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.ibrush);
	}

	@Override
	public final void drawPreview(Canvas canvas)
	{
		// Holds the path's monitor while drawing, which excludes any other code that synchronizes
		// on the same path.
		synchronized (path)
		{
			canvas.drawPath(path, paint);
		}
	}

	@Override
	public final void setColor(int c)
	{
		super.setColor(c);
		paint.setColor(Color.argb(100, Color.red(c), Color.green(c), Color.blue(c)));
	}
}
