package belrenor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

import belrenor.classroom.client.R;

/**
 * Backs the thumbnail grid. Each cell shows the path at its position in list.
 */
public class DlgNativePictureBrowse$ImageShowAdapter extends BaseAdapter
{
  final DlgNativePictureBrowse owner;

  Point mPoint = new Point(0, 0);
  //  用来导入布局 
  protected LayoutInflater mInflater; 
  
  private List<String> list;
  GridView mGridView;
  public DlgNativePictureBrowse$ImageShowAdapter(DlgNativePictureBrowse owner, Context context, List<String> list,GridView gridView) 
  { 
	  this.owner = owner;
	  this.list = list;
	  this.mGridView = gridView;
     mInflater = LayoutInflater.from(context); 
  } 
    

  @Override
  public int getCount() 
  {
	  return list.size();
  } 

  @Override
  public Object getItem(int position) 
  { 
	  return list.get(position);
  } 

  @Override
  public long getItemId(int position)
  { 
	  return position; 
  } 
  
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) 
  { 
	  final String path = list.get(position); 
	  final ImageViewHolder itemHolder;

	  if (convertView == null) 
	  { 
		  //根据自定义的Item布局加载布局 
		  convertView = mInflater.inflate(R.layout.dlg_native_image_browse_item, null);  
		  itemHolder = new ImageViewHolder(this);
		  itemHolder.thumbnail = (ThumbnailImageView) convertView.findViewById(R.id.native_pic_item);
		  itemHolder.thumbnail.setSizeListener(new NetAddressUtil(this));
		  convertView.setTag(itemHolder);
	  } 
	  else
	  {
		  // A recycled cell first gets the placeholder so the previous path's picture is not left
		  // showing.
		  itemHolder = (ImageViewHolder) convertView.getTag();
		  itemHolder.thumbnail.setImageResource(R.drawable.default_image_bk);
	  } 

	  // The thumbnail's tag always holds the path it currently displays, overwriting a recycled
	  // cell's old path.
	  itemHolder.thumbnail.setTag(path); 

	  //加载Bitmap
	  
		Bitmap bm = owner.thumbnailLoader.loadBitmapAsync(path,mPoint,new VersionHelper(this));
		// A null result means no bitmap is available yet, so the placeholder is shown in its
		// place.
		if (null != bm)
		{
			itemHolder.thumbnail.setImageBitmap(bm);
		}
		else
		{
			itemHolder.thumbnail.setImageResource(R.drawable.default_image_bk);
		}

	  return convertView; 
  } 
}
