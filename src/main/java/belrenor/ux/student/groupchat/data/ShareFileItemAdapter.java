/*
 * Builds shared-file rows from row maps that hold "file_name", "file_size" and "file_path" as
 * Strings. A recycled row reuses its tagged holder. On every bind the icon is hidden, the three
 * strings are written, and the path is stored again under a keyed tag so code holding only the row
 * view can read it.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class ShareFileItemAdapter extends ChatBaseAdapter {

	Context context = null;

	public ShareFileItemAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShareFileViewHolder holder;

		if (convertView == null) {

			// The holder gets the adapter. Its fields are filled in here once and reused while the
			// row is recycled.
			holder = new ShareFileViewHolder(this);
			convertView = mInflater.inflate(R.layout.chat_share_file_info_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.chat_image_view_sharefile_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.chat_text_view_sharefile_name);
			holder.sizeView = (TextView) convertView.findViewById(R.id.chat_text_view_sharefile_size);
			// dateView shows file_path, not a date.
			holder.dateView = (TextView) convertView.findViewById(R.id.chat_text_view_sharefile_path);

			convertView.setTag(holder);
		} else {

			holder = (ShareFileViewHolder) convertView.getTag();
		}

		// The icon is hidden on every bind, so no row shows it, recycled or new.
		holder.icon.setVisibility(View.GONE);
		holder.nameView.setText((String) m_data.get(position).get("file_name"));
		holder.sizeView.setText((String) m_data.get(position).get("file_size"));
		holder.dateView.setText((String) m_data.get(position).get("file_path"));

		// A value that is not a String throws ClassCastException, and a missing path stores a null
		// tag.
		convertView.setTag(R.id.list_item_tag_share_file_path, (String) m_data.get(position).get("file_path"));

		return convertView;
	}
}
