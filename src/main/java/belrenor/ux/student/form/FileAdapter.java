/*
 * A list adapter that draws FileItems from the browser's shared list into row views, recycling
 * rows through a ViewHolder kept in the view's tag. Each row's check box and left container carry
 * the row position as their tag. FileCheckListener and ItemTouchListener read that tag to find the
 * item. The checked, enabled and visible states are set on every bind, so a recycled row never
 * keeps a previous item's state.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;

public class FileAdapter extends BaseAdapter {
	/**
	 * The same list instance the browser fills. Changes from browse appear after
	 * notifyDataSetChanged.
	 */
	List<FileItem> _files;
	final DlgWksFileBrowser browser;
	private LayoutInflater _inflater;
	
	public FileAdapter(DlgWksFileBrowser dlgWksFileBrowser, Context context,List l) {
		browser = dlgWksFileBrowser;
		_files = l;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _files.size();
	}
	
	@Override
	public Object getItem(int position) {
		return _files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because items have no stable identifier.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder viewHolder;
		// Listeners are attached only when a row is first inflated. They locate their item through
		// the tags, so a reused row needs only its tags refreshed.
		if (view == null) {
			view = _inflater.inflate(R.layout.list_file_browser_item, group, false);
			viewHolder = new ViewHolder(this);
			viewHolder.nameView = (TextView) view.findViewById(R.id.textName);
			viewHolder.descView = (TextView) view.findViewById(R.id.textDesc);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			viewHolder.checkBox.setTag(Integer.valueOf(position));
			viewHolder.accessView = (TextView) view.findViewById(R.id.textAccess);
			viewHolder.container = (ViewGroup) view.findViewById(R.id.layoutLeft);
			viewHolder.container.setTag(Integer.valueOf(position));
			viewHolder.checkBox.setOnClickListener(new FileCheckListener(this));
			final CheckBox checkBox = viewHolder.checkBox;
			ViewGroup viewGroup2 = (ViewGroup) view.findViewById(R.id.layoutCheckBox);
			// Touches anywhere in the check box area are scaled onto the box itself.
			viewGroup2.setOnTouchListener(new CheckBoxTouchListener(this, viewGroup2, checkBox));
			ViewGroup viewGroup3 = viewHolder.container;
			viewGroup3.setOnTouchListener(new ItemTouchListener(this, viewGroup3));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
			// A recycled row now shows a different position, so the tags must be updated before
			// any listener reads them.
			viewHolder.checkBox.setTag(Integer.valueOf(position));
			viewHolder.container.setTag(Integer.valueOf(position));
		}
		FileItem fileItem = _files.get(position);
		viewHolder.nameView.setText(fileItem.name);
		// Folders get a blank description; files get their size, so 2048 bytes shows as "2.00 K".
		viewHolder.descView.setText(fileItem.isDirectory ? " " : DlgWksFileBrowser.formatSize(fileItem.size));
		viewHolder.iconView.setImageResource(fileItem.isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file);
		viewHolder.checkBox.setChecked(fileItem.checked);
		// Only readable files can be checked. Folders and unreadable files hide the box but keep
		// its space, and unreadable items show the access label instead.
		viewHolder.checkBox.setEnabled(fileItem.readable && !fileItem.isDirectory);
		viewHolder.checkBox.setVisibility((fileItem.readable && !fileItem.isDirectory) ? View.VISIBLE : View.INVISIBLE);
		viewHolder.accessView.setVisibility(fileItem.readable ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

}
