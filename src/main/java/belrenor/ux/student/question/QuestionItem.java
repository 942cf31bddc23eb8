/*
 * Holds one question's text and the layout state its renderer fills in: wrapped lines, hit
 * regions, and the selected and pressed indexes, both -1 when nothing is chosen. measureHeight and
 * draw hand the item to its renderer, which must be assigned first because the constructor leaves
 * it null.
 */
package belrenor.ux.student.question;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class QuestionItem {
   public String[] lines;
   public HitRegion[] regions;
   public ItemRenderer renderer;
   public int selectedIndex;
   public String text;
   public final belrenor.liba.Signal typeMap;
   public int pressedIndex;

   public QuestionItem() {
      super();
      this.typeMap = new belrenor.liba.Signal(Integer.class, Object.class);
      this.pressedIndex = -1;
      this.selectedIndex = -1;
      this.renderer = null;
   }

   public final void draw(Canvas canvas, RectF boundsRect) {
      this.renderer.draw(canvas, boundsRect, this);
   }

   public abstract boolean hitTest(PointF point);

   public abstract void onTouch(PointF point);

   public final float measureHeight() {
      return this.renderer.measure(this);
   }

   public void clearSelection() {
      this.selectedIndex = -1;
   }

   public abstract QuestionType getKind();
}
