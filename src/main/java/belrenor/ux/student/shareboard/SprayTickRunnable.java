/*
 * Runs on the canvas handler for each repaint tick. It sends spray points only when a graph is in
 * progress, has at least one point, and the current tool is the spray gun.
 */
package belrenor.ux.student.shareboard;

final class SprayTickRunnable implements Runnable {
	
    private CanvasRepaintTask task;
	
    SprayTickRunnable(CanvasRepaintTask target) {
		this.task = target;
	}
	
	@Override
	public final void run() {
        // Checking for null first keeps getPointCount from being called when no graph exists.
        if (task.canvas.currentGraph != null 
                && task.canvas.currentGraph.getPointCount() > 0
		        && DrawTool.DT_SPRAYGUN == task.canvas.drawType) {
			SbCanvas.sendSprayPoints(task.canvas);
		}
	}
}
