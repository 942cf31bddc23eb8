/*
 * Routes each thumbnail click to ReviewFragment.selectPreview, which makes the clicked item the
 * current preview.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener
{
	private ReviewFragment fragment;
	
	PreviewClickListener( ReviewFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick( View view )
	{
		fragment.selectPreview( view );
	}
}
