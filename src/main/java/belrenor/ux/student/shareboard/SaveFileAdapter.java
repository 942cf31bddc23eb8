/*
 * Supplies the save dialog's FileItem list to a list view. Row views are recycled through a
 * FileViewHolder kept in each view's tag, and each row gets a folder or file icon.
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

public class SaveFileAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FileItem> items;

	
	final DlgSaveFile saveDialog;
	
	public SaveFileAdapter(DlgSaveFile saveDialog,
			Context context, List items) {
		super();
		
		this.saveDialog = saveDialog;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Unlike PictureFileAdapter, this does not handle a null list. DlgSaveFile passes its
		// files list, which starts as an empty ArrayList.
		return items.size();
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

		FileViewHolder holder;
		if (convertView == null) {

			holder = new FileViewHolder(saveDialog);
			convertView = inflater.inflate(R.layout.shareboard_filelist_item, null);
			{
				
				holder.icon = (ImageView) convertView.findViewById(R.id.sb_file_icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.sb_file_name);
				holder.sizeText = (TextView) convertView.findViewById(R.id.sb_file_size);
			}
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (FileViewHolder) convertView.getTag();
		}

		// Reads from saveDialog.files, the same list DlgSaveFile passes in as items, so the count
		// and the rows agree.
		FileItem item = saveDialog.files.get(position);
		holder.sizeText.setText(item.sizeText);
		holder.nameText.setText(item.name);
		// Directories get the folder drawable, and everything else gets the file drawable.
		holder.icon.setImageResource(item.isDirectory ?
				R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file);
		return convertView;
	}
}
