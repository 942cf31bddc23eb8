/*
 * Draws one rectangular area of a QuizPaperView. Only when its bounds overlap the view's current
 * viewport does it paint the optional icon stretched into the bounds and then a border; bounds
 * must be set before draw.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

final class PaperRegion
{
  final QuizPaperView paperView;
  public RectF bounds;
  public Bitmap icon;
  public boolean selected;
  public String label;

  PaperRegion(QuizPaperView view)
  {
    this.paperView = view;
  }

  public final void draw(Canvas canvas)
  {
    if (isInViewport())
    {
      if (this.icon != null)
        canvas.drawBitmap(this.icon, null, this.bounds, this.paperView.bitmapPaint);
      canvas.drawRect(this.bounds, this.paperView.borderPaint);
    }
  }

  public final boolean isInViewport()
  {
    return RectF.intersects(this.bounds, this.paperView.getViewport());
  }
}
