/*
 * Runs on the UI thread for each full-frame rect: hides the progress bar and, for the first rect
 * after a broadcast start, records it in the shared static lastFrameRect.
 */
package belrenor.ux.student.response;

import android.graphics.Rect;
import android.view.View;

final class RectUpdateTask implements Runnable {
   private Rect rect;
   private ResponseDemoView demoView;

   RectUpdateTask(ResponseDemoView demoView, Rect rect) {
      this.demoView = demoView;
      this.rect = rect;
   }

   @Override
   public final void run() {
      this.demoView.progressBar.setVisibility(View.INVISIBLE);
      if(this.demoView.firstFrame) {
         this.demoView.firstFrame = false;
         ResponseDemoView.lastFrameRect = this.rect;
      }

   }
}
