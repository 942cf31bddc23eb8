/*
 * Shows an AlertDialog holding an auto-fit GridView of picture thumbnails from external storage.
 * create() picks a constructor by platform level, and both of the constructors it uses run init()
 * to build the grid and size the dialog to the screen. showAndLoad() checks that external storage
 * is mounted, starts a StorageScanTask on a new thread, then shows the dialog. ImageShowAdapter
 * binds each path to a recycled item view and asks the dialog's shared BitmapLoader for its
 * thumbnail, falling back to a placeholder drawable.
 */
package belrenor.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;

public final class DlgNativePictureBrowse extends AlertDialog
{
	/**
	 * Not assigned anywhere in this class; the grid's adapter must be supplied from outside it.
	 */
	DlgNativePictureBrowse.ImageShowAdapter adapter;
	Handler handler = new BrowseHandler(this);
	ArrayList<String> imagePaths = null;
	GridView gridView = null;
	/**
	 * Created in init() with this dialog as owner and shared by every adapter row through
	 * owner.thumbnailLoader.
	 */
	BitmapLoader thumbnailLoader = null;
	public belrenor.liba.Signal typeHolder = new belrenor.liba.Signal(String.class);
	Context context;
	private LinearLayout layout;
	private int requestCount;

	/**
	 * Used below API level 11; sets context before init(), because init() builds its views from
	 * it.
	 */
	private DlgNativePictureBrowse(Context browseContext)
	{
		super(browseContext);
		this.context = browseContext;
		init();
	}

	/**
	 * Does not set context or call init(), so a dialog built this way has no grid or title.
	 */
	private DlgNativePictureBrowse(Context context, boolean cancelable,
			OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);		
	}

	/**
	 * Passes theme id 3 to AlertDialog whatever theme2 holds, then runs the same init() as the
	 * one-argument constructor.
	 */
	private DlgNativePictureBrowse(Context browseContext, int theme2)
	{
		super(browseContext,3);
		this.context = browseContext;
		init();
	}
	/**
	 * Both branches return a fully initialised dialog; only the AlertDialog constructor differs.
	 */
	public static DlgNativePictureBrowse create(Context context)
	{
		final DlgNativePictureBrowse versDlg;
		if (Build.VERSION.SDK_INT < 11)
		{
			versDlg = new DlgNativePictureBrowse(context);
		}
		else
		{
			versDlg = new DlgNativePictureBrowse(context, 3);
		}
		return versDlg;

	}

	/**
	 * Display.getSize needs a newer API level than the app's minimum, hence the suppressed lint
	 * check.
	 */
	@SuppressLint("NewApi")
	private void init()
	{
		this.setTitle(R.string.shareboard_select_pic);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		this.thumbnailLoader = new BitmapLoader(this);

		this.gridView = new GridView(this.context);
		this.gridView.setPadding(5, 5, 5, 5);
		this.gridView.setStretchMode(GridView.STRETCH_SPACING);
		this.gridView.setVerticalSpacing(5);
		this.gridView.setHorizontalSpacing(5);
		this.gridView.setNumColumns(GridView.AUTO_FIT);
		// Column width is 168dp in pixels; at density 2.0 that is 336 px, and AUTO_FIT fits as
		// many columns as the width allows.
		this.gridView.setColumnWidth((int) ( 168 * this.context.getResources().getDisplayMetrics().density));
		this.gridView.setSelector(R.drawable.list_selector);
		this.gridView.setOnItemClickListener(new ItemClickListener(this));
		
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	 	
		Point outSize = new Point();
		display.getSize(outSize);
    	// Swaps the sides so x is always the longer one, giving landscape-shaped minimums even in
    	// portrait; a 1080x1920 screen yields min width 1920 and min height 1080.
    	if(outSize.x < outSize.y)
    	{
    		int itemp = outSize.x;
    		outSize.x = outSize.y;
    		outSize.y = itemp;
    	}
		
		layout = new LinearLayout(this.context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setMinimumWidth(outSize.x);
		layout.setMinimumHeight(outSize.y);
		layout.addView(gridView);
		this.setView(layout);

	}
	
	/**
	 * Same check and scan as the first half of showAndLoad(), without showing the dialog.
	 */
	private void loadPictures()
	{
		String externalState = Environment.getExternalStorageState();
		if (!externalState.equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(this.context, "\u6682\u65e0\u5916\u90e8\u5b58\u50a8",
					Toast.LENGTH_SHORT).show();		
		}
		else
		{
			new Thread(new StorageScanTask(this)).start();
		}
	}

	/**
	 * The dialog is shown even when storage is not mounted, in which case only the toast appears
	 * and no scan starts.
	 */
	public final void showAndLoad()
	{
		// load pictures and show
		String externalState = Environment.getExternalStorageState();
		if (!externalState.equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(this.context, "\u6682\u65e0\u5916\u90e8\u5b58\u50a8",
					Toast.LENGTH_SHORT).show();		
		}
		else
		{
			// The scan runs off the UI thread, so show() returns before any paths are found.
			new Thread(new StorageScanTask(this)).start();
		}
		this.show();
	}

    /**
     * Binds image paths to grid cells; owner gives access to the dialog's thumbnail loader.
     */
    public static class ImageShowAdapter extends BaseAdapter
    {
      final DlgNativePictureBrowse owner;

      /**
       * One Point shared by every loadBitmapAsync call, starting at (0, 0).
       */
      Point mPoint = new Point(0, 0);
      //  用来导入布局 
      protected LayoutInflater mInflater; 
  
      private List<String> list;
      GridView mGridView;
      public ImageShowAdapter(DlgNativePictureBrowse owner, Context context, List<String> list,GridView gridView) 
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
    	  // Throws IndexOutOfBoundsException if the list shrank since getCount() was read.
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
    		  itemHolder = (ImageViewHolder) convertView.getTag();
    		  // A recycled cell is reset to the placeholder first so the previous path's image is
    		  // not left showing.
    		  itemHolder.thumbnail.setImageResource(R.drawable.default_image_bk);
    	  } 

    	  // The view's tag is changed to the path it now displays each time it is bound.
    	  itemHolder.thumbnail.setTag(path); 

    	  //加载Bitmap
	  
    		Bitmap bm = owner.thumbnailLoader.loadBitmapAsync(path,mPoint,new VersionHelper(this));
    		// A null result means no bitmap was ready yet; the placeholder stays until the view is
    		// drawn again.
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
}
