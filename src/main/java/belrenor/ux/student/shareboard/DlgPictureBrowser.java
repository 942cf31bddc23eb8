/*
 * Lists the device's external-storage images in an AlertDialog and passes the file path of a
 * picked image to pictureSignal. Instances come from create, which picks a constructor by platform
 * version; both constructors inflate the list layout and make this dialog the list's item-click
 * listener. show opens the dialog and, while pictures is still null and storage is mounted, starts
 * an ImageFinder together with a PictureBrowserHandler. loadPictures runs the MediaStore queries
 * that build PictureItem rows with path, thumbnail and readable size. onItemClick rejects files
 * too large to send before passing the path on.
 */
package belrenor.ux.student.shareboard;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.network.BufferGuard;

public final class DlgPictureBrowser extends AlertDialog 
	implements AdapterView.OnItemClickListener {

	/**
	 * Carries the file path of an accepted picture as a String.
	 */
	public final belrenor.liba.Signal pictureSignal = new belrenor.liba.Signal(String.class);
	 private String selectedPath = null;
	private LayoutInflater inflater;
	private Resources resources;
	private ViewGroup contentView;
	protected ListView picListView;
	protected LinearLayout progressView;
	protected BaseAdapter adapter = null;
	/**
	 * Nothing in this class assigns it. show starts a loader only while it is null, and
	 * onItemClick indexes it by list position.
	 */
	protected List<PictureItem> pictures = null;
	
	PictureBrowserHandler handler = null;
	private static int requestCode = 1001;

	private ImageFinder loader = null;

	protected Context context ;
	
	/**
	 * The theme argument is not read; AlertDialog receives the fixed value 3 instead.
	 */
	private DlgPictureBrowser(Context context, int theme)  {
		
		super(context, 3);
		this.context = context;

		initViews();
		bindListeners();
	}

	private DlgPictureBrowser(Context context) {
		super(context);
		this.context = context;

		initViews();
		bindListeners();
	}
	
	private void initViews(){
		
		this.setTitle(context.getResources().getString(R.string.shareboard_select_pic));
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		
		// Inflated with no parent because AlertDialog.setView attaches it. The list and progress
		// views are looked up inside it before it is set.
		contentView = (ViewGroup)inflater.inflate(R.layout.shareboard_picturebrowser, null);
		picListView = (ListView)contentView.findViewById(R.id.sb_picListView);
		progressView = (LinearLayout)contentView.findViewById(R.id.sb_progress_view);
		
		this.setView(contentView);
	}
	
	private void bindListeners(){
		
		picListView.setOnItemClickListener(this);
	}

	 /**
	  * Reads the DATA column (the file path) from the first row the content resolver returns for
	  * uri, so it expects a non-null cursor with at least one row.
	  */
	 private String queryDataPath(Uri uri)
     {
         String[] mediaProjection = { MediaStore.Images.Media.DATA };  
         Cursor mediaCursor = context.getContentResolver().query(uri,   
                 mediaProjection,  
                 null, null, null);  
         int column_index = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
         mediaCursor.moveToFirst(); 
         return mediaCursor.getString(column_index);
     }

	 /**
	  * Honeycomb (API 11) and newer get the two-argument constructor; older versions use
	  * AlertDialog's default theme.
	  */
	 public static DlgPictureBrowser create(Context context){
		 
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		 {
			 return new DlgPictureBrowser(context);
		 }
		 else
		 {
			 return new DlgPictureBrowser(context, 3);
		 }
	 }
	
    /**
     * Does the same as the loading branch of show, but without the check on pictures.
     */
    private void startLoading() {
        if (isStorageMounted()){
        	Looper.getMainLooper();
        	handler = new PictureBrowserHandler(this);
            loader = new ImageFinder(this);
            loader.start();
        }
	}

	/**
	 * Only MEDIA_MOUNTED counts, so read-only media (MEDIA_MOUNTED_READ_ONLY) makes this false.
	 */
	private static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns an empty list when storage is not mounted, context is null or the image query gives
     * no cursor. Otherwise it returns one item per image, ordered by title ascending.
     */
    public final List<PictureItem> loadPictures(Context context) {
    	
        List<PictureItem> picList = new ArrayList<PictureItem>();
        if (isStorageMounted() && context != null) {
            ContentResolver cr = context.getContentResolver();
            // Column order matters: the loop below reads index 0 as _ID, 1 as SIZE and 2 as
            // DISPLAY_NAME.
            String[] projection = new String[] { MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.TITLE };
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = cr.query(uri, projection, null, null, MediaStore.Images.ImageColumns.TITLE  + " ASC");
            if (cursor != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes thumbnails without downscaling.
                options.inSampleSize = 1;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PictureItem picItem = new PictureItem(this);
                    // The _ID value lands in dateAdded. That id is then used both to build the
                    // item's content URI and as the thumbnail id.
                    picItem.dateAdded = cursor.getLong(0);
                    picItem.fileSize = cursor.getLong(1);
                    picItem.displayName = cursor.getString(2);
                    picItem.uri = Uri.withAppendedPath(uri, String.valueOf(picItem.dateAdded));
                    
             
                    String[] mediaProjection = { MediaStore.Images.Media.DATA };  
                    // A second query per image fetches its file path from the item URI, which
                    // costs one extra query for each row.
                    Cursor mediaCursor = this.context.getContentResolver().query(picItem.uri,   
                            mediaProjection,  
                            null, null, null);  
                    int column_index = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    mediaCursor.moveToFirst(); 
            
                    picItem.path = mediaCursor.getString(column_index);
                    mediaCursor.close();
                    picItem.thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr, picItem.dateAdded, MediaStore.Images.Thumbnails.MINI_KIND, options);
                    // Null display names become empty so the row shows blank text.
                    picItem.displayName = picItem.displayName == null ? "" : picItem.displayName;

                    DecimalFormat sizeFormat = new DecimalFormat("0.0");
                    // Each branch divides by the next power of 1024 and keeps one decimal. For
                    // example, 500 bytes gives 500.0B, 1536 bytes gives 1.5KB and 3,145,728 bytes
                    // gives 3.0MB.
                    if (picItem.fileSize < 1024) {
                        picItem.formattedSize = sizeFormat.format((double) picItem.fileSize) + "B";
                    } 
                    else if (picItem.fileSize < 1024 * 1024) {
                        picItem.formattedSize = sizeFormat.format((double) picItem.fileSize/1024)
                                + "KB";
                    } 
                    else if (picItem.fileSize < 1024 * 1024 * 1024) {
                        picItem.formattedSize = sizeFormat.format((double) picItem.fileSize
                                / (1024 * 1024))
                                + "MB";
                    } 
                    else {
                        picItem.formattedSize = sizeFormat.format((double) picItem.fileSize
                                / (1024 * 1024 * 1024))
                                + "GB";
                    }

                    picList.add(picItem);
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return picList;
    }
	
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
    	
		PictureItem picItem = pictures.get(position);
		    
		  // reject pictures that would not fit into the 2 MB send buffer
		  boolean overBuffer = false;
		  // The check requires that 2,097,152 is not below fileSize + 84 + 48. A 2,097,020-byte
		  // file passes exactly, and a 2,097,021-byte file shows the toast.
		  long totalSend = picItem.fileSize + 4L + 80L;
		  BufferGuard.getInstance();
		  long bufferMax = 0;
		  bufferMax = 1024 * 1024 * 2;
		  
		  if(bufferMax < totalSend + (long)(48))	 	 
			 overBuffer = true;
		
		if (overBuffer) {
			 Toast toast = Toast.makeText(context, R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
			 toast.setGravity(Gravity.CENTER, 0, 0);
			 toast.show();
			 // Returning here leaves selectedPath and the signal untouched, so the user can choose
			 // another picture.
			 return;
		 }
    	    	
		selectedPath = picItem.path;
		
        pictureSignal.a(new Object[] { selectedPath });
    }
    
    @Override
    public final void show(){
    	
    	// The dialog is shown first, so it is on screen before the background loader starts.
    	super.show();

        if(pictures == null && isStorageMounted())
        {
        	Looper.getMainLooper();
        	handler = new PictureBrowserHandler(this);
            loader = new ImageFinder(this);
            loader.start();
        }
    }
}
