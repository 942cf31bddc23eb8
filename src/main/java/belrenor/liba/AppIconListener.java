/*
 * Turns each app icon delivered by the SDK into a 16x16 bitmap and caches it in the monitor's
 * iconCache under the package name. Each result, even an unusable one, posts the monitor's
 * iconTask again. Icons are therefore requested one at a time until the pending list runs out.
 */
package belrenor.liba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.yunos.vepsdk.notifier.AppIconNotifier;

final class AppIconListener
  implements AppIconNotifier
{
  private RunningAppMonitor monitor;

  AppIconListener(RunningAppMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public final void onResult(String packageName, Drawable drawable)
  {
    Log.i("YunOSAppRunningState", "AppIconNotifier " + packageName + " icon get");
    // If either argument is null nothing is cached, but the next request is still posted below, so
    // one failed icon does not stop the rest.
    if ((packageName != null) && (drawable != null))
    {
      // BitmapDrawable icons are used directly; any other drawable type is first drawn into a bitmap.
      Bitmap bitmap;
      if (drawable instanceof BitmapDrawable)
      {
        bitmap = ((BitmapDrawable)drawable).getBitmap();
      }
      else
      {
        // A drawable with no intrinsic size falls back to 16 pixels per side, which makes the
        // later scale exactly 1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 16;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 16;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas source = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(source);
      }
      Matrix matrix = new Matrix();
      // The scale maps any source size onto 16x16. For example, a 48x40 bitmap gives scaleX 16/48
      // ≈ 0.333 and scaleY 16/40 = 0.4, so the icon fills the target exactly, aspect ratio not
      // kept.
      float scaleX = 16.0F / bitmap.getWidth();
      float scaleY = 16.0F / bitmap.getHeight();
      matrix.setScale(scaleX, scaleY);
      // Scale the icon down to 16x16 on a white background
      Bitmap scaled = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas();
      canvas.setBitmap(scaled);
      canvas.drawRGB(255, 255, 255);
      canvas.drawBitmap(bitmap, matrix, null);
      // A later icon for the same package replaces the earlier entry, which changes what
      // getIconHash returns.
      this.monitor.iconCache.put(packageName, scaled);
    }
    // Request the next pending icon
    this.monitor.handler.post(this.monitor.iconTask);
  }
}
