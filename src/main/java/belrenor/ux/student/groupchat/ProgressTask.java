/*
 * Runs a pane slide as timed steps. doInBackground works out how many steps of the given size
 * cover the owner's currentOffset and publishes one every 10 ms on a background thread. Each
 * publish reaches onProgressUpdate on the UI thread, which hands the step array to the owner's
 * doSlide.
 */
package belrenor.ux.student.groupchat;

import android.os.AsyncTask;

final class ProgressTask extends AsyncTask
{
    private SlidePane owner;

    ProgressTask(SlidePane slidepane)
    {
        super();
        owner = slidepane;
    }

    // Publishes one step every 10 ms until the owner's current offset is covered.
    private Void runProgressLoop(Integer params[])
    {
        int i;

        // Ceiling division by the absolute step: offset 25 with step -10 leaves 5, giving 3 steps;
        // a step of 0 throws ArithmeticException.
        int j = owner.currentOffset % Math.abs(params[0].intValue());

        if(j == 0)
            i = owner.currentOffset / Math.abs(params[0].intValue());
        else
            i = owner.currentOffset / Math.abs(params[0].intValue()) + 1;
        for(int k = 0; k < i; k++)
        {
            publishProgress(params);
            try
            {
                Thread.sleep(10L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void updateProgress(Integer params[])
    {
        owner.doSlide(params);
    }

    /**
     * execute is given an Integer[] array (the step), which arrives here as is.
     */
    protected final Object doInBackground(Object params[])
    {
        Integer steps[] = (Integer[])params;
        return runProgressLoop(steps);
    }

    protected final void onProgressUpdate(Object params[])
    {
        Integer steps[] = (Integer[])params;
        updateProgress(steps);
    }
}
