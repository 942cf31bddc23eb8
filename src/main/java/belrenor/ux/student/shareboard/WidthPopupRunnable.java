/*
 * Shows the width control's popup just above the control, measured from the bottom of the screen.
 * The popup's offset is derived from the control's screen location and the screen height.
 */
package belrenor.ux.student.shareboard;

import android.view.Gravity;

final class WidthPopupRunnable implements Runnable {
    private WidthControl control;

    WidthPopupRunnable(WidthControl target) {
        this.control = target;
    }

    @Override
    public final void run() {
        // With BOTTOM gravity, y counts up from the screen bottom. For screenHeight 1000 and a
        // control top at 900, y = 110, which puts the popup's bottom edge at 890, 10 pixels above
        // the control.
        this.control.popupWindow.showAtLocation(
            this.control, 
            Gravity.LEFT | Gravity.BOTTOM, 
            this.control.locationOnScreen[0], 
            this.control.screenHeight - this.control.locationOnScreen[1] + 10);
    }
}
