/*
 * Detects a ten-second hold on the about dialog's online button: a press posts timeoutRunnable
 * with a 10 s delay, and lifting the finger or moving past the slop cancels it. Every event
 * returns false, so the button's normal click still happens.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {
    private final int touchSlop;
    private boolean moved;
    private int downX;
    private int downY;
    private AboutDialog2 dialog;

    LongPressTouchListener(AboutDialog2 aboutDialog) {
        dialog = aboutDialog;
        // Twenty density-independent pixels in screen pixels, e.g. 40 px at density 2.0.
        touchSlop = (int) (20.0f * dialog.resources.getDisplayMetrics().density);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Action codes 0, 1 and 2 are down, up and move; other actions are ignored.
        switch (motionEvent.getAction()) {
            case 0:
                downX = x;
                downY = y;
                moved = false;
                dialog.handler.postDelayed(dialog.timeoutRunnable, 10000L);
                return false;
            case 1:
                dialog.handler.removeCallbacks(dialog.timeoutRunnable);
                return false;
            case 2:
                // With a slop of 20, a press at (100,100) moved to (125,100) exceeds it and
                // cancels the check; once moved, later moves do nothing.
                if (moved || (Math.abs(downX - x) <= touchSlop && Math.abs(downY - y) <= touchSlop)) {
                    return false;
                }
                moved = true;
                dialog.handler.removeCallbacks(dialog.timeoutRunnable);
                return false;
            default:
                return false;
        }
    }
}
