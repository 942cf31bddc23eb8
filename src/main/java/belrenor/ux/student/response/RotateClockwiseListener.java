/*
 * Rotates the broadcast view 90 degrees clockwise: the new angle goes to the network service and
 * the binder, then the binder's output bitmap is redrawn.
 */
package belrenor.ux.student.response;

import android.view.View;

final class RotateClockwiseListener implements View.OnClickListener {

    private ResponseDemoView demoView;

    RotateClockwiseListener(ResponseDemoView demoView) {
        this.demoView = demoView;
    }

    @Override
    public final void onClick(View view) {
        // 270 gives (270 + 90 + 360) % 360 = 0; the added 360 keeps the dividend non-negative for
        // stored values down to -450.
        int rotation = (this.demoView.networkService.getBroadcastRotation() + 90 + 360) % 360;
        this.demoView.networkService.setBroadcastRotation(rotation);
        this.demoView.mRefBroadcastPassiveJNIBinder.setRotation(rotation);
        if (this.demoView.surfaceView != null) {
            this.demoView.surfaceView.drawFrame(this.demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap());
        }
    }
}
