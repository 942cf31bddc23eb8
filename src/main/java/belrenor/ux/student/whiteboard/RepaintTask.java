/*
 * Timer task that wraps each tick in a RepaintRunnable posted to canvas.handler, so the spray step
 * runs on that handler's thread, not the timer's.
 */
package belrenor.ux.student.whiteboard;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    RepaintTask(SbCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public final void run() {
        this.canvas.handler.post(new RepaintRunnable(this));
    }

    final SbCanvas canvas;
}
