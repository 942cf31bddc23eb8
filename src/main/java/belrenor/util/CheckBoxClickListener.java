/*
 * Click handler for row checkboxes. It copies the box's state into the FileItem at the position
 * stored in the box's tag. It then enables the browser's done button only while at least one item
 * in the adapter's list is checked.
 */
package belrenor.util;

import android.view.View;
import android.widget.CheckBox;

import java.util.Iterator;

final class CheckBoxClickListener implements View.OnClickListener
{
	private FileBrowser.FileAdapter adapter;
	
	CheckBoxClickListener(FileBrowser.FileAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view)
	{
		if( view instanceof CheckBox)
		{
			CheckBox checkBox = (CheckBox)view;
			// The tag must be the Integer row index set when the row was bound; anything else
			// throws ClassCastException.
			int pos = ( Integer )checkBox.getTag();
			
			FileItem item = adapter._files.get( pos );
            if( item != null )
               item.checked = checkBox.isChecked();
            
            // The scan stops at the first checked item; an empty list leaves the button disabled.
            boolean hasChecked = false;
    	    	Iterator<FileItem> it = adapter._files.iterator();
    	    	
       		while(it.hasNext())
    	    { 
    	    	FileItem iter = it.next();
    	    	if( iter.checked ) 
    	    	{
    	    		hasChecked = true;
    	    		break;
    	    	}
       		}
       		
       		if( hasChecked )
       		{
       			adapter.browser.doneButton.setEnabled(true);
       		}
       		else
       		{
       			adapter.browser.doneButton.setEnabled(false);
       		}

		}
	}
}
