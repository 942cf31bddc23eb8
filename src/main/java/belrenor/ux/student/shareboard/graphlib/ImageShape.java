/*
 * Places a bitmap on the board as a box between two corner points, with the second corner offset
 * from the first by the bitmap's pixel size. The constructor sets state 2 and editable, so draw
 * paints the image at once. While editable, draw rotates the canvas by angle about pivot and
 * scales the whole bitmap into the corner box.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

public final class ImageShape extends PointsGraphItem
{
private Bitmap bitmap = null;
private int bitmapWidth  = 0;
private int bitmapHeight = 0;
  public ImageShape(Context context, Bitmap bm, PointF pt,  int width, int height)
  {
	  super(context, width, height);

	  // A null bitmap leaves the size at 0, so both corners sit on pt. Example: pt (50,40) with a
	  // 200x100 bitmap gives corners (50,40) and (250,140).
	  if (null != bm) {
		  bitmap = bm;
		  bitmapWidth = bitmap.getWidth();
		  bitmapHeight = bitmap.getHeight();
	  }

	  // Indexes 0 and 1 of points must already exist.
	  points.get(0).x = pt.x;
      points.get(0).y = pt.y;

      points.get(1).x = pt.x + bitmapWidth;
      points.get(1).y = pt.y + bitmapHeight;

	  state    = 2;
	  editable = true;
	  setSize(0,0);
  }

private void setPosition(PointF pt) {
    points.get(0).x = pt.x;
    points.get(0).y = pt.y;

    points.get(1).x = pt.x + bitmapWidth;
    points.get(1).y = pt.y + bitmapHeight;

    state = 2;
    editable = true;
    setSize(0,0);
}

@Override public final void draw(Canvas canvas)
{
	  if (state >= 2) {
		if (editable) {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle, pivot.x, pivot.y);
			canvas.setMatrix(matrix);
		}
			
		// rcTarget, the whole bitmap, is passed as the source and rcSource, the corner box, as the
		// destination; sort keeps the box valid when corner 1 lies left of or above corner 0.
		Rect rcSource = new Rect((int) points.get(0).x, (int) points.get(0).y,
								 (int) points.get(1).x, (int) points.get(1).y);
      
  	  	Rect rcTarget = new Rect(0,0, bitmapWidth, bitmapHeight);

        rcSource.sort();
        rcTarget.sort();

        if ( !finished)
        {
            if (null != bitmap)
                canvas.drawBitmap(bitmap, rcTarget, rcSource, bitmapPaint);

            if (editable && !closed)
            {
                drawHandles(canvas);
            }
        }
        else if (editable)
        {
            if (null != bitmap)
                canvas.drawBitmap(bitmap, rcTarget, rcSource, bitmapPaint);
        }

		// Resetting the matrix keeps the rotation out of later drawing on the same canvas.
		canvas.setMatrix(null);
	}
}

}
