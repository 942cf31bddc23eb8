/*
 * Click handler that moves the file browser up one level by loading the parent of its current
 * path.
 */
package belrenor.util;

import android.view.View;

import java.io.File;

final class ParentDirClickListener implements View.OnClickListener
{
	ParentDirClickListener(FileBrowser browser)
	{
		this.browser = browser;
	}
	
	private FileBrowser browser;
	
	@Override
	public final void onClick(View view)
	{
		final File dir = new File( browser.currentPath );
   		final String parent = dir.getParent();
   		
   		// At a root such as "/", getParent returns null, so the click does nothing.
   		if(parent != null)
   		{
   			   browser.loadDirectory(parent);
   		}
	}
}
