/*
 * A Runnable that calls finishDrawing on the SbCanvas it was constructed with.
 */
package belrenor.ux.student.whiteboard;

final class UpdateTask
  implements Runnable
{
    private SbCanvas canvas;

    UpdateTask(SbCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.finishDrawing();
    }
}
