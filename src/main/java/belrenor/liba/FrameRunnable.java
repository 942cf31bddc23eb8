/*
 * Calls the held FrameHelper's refresh; postRefresh runs it on the UI thread.
 */
package belrenor.liba;

final class FrameRunnable implements Runnable
{
    private FrameHelper frame;

    FrameRunnable(FrameHelper frame)
    {
        this.frame = frame;
    }

    @Override
    public final void run()
    {
    	this.frame.refresh();
    }
}
