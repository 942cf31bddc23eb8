/*
 * Runnable that paints the pressed highlight on its held view. RowTouchListener sets that view and
 * posts this task 200 ms after a press.
 */
package belrenor.util;

import android.view.View;

import belrenor.classroom.client.R;

final class PressHighlightTask implements Runnable
{
	PressHighlightTask(FileBrowser _browser)
	{
	}
    private FileBrowser browser;
    public View view;

    @Override
    public final void run()
    {
	    	// Does nothing if no view has been assigned.
	    	if(view != null)
	    	{
	    		view.setBackgroundResource(R.drawable.list_pressed_holo_light);
	    	}
    	}
}
