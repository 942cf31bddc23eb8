/*
 * On the UI thread, stores the first frame rectangle after a broadcast start into the static
 * lastFrameRect. Later rectangles are dropped until slotStartBroadcast sets awaitingFirstFrame
 * again.
 */
package belrenor.ux.student.form;

import android.graphics.Rect;

final class FrameRectUpdater implements Runnable {
    private BroadcastForm form;
    private Rect rect;

    FrameRectUpdater(BroadcastForm aForm, Rect aRect) {
        form = aForm;
        rect = aRect;
    }

    @Override
    public final void run() {
        if (form.awaitingFirstFrame) {
            form.awaitingFirstFrame = false;
            BroadcastForm.lastFrameRect = rect;
        }
    }
}
