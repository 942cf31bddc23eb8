package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.TouchListener;

/**
 * Routes both motion and touch callbacks from the paint view to the panel. onAction does nothing.
 */
final class PaintTouchListener implements TouchListener {
    private ChatPaintPanel2 panel;

    PaintTouchListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onMotion(MotionEvent motionEvent) {
        this.panel.onPaintMotion(motionEvent);
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        this.panel.onPaintTouch(motionEvent);
    }

    @Override
    public final void onAction() {
    }
}
