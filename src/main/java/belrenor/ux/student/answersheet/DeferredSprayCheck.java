/*
 * Runs on the canvas's UI handler and sends spray points only when the spray gun is active and the
 * current tool holds at least one point.
 */
package belrenor.ux.student.answersheet;

import belrenor.ux.student.whiteboard.DrawToolType;

final class DeferredSprayCheck
  implements Runnable
{
  private ControllerPollTask task;

  DeferredSprayCheck(ControllerPollTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    if ((this.task.owner.currentTool == null) || (this.task.owner.currentTool.getCount() <= 0) || (DrawToolType.DT_SPRAYGUN != this.task.owner.drawTool))
      return;
    DrawCanvas.sendSprayPointsFor(this.task.owner);
  }
}
