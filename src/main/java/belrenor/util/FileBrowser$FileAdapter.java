package belrenor.util;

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

/**
 * _files is the owner's entries list itself. Changes made there show up after
 * notifyDataSetChanged().
 */
public class FileBrowser$FileAdapter extends BaseAdapter
{
	final FileBrowser owner;

	private LayoutInflater _inflater;
	List<FileItem> _files;

	public FileBrowser$FileAdapter(FileBrowser owner, Context context, List objects)
	{
		super();

		this.owner = owner;
		_files = objects;
		_inflater = LayoutInflater.from(context);

	}
	
	@Override
	public int getCount()
	{
		return _files.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _files.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	
		View view = convertView;
		
		final ViewHolder holder;
		if (view == null)
        {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it.
            view = _inflater.inflate(R.layout.list_file_browser_item, parent, false);
            holder = new ViewHolder(this);
            holder.nameLabel = (TextView)view.findViewById(R.id.textName);
            holder.sizeLabel = (TextView)view.findViewById(R.id.textDesc);
            holder.icon = (ImageView)view.findViewById(R.id.imgIcon);
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox);
            holder.checkBox.setTag(position); // this forms the link
    									// between checkbox and arraylist								
    									// index
            holder.dateLabel = (TextView)view.findViewById(R.id.textAccess);
            holder.container = (ViewGroup)view.findViewById(R.id.layoutLeft);
            // The row area carries its position too, so the row listener can find the matching
            // entry.
            holder.container.setTag(position);
            
            //register the listener to the checkbox
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            
            //button area
            CheckBox button = holder.checkBox;
            ViewGroup touchArea = (ViewGroup)view.findViewById(R.id.layoutCheckBox);
            
            // The surrounding checkbox area gets its own touch listener, which receives both the
            // area and the checkbox.
            touchArea.setOnTouchListener(new CheckBoxTouchListener(this,touchArea,button));
            
            touchArea = holder.container;
            touchArea.setOnTouchListener(new RowTouchListener(this,touchArea));
            
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
            holder.checkBox.setTag(position); // this restores the info.
    									// between checkbox and arraylist
    									// index
            holder.container.setTag(position);
        }
		
        FileItem entry = _files.get(position);
        holder.nameLabel.setText(entry.name);
        // Directories show a single space instead of a size.
        holder.sizeLabel.setText(entry.isDirectory ? " " : FileBrowser.formatSize(entry.size));
        holder.icon.setImageResource(entry.isDirectory 
        		? R.drawable.classroom_file_recv_dir
        				: R.drawable.classroom_file_recv_file);
        // Checked and enabled state are reapplied for every bind, so a recycled row never keeps
        // the previous entry's state.
        holder.checkBox.setChecked(entry.checked);
        holder.checkBox.setEnabled(entry.selectable);
        // INVISIBLE keeps the space reserved. The date label is visible exactly when the checkbox
        // is hidden.
        holder.checkBox.setVisibility(entry.selectable ? View.VISIBLE : View.INVISIBLE);
        holder.dateLabel.setVisibility(entry.selectable ? View.INVISIBLE : View.VISIBLE);
        
		return view;
	}
    
}
