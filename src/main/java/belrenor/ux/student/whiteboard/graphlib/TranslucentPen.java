/*
 * Freehand pen whose colour is stored with a fixed alpha of 100, so strokes are translucent.
 * setColor writes that colour to both the colour field and the paint without calling the base
 * setColor.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.client.R;

public final class TranslucentPen extends FreehandGraph
{
	private int alpha = 100;

	private TranslucentPen(Context ctx, int w, int h)
	{
		super(ctx, w, h);
		texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.ibrush);
	}

	@Override
	public final void drawPreview(Canvas canvas)
	{
		synchronized (path)
		{
			canvas.drawPath(path, paint);
		}
	}

	@Override
	public final void setColor(int c)
	{
		color = Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
		paint.setColor(color);
	}
}
