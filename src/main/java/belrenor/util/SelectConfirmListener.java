/*
 * Click handler for the confirm button. It gathers every checked item from the browser's adapter
 * in list order, emits that list as the single argument through listHolder, then hides the
 * browser.
 */
package belrenor.util;

import android.view.View;

import java.util.ArrayList;

final class SelectConfirmListener implements View.OnClickListener
{
	private FileBrowser browser;
	 SelectConfirmListener(FileBrowser _browser)
	 {
		browser = _browser;
	 }
	 
	 @Override
	 public final void onClick(View view)
	 {
		    ArrayList<FileItem> selected = new ArrayList<FileItem>();
		    
		    int count = browser.adapter.getCount();
		    for(int i = 0; i < count; ++i) 
		    {
		        FileItem item = ( FileItem )browser.adapter.getItem(i);
		        if (item.checked) 
		        {
		        	selected.add(item);
		        }
		    }
		    
		    // The list is emitted even when nothing is checked, in which case it is empty.
		    browser.listHolder.emit(new Object[]{ selected });
		    browser.setVisibility(View.GONE);
	 }
}
