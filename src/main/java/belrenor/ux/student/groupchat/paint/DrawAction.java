package belrenor.ux.student.groupchat.paint;

import android.graphics.Canvas;

/** One stroke of the chat paint view (BrushStroke, EraserStroke). */
public interface DrawAction {
    void touchStart(float x, float y);
    void touchMove(float x, float y);
    void touchUp(float x, float y);
    boolean isValid();
    void draw(Canvas canvas);
}
