/*
 * Builds member rows that show a name and a status icon taken from each row's map. The icon choice
 * reads "head" first, then "bonline", then "bmute", and it unboxes each one only when it reaches
 * that branch. A recycled row reuses its tagged holder, so findViewById runs only for rows it
 * inflates.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class MemberInfoItemAdapter extends ChatBaseAdapter {

	Context context = null;

	public MemberInfoItemAdapter(Context context) {
		super(context);
		this.context = context;
	}

	// -------------------------------------------------
	// 功能 : 构建成员信息列表项
	// -------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MemberInfoViewHolder holder;

		if (convertView == null) {

			holder = new MemberInfoViewHolder(this, (byte) 0);
			convertView = mInflater
					.inflate(R.layout.chat_member_info_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chat_image_view_member_info_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.chat_text_view_member_info_name);
			convertView.setTag(holder);
		} else {

			holder = (MemberInfoViewHolder) convertView.getTag();
		}

		// A missing "name" is shown by setText(null) and leaves the text empty.
		holder.nameText.setText((String) m_data.get(position).get("name"));
		// "head" must be a non-null Boolean, or unboxing throws NullPointerException. For example,
		// head=true, bonline=true, bmute=false gives the online student icon, while head=false
		// gives the teacher icon whatever the other flags are.
		boolean b1 = (Boolean) m_data.get(position).get("head");
		if (b1 == false) {
			holder.icon.setImageResource(R.drawable.chat_member_teacher);
		} else {

			// Read only when head is true, and "bmute" is read only when this is also true, so
			// offline rows may leave "bmute" out.
			boolean bPlayOnline = (Boolean) m_data.get(position).get("bonline");
			if (bPlayOnline) {
				boolean bmute = (Boolean) m_data.get(position).get("bmute");
				if (bmute) {
					holder.icon
							.setImageResource(R.drawable.chat_member_student_mute);
				} else {
					holder.icon
							.setImageResource(R.drawable.chat_member_student_online);
				}
			}
			else {
				holder.icon
						.setImageResource(R.drawable.chat_member_student_offline);
			}

		}

		return convertView;
	}
}
