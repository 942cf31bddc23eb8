package belrenor.ux.student.answersheet;

import android.view.View;

final class ScrollToRunnable implements Runnable {
    private int scrollX;
    private View view;

    
    private void setParams(View view, int scrollX) {
        this.view = view;
        this.scrollX = scrollX;
    }
    
    
    /**
     * Scrolls only horizontally, always to y = 0. setParams must run first, or view is null.
     */
    public final void run() {
        view.scrollTo(scrollX, 0);
    }
}
