/*
 * A grid adapter for face bitmaps, each paired with an index. getView reuses a recycled cell and
 * its tagged holder when one is given, and otherwise inflates a new cell. It then sets the bitmap
 * and records the face index under a keyed tag for later lookup. The add and clear methods change
 * the list and notify the view right away.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;

public class FaceItemAdapter extends BaseAdapter {

	private List<IndexedBitmap> m_data;
	private LayoutInflater mInflater = null;

	public FaceItemAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		m_data = new ArrayList<IndexedBitmap>();
	}

	@Override
	public int getCount() {
		return m_data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceSpanFactory image;
		if (convertView == null) {
			// This object acts as the cell's holder and is stored under the untagged slot, so a
			// recycled cell skips findViewById.
			image = new FaceSpanFactory(this, (byte) 0);
			convertView = mInflater
					.inflate(R.layout.chat_grid_face_show_item, null);
			image.imageView = (ImageView) convertView
					.findViewById(R.id.chat_image_face);
			convertView.setTag(image);
		} else {
			image = (FaceSpanFactory) convertView.getTag();
		}
		// position must be below getCount; an index outside the list throws
		// IndexOutOfBoundsException.
		image.imageView.setImageBitmap(m_data.get(position).getBitmap());
		// A keyed tag is used so that it sits beside the holder in the plain tag without replacing
		// it.
		convertView.setTag(R.id.list_item_tag_face_item_image_id,
				m_data.get(position).getIndex());
		return convertView;
	}

	public void addFace(IndexedBitmap face)
	{
		m_data.add(face);
		notifyDataSetChanged();
	}
	
	public void addFaces(List<IndexedBitmap> faces)
	{
		// Appends the given faces in their order; a null list throws NullPointerException before
		// anything is notified.
		m_data.addAll(faces);
		notifyDataSetChanged();
	}
	
	public void clearFace()
	{
		m_data.clear();
		notifyDataSetChanged();
	}
}
