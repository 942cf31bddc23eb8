/*
 * Runs a background redraw loop for an SbCanvas. Each permit acquired from drawSemaphore wakes it
 * once: it snapshots pendingRect into tempRect, empties pendingRect, then calls redrawRect on the
 * snapshot. It exits when it wakes to find running false, or when it is interrupted.
 */
package belrenor.ux.student.whiteboard;

final class RenderWorker implements Runnable {
    RenderWorker(SbCanvas canvas) {
        this.canvas = canvas;
    }

    private void processFrames() throws InterruptedException {
        while (true) {
            this.canvas.drawSemaphore.acquire();

            if (!this.canvas.running) {
                return;
            }

            // Only the copy and clear happen under the pendingRect lock, so redrawRect runs
            // without holding it.
            synchronized (this.canvas.pendingRect) {
                this.canvas.tempRect.set(this.canvas.pendingRect);
                this.canvas.pendingRect.setEmpty();
            }

            this.canvas.redrawRect(this.canvas.tempRect);
        }
    }

    @Override
    public final void run() {
        try {
            while (true) {
                this.canvas.drawSemaphore.acquire();

                // running is checked only after a wake-up, so stopping takes both clearing it and
                // releasing a permit.
                if (!this.canvas.running) {
                    return;
                }

                synchronized (this.canvas.pendingRect) {
                    this.canvas.tempRect.set(this.canvas.pendingRect);
                    this.canvas.pendingRect.setEmpty();
                }

                this.canvas.redrawRect(this.canvas.tempRect);
            }
        } catch (InterruptedException ignored) {
        }
    }

    private SbCanvas canvas;
}
