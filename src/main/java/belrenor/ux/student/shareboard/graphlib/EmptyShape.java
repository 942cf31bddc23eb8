/*
 * BezierItem subclass, built from the given context and size, whose draw override paints nothing.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyShape extends BezierItem
{

public EmptyShape(Context context, int width, int height)
{
  super(context, width, height);
}

@Override public final void draw(Canvas canvas)
{
}

}
