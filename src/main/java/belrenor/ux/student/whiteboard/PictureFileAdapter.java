/*
 * Adapts a DlgPictureBrowser's pictures to a grid, showing one thumbnail per cell and reusing cell
 * views through PictureViewHolder tags.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import belrenor.classroom.client.R;

public class PictureFileAdapter extends BaseAdapter
{
  final DlgPictureBrowser browser;
  /**
   * A single touch listener instance is shared by every cell view this adapter creates.
   */
  private final PictureGridTouchListener mItemTouchListener;
  private LayoutInflater _inflater;
  private List<PictureItem> _files;

  public PictureFileAdapter(DlgPictureBrowser browser, Context context, List<PictureItem> files)
  {
    this.browser = browser;
    this.mItemTouchListener = new PictureGridTouchListener(browser, (byte) 0);
    this._files = files;
    this._inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    // A null list counts as empty.
    return this._files == null ? 0 : this._files.size();
  }

  public Object getItem(int position)
  {
    return this._files.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Inflates a cell and attaches the holder and touch listener only when no view is recycled. The
   * thumbnail and position are rewritten every time, since a recycled view may last have shown
   * another picture. Items come from browser.pictures while getCount uses _files, so both must be
   * the same list.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PictureViewHolder viewHolder = null;
    if (convertView == null)
    {
      viewHolder = new PictureViewHolder(this.browser);
      convertView = this._inflater.inflate(R.layout.whiteboard_imglist_item, null);
      viewHolder.thumbnail = ((ImageView)convertView.findViewById(R.id.wb_img_icon));
      convertView.setTag(viewHolder);
      convertView.setOnTouchListener(this.mItemTouchListener);
    }
    else
    {
      viewHolder = (PictureViewHolder)convertView.getTag();
    }
    PictureItem entry = this.browser.pictures.get(position);
    viewHolder.thumbnail.setImageBitmap(entry.thumbnail);
    viewHolder.position = position;
	return convertView;
  }
}
