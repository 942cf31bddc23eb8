/*
 * Disables the pane's pen button on ACTION_DOWN of a paint-view motion event and enables it on
 * ACTION_UP. The object passed in must be a MotionEvent.
 */
package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.EventListener;

final class MotionActionListener
implements EventListener {
    private EraserControlPane pane;

    MotionActionListener(EraserControlPane eraserControlPane) {
        this.pane = eraserControlPane;
    }

    @Override
    public final void onEvent(Object object) {
        MotionEvent motionEvent = (MotionEvent)object;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.pane.penButton.setEnabled(false);
            return;
        }
        // Moves and other actions fall through with no change.
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            this.pane.penButton.setEnabled(true);
        }
    }
}
