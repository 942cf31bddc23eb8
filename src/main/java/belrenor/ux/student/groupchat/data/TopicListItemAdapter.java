/*
 * Shows topics from GroupChatState.topicRows, a list this adapter shares rather than copies. Each
 * row shows an icon, a name and a member count. Its join button carries the topic id as its tag
 * and uses the click listener stored in the row map. The row view also holds keyed tags for the
 * topic id, the name and a geometry array. That array is filled at bind time and then refreshed in
 * place just before the first draw.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class TopicListItemAdapter extends ChatBaseAdapter {

	Context context = null;

	public TopicListItemAdapter(Context context) {
		super(context);
		// Only the reference is stored, so changes to topicRows appear here after flush.
		this.setData(GroupChatState.topicRows);
		this.context = context;
	}

	// -------------------------------------------------
	// 功能 : 构建主题列表项
	// -------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicViewHolder holder;
		
		if (convertView == null) {

			holder = new TopicViewHolder(this);
			convertView = mInflater.inflate(R.layout.topic_chat_topic_list_item,null);

			holder.icon = (ImageView) convertView.findViewById(R.id.topic_chat_image_view_topic_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.topic_chat_text_view_topic_name);
			holder.countView = (TextView) convertView.findViewById(R.id.topic_chat_text_view_topic_member_count);
			holder.goButton = (Button) convertView.findViewById(R.id.topic_chat_button_join_level_topic);

			convertView.setTag(holder);
		} else {

			holder = (TopicViewHolder) convertView.getTag();
		}
		
		Bitmap bmp = (Bitmap) m_data.get(position).get("topic_icon");
		holder.icon.setImageBitmap(bmp);
		// The prefix "" turns a missing name into the text "null".
		holder.titleView
				.setText("" + (String) m_data.get(position).get("topic_name"));

		// The label and count are joined with no separator, so a label "Members:" with a count of
		// 5 shows "Members:5". A null topic_count throws NullPointerException.
		holder.countView.setText(context.getResources().getString(
				R.string.frm_groupchat_topic_list_item_topic_member_num)
				+ ((Integer) m_data.get(position).get("topic_count"))
						.toString());
		
		((Integer) m_data.get(position).get("topic_id")).intValue();
		GroupChatState.getCurrentIndex();
		// The button text is cleared on every bind, so recycled rows show no leftover label.
		holder.goButton.setText("");
		
		// The tag gives the shared listener the topic id of the row that was clicked.
		holder.goButton.setTag(m_data.get(position).get("topic_id"));
		// A null entry clears any listener left over from a recycled row, and a value that is not
		// a listener throws ClassCastException.
		holder.goButton.setOnClickListener(((View.OnClickListener) m_data.get(position).get("topic_listener")));

		// Existing view ids serve only as unique tag keys here; they do not refer to those views.
		convertView.setTag(R.id.topic_chat_layout_topic_list_show,
				m_data.get(position).get("topic_id"));
		
		convertView.setTag(R.id.topic_chat_button_join_level_topic,
				(String) m_data.get(position).get("topic_name"));

		// 保存列表项的位置、尺寸和序号
		int[] location = new int[2];
		convertView.getLocationInWindow(location);
		
		// The array holds {x, y, width, height, position}, so row 3 stores 3.0f last. The tag and
		// the listener share this one array, which lets the pre-draw update reach whoever reads
		// the tag.
		final float[] values = new float[]{location[0],location[1],
				convertView.getWidth(),convertView.getHeight(),
				position};
		convertView.setTag(R.id.topic_chat_text_view_topic_member_count, values);
		final View row = convertView;
		// At bind time a freshly inflated row reports width and height 0 and a recycled row
		// carries its previous layout, so the geometry is taken again after layout, just before
		// the row is drawn.
		row.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself first so it runs only once. Each bind adds a new
				// listener.
				row.getViewTreeObserver().removeOnPreDrawListener(this);
				int[] location = new int[2];
				row.getLocationInWindow(location);
				values[0] = location[0];
				values[1] = location[1];
				values[2] = row.getWidth();
				values[3] = row.getHeight();
				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
		
		return convertView;
	}
}
