/*
 * Runnable that paints the pressed drawable of a FileListView onto the view held in its public
 * field. Callers set that field before posting it.
 */
package belrenor.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

final class BackgroundUpdater implements Runnable
{
	BackgroundUpdater(FileListView list)
	{
		this.listView = list;
	}
	
	private FileListView listView;
    
    public View view;

    @SuppressLint("NewApi") @Override
    public final void run()
    {
    	if(this.view != null)
    	{
    		// setBackground exists only from API 16, so older releases fall back to the deprecated
    		// setBackgroundDrawable.
    		if( Build.VERSION.SDK_INT >= 16 )
        {
        		this.view.setBackground( listView.pressedDrawable );
        }
        else
        {
        		this.view.setBackgroundDrawable( listView.pressedDrawable);
        }
    	}
    	
    }
}
