package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.TouchListener;

/**
 * Routes both down and up callbacks from the paint view to the panel. onReset does nothing.
 */
final class PaintTouchListener implements TouchListener {
    private ChatPaintPanel2 panel;

    PaintTouchListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onTouchDown(MotionEvent motionEvent) {
        this.panel.onPaintMotion(motionEvent);
    }

    @Override
    public final void onTouchUp(MotionEvent motionEvent) {
        this.panel.onPaintTouch(motionEvent);
    }

    @Override
    public final void onReset() {
    }
}
