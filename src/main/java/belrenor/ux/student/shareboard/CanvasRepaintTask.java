/*
 * A TimerTask that, on each timer run, posts a SprayTickRunnable to the canvas handler so that the
 * spray work runs on that handler's thread.
 */
package belrenor.ux.student.shareboard;

import java.util.TimerTask;

final class CanvasRepaintTask extends TimerTask {

    final SbCanvas canvas;

	CanvasRepaintTask(SbCanvas owner) {
		this.canvas = owner;
	}

    @Override
    public final void run() {
    	canvas.handler.post(new SprayTickRunnable(this));
    }
}
