/*
 * Base for objects that size and paint a question item. init stores the shared paint, text size
 * and width, measure returns the item's height, and draw paints it into the given bounds.
 */
package belrenor.ux.student.question;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class ItemRenderer {
   protected Paint paint;
   protected int textSize;
   protected int width;

   public ItemRenderer() {
      super();
      this.textSize = 0;
      this.width = 0;
   }

   public abstract float measure(Object item);

   public final int getWidth() {
      return this.width;
   }

   public abstract void setTextSize(int textSize);

   public abstract void draw(Canvas canvas, RectF boundsRect, Object item);

   /**
    * The shown subclasses call this first and then derive all their spacing from the stored paint.
    */
   public void init(Paint paint, int textSize, int width) {
      this.paint = paint;
      this.textSize = textSize;
      this.width = width;
   }

   public abstract void setWidth(int width);
}
