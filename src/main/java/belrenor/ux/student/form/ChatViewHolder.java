/*
 * Groups the three text views of one chat row while the adapter fills them.
 */
package belrenor.ux.student.form;

import android.widget.TextView;

final class ChatViewHolder {
	private ChatHistoryAdapter adapter;
	TextView senderView;
	TextView timeView;
	TextView contentView;
	
    ChatViewHolder(ChatHistoryAdapter adapter) {
    }
}
