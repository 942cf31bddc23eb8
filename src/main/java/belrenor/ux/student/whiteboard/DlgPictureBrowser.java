/*
 * Shows a dialog that lists the device's images from the media store in a grid and reports the
 * file path of the picked image. The constructors inflate the layout. show starts an
 * ImageSearchTask together with a PictureLoadHandler while pictures is null and external storage
 * is mounted. queryPictures builds the PictureItem list from a media store query. onItemClick
 * rejects a picture too large for the buffer with a toast; otherwise it stores the picture's path
 * in selectedPath and passes that path to selectedSubject.
 */
package belrenor.ux.student.whiteboard;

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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.network.BufferGuard;

public final class DlgPictureBrowser extends AlertDialog implements
		AdapterView.OnItemClickListener {

	private static int reservedId = 1001;
	protected GridView gridView;
	protected LinearLayout progressView;
	private LayoutInflater inflater;
	private ViewGroup contentView;
	private Resources resources;
	public final belrenor.liba.Signal selectedSubject = new belrenor.liba.Signal(String.class);
	public final belrenor.liba.Signal noArgSubject = new belrenor.liba.Signal(new Class[0]);
	/**
	 * Path of the last accepted picture; it stays null until a pick passes the size check.
	 */
	protected String selectedPath = null;
	protected PictureFileAdapter adapter = null;
	/**
	 * Read by position in onItemClick and in PictureFileAdapter; while it is null, each show
	 * starts a new search.
	 */
	protected List<PictureItem> pictures = null;
	PictureLoadHandler loadHandler = null;
	private ImageSearchTask loader = null;
	protected Context context;

	private DlgPictureBrowser(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private DlgPictureBrowser(Context context, int theme) {
		// The theme argument is not used; the superclass always receives 3.
		super(context, 3);
		this.context = context;
		initViews();
	}

	/**
	 * Resolves a content URI to a file path by reading the _data column of the first row; the
	 * finally block closes the cursor even when getColumnIndexOrThrow throws.
	 */
	private String getPathFromUri(Uri uri) {
		String[] projection = { "_data" };
		Cursor cursor = this.context.getContentResolver().query(uri,
				projection, null, null, null);
		try {
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		} finally {
			cursor.close();
		}
	}

	private void initViews() {
		setTitle(this.context.getResources().getString(
				R.string.shareboard_select_pic));
		this.inflater = LayoutInflater.from(this.context);
		this.context.getResources();
		this.contentView = (ViewGroup) this.inflater.inflate(
				R.layout.whiteboard_picturebrowser, null);
		this.gridView = (GridView) this.contentView
				.findViewById(R.id.wb_picListView);
		this.progressView = (LinearLayout) this.contentView
				.findViewById(R.id.wb_progress_view);
		setView(this.contentView);
	}

	/**
	 * Devices below API level 11 get the constructor without a theme.
	 */
	private static DlgPictureBrowser create(Context context) {
		if (Build.VERSION.SDK_INT < 11) {
			return new DlgPictureBrowser(context);
		}
		return new DlgPictureBrowser(context, 3);
	}

	private static void clearState() {
	}

	private void loadPictures() {
		if (isSdCardMounted()) {
			Looper.getMainLooper();
			this.loadHandler = new PictureLoadHandler(this);
			this.loader = new ImageSearchTask(this);
			this.loader.start();
		}
	}

	private static boolean isSdCardMounted() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only when external
		// storage is mounted with read and write access.
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * Returns an empty list, never null, when storage is not mounted, context is null or the query
	 * returns no cursor; rows come sorted by title.
	 */
	public final List<PictureItem> queryPictures(Context context) {
		List<PictureItem> list = new ArrayList<PictureItem>();
		if (isSdCardMounted() && context != null) {
			ContentResolver resolver = context.getContentResolver();
			String[] projection = { "_id", "_size", "_display_name", "title" };
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			Cursor cursor = resolver.query(uri, projection, null, null,
					"title ASC");
			if (cursor != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					PictureItem item = new PictureItem(this);
					// The _id column goes into timestamp, which is then used both as the suffix of
					// the item's content URI and as the id for fetching its thumbnail.
					item.timestamp = cursor.getLong(0);
					item.size = cursor.getLong(1);
					item.name = cursor.getString(2);
					item.uri = Uri.withAppendedPath(uri,
							String.valueOf(item.timestamp));
					item.path = getPathFromUri(item.uri);
					// The options set inSampleSize to 1, so the thumbnail is decoded without
					// downsampling.
					item.thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
							resolver, item.timestamp, 1, options);
					// A null display name becomes an empty string.
					item.name = item.name == null ? ""
							: item.name;
					DecimalFormat df = new DecimalFormat("0.0");
					String sizeText;
					if (item.size < 1024L)
						sizeText = df.format((double) item.size) + "B";
					else if (item.size < 1048576L)
						sizeText = df.format(item.size / 1024.0) + "KB";
					else if (item.size < 1073741824L)
						sizeText = df.format(item.size / 1048576.0) + "MB";
					else
						sizeText = df.format(item.size / 1073741824.0) + "GB";
					list.add(item);
					cursor.moveToNext();
				}
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PictureItem item = this.pictures.get(position);
		// The file size gets 84 bytes added here and 48 more in the check, so a picture is
		// accepted only up to 2097152 - 132 = 2097020 bytes; one of 2097021 bytes gives 2097153
		// and is rejected with a centered toast.
		long requiredSize = item.size + 4L + 80L;
		BufferGuard.getInstance();
		// the picture plus its packet overhead has to fit into the 2 MB buffer
		if (2097152L < requiredSize + 48L) {
			Toast toast = Toast.makeText(this.context,
					R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			this.selectedPath = item.path;
			this.selectedSubject.a(new Object[] { this.selectedPath });
		}
	}

	@Override
	public final void show() {
		super.show();
		// Loading starts only while pictures is null, so once a list is set it is reused on later
		// shows.
		if (this.pictures == null && isSdCardMounted()) {
			Looper.getMainLooper();
			this.loadHandler = new PictureLoadHandler(this);
			this.loader = new ImageSearchTask(this);
			this.loader.start();
		}
	}
}
