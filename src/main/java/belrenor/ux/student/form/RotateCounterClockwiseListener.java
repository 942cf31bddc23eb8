/*
 * Turns the broadcast 90 degrees counterclockwise. It stores the new angle in the service and the
 * binder, then redraws the output bitmap.
 */
package belrenor.ux.student.form;

import android.view.View;

final class RotateCounterClockwiseListener implements View.OnClickListener {
    private BroadcastForm form;

    RotateCounterClockwiseListener(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        int deg = form.networkService.getBroadcastRotation();
        // The +360 keeps the left side of % from going negative, since Java's % would otherwise
        // return a negative angle. For example, 0 becomes (0-90+360)%360 = 270.
        deg = (deg - 90 + 360) % 360;
        form.networkService.setBroadcastRotation(deg);
        form.mRefBroadcastPassiveJNIBinder.setRotation(deg);
        if (form.frameView != null) {
            form.frameView.drawFrame(form.mRefBroadcastPassiveJNIBinder.getOutputBitmap());
        }
    }
}
