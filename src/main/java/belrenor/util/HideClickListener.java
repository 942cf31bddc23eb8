/*
 * Click handler that hides the file browser by setting it to GONE, which also removes it from
 * layout.
 */
package belrenor.util;

import android.view.View;

final class HideClickListener implements View.OnClickListener
{
	HideClickListener(FileBrowser browser)
	{
		this.browser = browser;
	}
	
	private FileBrowser browser;
	
	@Override
	public final void onClick(View view)
	{
		 browser.setVisibility(View.GONE);
	}
}
