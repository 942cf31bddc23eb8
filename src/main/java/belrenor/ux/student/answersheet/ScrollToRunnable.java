/*
 * Applies a horizontal scroll to a view when run.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class ScrollToRunnable implements Runnable {
    private int scrollX;
    private View view;

    
    /**
     * Captures the view and x offset so that run can apply them later.
     */
    ScrollToRunnable(View view, int scrollX) {
        this.view = view;
        this.scrollX = scrollX;
    }
    
    
    /**
     * Scrolls only horizontally, always to y = 0.
     */
    public final void run() {
        view.scrollTo(scrollX, 0);
    }
}
