/*
 * Turns the broadcast 90 degrees clockwise. It reads the service's rotation, stores the new angle
 * in both the service and the binder, then redraws the binder's output bitmap right away.
 */
package belrenor.ux.student.form;

import android.view.View;

final class RotateClockwiseListener implements View.OnClickListener {
    private BroadcastForm form;

    RotateClockwiseListener(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        int deg = form.networkService.getBroadcastRotation();
        // Adding 360 before the modulo keeps the result in 0..359. For example, 270 becomes
        // (270+90+360)%360 = 0.
        deg = (deg + 90 + 360) % 360;
        form.networkService.setBroadcastRotation(deg);
        form.mRefBroadcastPassiveJNIBinder.setRotation(deg);
        if (form.frameView != null) {
            form.frameView.drawFrame(form.mRefBroadcastPassiveJNIBinder.getOutputBitmap());
        }
    }
}
