/*
 * Groups the icon, name and size views of one file-list row. Neither constructor fills them, so
 * callers assign them.
 */
package belrenor.ux.student.shareboard;

import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
    
	private DlgSaveFile dialog;
    public ImageView icon;
    public TextView  nameText;
    public TextView  sizeText;
    
    protected FileViewHolder(DlgSaveFile saveFileDialog) {
    	
    }
    
    public FileViewHolder() {
    	
    }
}
