/*
 * Groups the thumbnail, name, size and date views of one picture-list row. The constructor leaves
 * them for callers to assign.
 */
package belrenor.ux.student.shareboard;

import android.widget.ImageView;
import android.widget.TextView;

final class PictureViewHolder {
    
	private DlgPictureBrowser browser;
    public ImageView thumbnail;
    public TextView  nameText;
    public TextView  sizeText;
    public TextView  dateText;
    
    PictureViewHolder(DlgPictureBrowser showFileDialog) {
    	
    }
}
