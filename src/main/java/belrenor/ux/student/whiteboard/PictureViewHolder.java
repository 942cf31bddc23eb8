/*
 * Holds a grid cell's thumbnail view and its index into the browser's pictures list.
 */
package belrenor.ux.student.whiteboard;

import android.widget.ImageView;

final class PictureViewHolder {

	PictureViewHolder(DlgPictureBrowser browser) {
		this.browser = browser;
	}
	public int position;
	public ImageView thumbnail;
	
	private DlgPictureBrowser browser;
}
