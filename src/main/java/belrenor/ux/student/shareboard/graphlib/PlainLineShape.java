/*
 * LineShape subclass that inherits creation, hit testing and editing, and replaces draw with a
 * method that paints nothing.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class PlainLineShape extends LineShape
{
public PlainLineShape(Context context, int width, int height)
{
	super(context, width, height);
}

@Override public final void draw(Canvas canvas)
{
}

}
