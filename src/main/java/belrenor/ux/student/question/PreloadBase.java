/*
 * Gives item renderers a start, end and size range, and can launch a PreloadTask for a span of
 * items on a minimum-priority thread that is started and not joined.
 */
package belrenor.ux.student.question;

import android.graphics.Point;

import java.util.ArrayList;

public abstract class PreloadBase extends ItemRenderer {
    protected int start;
    protected int end;
    protected int size;

    private static void startPreload(Point range, ArrayList<QuestionItem> items) {
        Thread thread = new Thread(new PreloadTask(range, items));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public final void setRange(int start, int end, int size) {
        this.start = start;
        this.end = end;
        this.size = size;
    }
}
