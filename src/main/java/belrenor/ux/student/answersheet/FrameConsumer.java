/*
 * Runs as a worker loop that waits for a draw permit, copies and clears the host canvas's pending
 * dirty region under its lock, then has the canvas apply the copy.
 */
package belrenor.ux.student.answersheet;

final class FrameConsumer implements Runnable {
    private DrawCanvas host;

    FrameConsumer(DrawCanvas canvasView) {
        this.host = canvasView;
    }

    private void drainBuffer() throws InterruptedException {
        do {
            this.host.drawPermit.acquire();
            // Checked after each permit, so a cleared running flag ends the loop instead of
            // applying another region.
            if (!this.host.running) {
                return;
            }
            // Copying then clearing under the lock lets writers keep adding to pendingDirty while
            // applyPacket works on tempDirty outside it.
            synchronized (this.host.pendingDirty) {
                this.host.tempDirty.set(this.host.pendingDirty);
                this.host.pendingDirty.setEmpty();
            }
            this.host.applyPacket(this.host.tempDirty);
        } while (true);
    }

    @Override
    public final void run() {
        try {
            drainBuffer();
        } catch (InterruptedException e) {
        }
    }
}
