/*
 * Holds the icon and the size, name and date views for one share-file row; all start null, as the
 * constructor assigns nothing.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareFileViewHolder {
	public ImageView icon = null;
	public TextView sizeView = null;
	public TextView nameView = null;
	public TextView dateView = null;
	private ShareFileItemAdapter adapter;

	ShareFileViewHolder(ShareFileItemAdapter adapter) {
	}
}
