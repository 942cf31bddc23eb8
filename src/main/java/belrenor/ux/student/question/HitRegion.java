/*
 * Screen rectangle filled during draw, tagged with its region kind.
 */
package belrenor.ux.student.question;

import android.graphics.RectF;

public final class HitRegion {
   public RectF bounds;
   public Enum<?> kind;
   public Object tag;

   public HitRegion() {
      super();
   }
}
