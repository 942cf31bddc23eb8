/*
 * Freehand stroke shape that takes its points and path from FreehandShape, uses the ipencil
 * drawable as its icon, and paints the accumulated path with linePaint.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.client.R;

public final class PencilShape extends FreehandShape
{

public PencilShape(Context context, int width, int height)
{
  super(context, width, height);
  icon         = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ipencil);
}

@Override public final void draw(Canvas canvas)
{
    canvas.drawPath(path, linePaint);
}

}
