/*
 * Draws a four-sided shape with vertical left and right edges, both centred on the bounds, either
 * as a hairline outline or as a filled path. The constructor fixes the edge heights and the fill
 * mode and sets up one Paint that every draw reuses. setColor changes the colour and asks for a
 * redraw, and draw reads the current bounds each time, so the shape follows any new bounds.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CloseIconDrawable
  extends Drawable
{
  private Paint paint = new Paint();
  private int color = -65536;
  private int cachedSize;
  private int leftSize = 0;
  private int rightSize = 0;
  private boolean filled = false;
  
  public CloseIconDrawable(int color,int leftSize,int rightSize,boolean filled)
  {
    this.color = color;
    this.leftSize = leftSize;
    this.rightSize = rightSize;
    this.filled = filled;
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setFilterBitmap(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }
  
  private void redraw(int value) {
    invalidateSelf();
  }
  
  private void setLeftSize(int leftSize) {
    this.leftSize = leftSize;
    invalidateSelf();
  }
  
  public final void setColor(int color) {
    this.color = color;
    invalidateSelf();
  }
  
  // Draws a trapezoid centred vertically, leftSize high on the left edge and rightSize high on the right edge
  @Override
  public final void draw(Canvas canvas) {
    paint.setColor(color);
    // A stroke width of 0 draws hairlines, one pixel wide whatever the canvas scale.
    paint.setStrokeWidth(0.0F);
    Rect bounds = getBounds();
    int left = bounds.left;
    // Rect right is exclusive, so the right edge is drawn on the last column inside the bounds.
    int right = bounds.right - 1;
    int top = bounds.top;
    int bottom = bounds.bottom;
    if (!filled) {
        // With bounds top 0 and bottom 100, leftSize 20 and rightSize 60, the centre is 50, so the
        // left edge runs from 40 to 60 and the right edge from 20 to 80; odd sizes lose a pixel
        // because 21 / 2 is 10.
        canvas.drawLine(left, bounds.top+(bottom - top) / 2 - leftSize / 2,  right, bounds.top+(bottom - top) / 2 - rightSize / 2, paint);
     canvas.drawLine(right, bounds.top+(bottom - top) / 2 - rightSize / 2, right, bounds.top+(bottom - top) / 2 + rightSize / 2, paint);
     canvas.drawLine(right,  bounds.top+(bottom - top) / 2 + rightSize / 2, left, bounds.top+(bottom - top) / 2 + leftSize / 2, paint);
     canvas.drawLine(left, bounds.top+(bottom - top) / 2 + leftSize / 2, left, bounds.top+(bottom - top) / 2 - leftSize / 2, paint);
    } else {
      // A new Path is built on each draw from the same four corners as the outline, in the same
      // order, then closed.
      Path path = new Path();
      path.moveTo(left, bounds.top+(bottom - top) / 2 - leftSize / 2);
      path.lineTo(right,  bounds.top+(bottom - top) / 2 - rightSize / 2);
      path.lineTo(right,  bounds.top+(bottom - top) / 2 + rightSize / 2);
      path.lineTo(left, bounds.top+(bottom - top) / 2 + leftSize / 2);
      path.setFillType(Path.FillType.WINDING);
      // The switch to FILL stays on the shared Paint; filled is set only in the constructor, so
      // the outline branch never runs after it.
      paint.setStyle(Paint.Style.FILL);
      path.close();
      canvas.drawPath(path, paint);
    }
  }
  
  @Override
  public final void setAlpha(int alpha) {}
  
  @Override
  public final void setColorFilter(ColorFilter colorFilter) {}
  
  @Override
  public final int getOpacity() {
    return 0;
  }
}
