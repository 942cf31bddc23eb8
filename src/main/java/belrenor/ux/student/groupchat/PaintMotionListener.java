package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.EventListener;

final class PaintMotionListener implements EventListener {

    private ChatPaintPanel pane;

    PaintMotionListener(ChatPaintPanel pane) {
        this.pane = pane;
    }

    @Override // belrenor.ux.student.groupchat.a.EventListener
    public final void onEvent(Object obj) {
        MotionEvent motionEvent = (MotionEvent) obj;
        // Only DOWN and UP change the button; MOVE, CANCEL and any other action leave it as it is.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.pane.eraserButton.setEnabled(false);
        } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            this.pane.eraserButton.setEnabled(true);
        }
    }
}
