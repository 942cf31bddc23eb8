/*
 * Keeps one member row's icon and name views so a recycled row can skip findViewById. Both
 * constructors ignore their arguments.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberInfoViewHolder {
	private MemberInfoViewHolder(MemberInfoItemAdapter adapter) {
	}

	MemberInfoViewHolder(MemberInfoItemAdapter adapter, byte marker) {
		this(adapter);
	}

	public ImageView icon;
	public TextView nameText;
	private ImageView statusIcon;

	private MemberInfoItemAdapter adapter;
}
