/*
 * Receives bitmaps from the asynchronous thumbnail loader and puts each into the matching
 * ReviewFragment item. The item is found by its path tag. A removed item, or a null bitmap, leaves
 * the view as it is.
 */
package belrenor.cloud.ux.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.disk.ThumbnailLoadListener;

final class ThumbnailCallback implements ThumbnailLoadListener
{
	private ReviewFragment fragment;
	
	ThumbnailCallback( ReviewFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onThumbnailLoaded( Bitmap b, String path )
	{
		// The path must equal the FileInfo.Path that createThumbnailView set as the item's tag.
		ViewGroup viewGroup = (ViewGroup) fragment.imageList.findViewWithTag( path );
		if ( viewGroup == null )
		{
			return;
		}
		ImageView image = (ImageView) viewGroup.findViewById( R.id.image );
		Log.v( "ccc", "线程加载缩略图positon:" + image.getTag() );
		if ( b != null && image != null )
		{
			//图片判空
			image.setImageBitmap( b );
		}
	}
}
