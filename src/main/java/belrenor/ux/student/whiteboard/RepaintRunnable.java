/*
 * Posted by RepaintTask; it advances the spray through sprayTick only when a tool exists, its
 * count is positive, and the draw type is DT_SPRAYGUN.
 */
package belrenor.ux.student.whiteboard;

final class RepaintRunnable implements Runnable {
    RepaintRunnable(RepaintTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.canvas.tool != null && task.canvas.tool.getCount() > 0 && DrawToolType.DT_SPRAYGUN == task.canvas.drawType) {
            SbCanvas.sprayTick(task.canvas);
        }
    }

    private RepaintTask task;
}
