/*
 * Holds the icon, title and count views, go button and badge for one topic grid cell; the
 * constructor assigns nothing, so all start null.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder {
	public ImageView icon = null;
	public TextView titleView = null;
	public TextView countView = null;
	public Button goButton = null;
	private ImageView badge = null;
	private TopicListItemAdapter adapter;

	TopicViewHolder(TopicListItemAdapter adapter) {
	}
}
