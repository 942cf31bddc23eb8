/*
 * Counter-clockwise twin of RotateClockwiseListener: subtracts 90 degrees, saves the angle in the
 * service and binder, then redraws the output bitmap.
 */
package belrenor.ux.student.response;

import android.view.View;

final class RotateCounterClockwiseListener implements View.OnClickListener {
   private ResponseDemoView demoView;

   RotateCounterClockwiseListener(ResponseDemoView demoView) {
      this.demoView = demoView;
   }

   @Override
   public final void onClick(View view) {
      // 0 gives (360 + 0 - 90) % 360 = 270; the leading 360 keeps the dividend non-negative for
      // stored values from -270 upward.
      int rotation = (360 + this.demoView.networkService.getBroadcastRotation() - 90) % 360;
      this.demoView.networkService.setBroadcastRotation(rotation);
      this.demoView.mRefBroadcastPassiveJNIBinder.setRotation(rotation);
      if(this.demoView.surfaceView != null) {
         this.demoView.surfaceView.drawFrame(this.demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap());
      }

   }
}
