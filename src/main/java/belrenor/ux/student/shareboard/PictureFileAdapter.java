/*
 * Supplies PictureItem rows to the picture browser's list. Row views are recycled through a
 * PictureViewHolder stored as each view's tag.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;

public class PictureFileAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PictureItem> items;

	
	final DlgPictureBrowser browser;
	
	public PictureFileAdapter(DlgPictureBrowser browser,Context context, List items) {
		super();
		
		this.browser = browser;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getCount returns 0 before any pictures are loaded.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PictureViewHolder holder;
		// A new row inflates the item layout once and caches its four child views in the holder; a
		// recycled row reuses that holder instead of searching again.
		if (convertView == null) {

			holder = new PictureViewHolder(browser);
			convertView = inflater.inflate(R.layout.shareboard_imglist_item, null);
			{

				holder.thumbnail = (ImageView) convertView.findViewById(R.id.sb_img_icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.sb_img_name);
				holder.sizeText = (TextView) convertView.findViewById(R.id.sb_img_size);
				holder.dateText = (TextView) convertView.findViewById(R.id.sb_img_path);
			}
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (PictureViewHolder) convertView.getTag();
		}

		// Row content is read from browser.pictures, while getCount and getItem use items, so the
		// two need to hold the same entries or positions will not match.
		PictureItem item = browser.pictures.get(position);
		holder.sizeText.setText(item.formattedSize);
		holder.nameText.setText(item.displayName);
		// The sb_img_path text shows the image's file path.
		holder.dateText.setText(item.path);
		holder.thumbnail.setImageBitmap(item.thumbnail);

		return convertView;
	}
}
