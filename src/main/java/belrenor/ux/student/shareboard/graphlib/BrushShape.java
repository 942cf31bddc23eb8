/*
 * Freehand stroke shape that gets all its point and path collection from FreehandShape and uses
 * the ibrush drawable as its icon.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.client.R;

public final class BrushShape extends FreehandShape
{
public BrushShape(Context context, int width, int height)
{
  super(context, width, height);
      icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
}

@Override public final void draw(Canvas canvas)
{
}

}
