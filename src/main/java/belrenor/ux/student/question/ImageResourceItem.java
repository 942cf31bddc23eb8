/*
 * Adds picture state to question items: resources and two resource ids from which the shown
 * renderers decode the selected and unselected icons, raw image bytes that a renderer's measure
 * decodes and scales into image, and the resulting width and height. Each item gets its own lock
 * and condition, and lastIndex starts at -1.
 */
package belrenor.ux.student.question;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.lang.ref.SoftReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ImageResourceItem extends QuestionItem {
   private SoftReference<Bitmap> cachedBitmap;
   public int lastIndex;
   public Resources resources;
   public int unselectedResId;
   public int selectedResId;
   public byte[] imageBytes;
   public int spareIndex;
   public short spareOffset;
   public Bitmap image;
   public Rect imageRect;
   public float imageWidth;
   public float imageHeight;
   public final belrenor.liba.Signal bitmapTypeMap;
   public final Lock lock;
   public final Condition lockCondition;

   public ImageResourceItem() {
      super();
      this.bitmapTypeMap = new belrenor.liba.Signal(Bitmap.class);
      this.lastIndex = -1;
      this.lock = new ReentrantLock();
      this.lockCondition = this.lock.newCondition();
   }
}
