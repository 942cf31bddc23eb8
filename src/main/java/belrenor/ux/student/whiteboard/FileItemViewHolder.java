/*
 * Groups the icon, name and size views of one DlgSaveFile list row in public fields.
 */
package belrenor.ux.student.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileItemViewHolder {

	protected FileItemViewHolder(DlgSaveFile file) {
		super();
		this.parent = file;
	}
	public ImageView icon;
	public TextView nameView;
	public TextView sizeView;
	
	private DlgSaveFile parent;
}
