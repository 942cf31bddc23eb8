/*
 * Adapts a DlgSaveFile's entries to a list, showing each as a row with an icon, name and formatted
 * size and reusing row views through FileItemViewHolder tags.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;

public class SaveFileAdapter extends BaseAdapter
{
  final DlgSaveFile dialog;
  private LayoutInflater _inflater;
  private List<FileItem> _files;

  public SaveFileAdapter(DlgSaveFile dialog, Context context, List<FileItem> files)
  {
    this.dialog = dialog;
    this._files = files;
    this._inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    // There is no null check, so the list passed in must not be null; DlgSaveFile passes its
    // fileItems, which is created when it is declared.
    return this._files.size();
  }

  public Object getItem(int position)
  {
    return this._files.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    FileItemViewHolder viewHolder = null;
    if (convertView == null)
    {
      viewHolder = new FileItemViewHolder(this.dialog);
      convertView = this._inflater.inflate(R.layout.whiteboard_filelist_item, null);
      viewHolder.icon = ((ImageView)convertView.findViewById(R.id.wb_file_icon));
      viewHolder.nameView = ((TextView)convertView.findViewById(R.id.wb_file_name));
      viewHolder.sizeView = ((TextView)convertView.findViewById(R.id.wb_file_size));
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (FileItemViewHolder)convertView.getTag();
    }
    // Rows read dialog.fileItems rather than _files; the dialog passes that same list to the
    // constructor, so positions line up with getCount.
    FileItem entry = this.dialog.fileItems.get(position);
    viewHolder.sizeView.setText(entry.sizeText);
    viewHolder.nameView.setText(entry.name);
    // The icon is set on every call because a recycled row may last have shown the other kind of
    // entry.
    int resource = R.drawable.classroom_file_recv_file;
    if (entry.directory)
    {
      resource = R.drawable.classroom_file_recv_dir;
    }
    viewHolder.icon.setImageResource(resource);
    return convertView;
  }  
}
