/*
 * A Runnable that calls sendForegroundPic on the SbCanvas it was constructed with.
 */
package belrenor.ux.student.whiteboard;

final class RedrawTask
  implements Runnable
{
    private SbCanvas canvas;

    RedrawTask(SbCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.sendForegroundPic();
    }
}
