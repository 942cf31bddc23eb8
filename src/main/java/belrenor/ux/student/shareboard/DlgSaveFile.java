/*
 * Asks for a file name and an image format (.png or .jpeg) and shows the entries of the current
 * directory. create picks a constructor by platform version, and both constructors run initDialog.
 * initDialog inflates the layout, builds the format chooser behind fileTypeButton and installs
 * Save and Cancel buttons. Callers set the directory with setPath, then open the dialog through
 * showWithName, which lists that directory into files, the list SaveFileAdapter reads. saveSignal
 * is declared for String values.
 */
package belrenor.ux.student.shareboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;
import belrenor.ux.student.form.ViewHolder;

public final class DlgSaveFile extends AlertDialog {
		
	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	private ViewGroup contentView;
	EditText fileNameEdit;
	private TextView pathView;
	StyleButton fileTypeButton;
	/**
	 * Single-choice list built from fileTypes; a selection goes to FileTypeSelectListener.
	 */
	AlertDialog fileTypeDialog;
	
	private BaseAdapter adapter = null;
	/**
	 * Shared with SaveFileAdapter, which reads its rows from it. It is only cleared and refilled
	 * in place and never replaced, so the adapter keeps seeing the same list.
	 */
	protected List<FileItem> files = new ArrayList<FileItem>();
	
	CharSequence[] fileTypes;
	/**
	 * Index into fileTypes, where 0 means .png; it decides which item is checked when the chooser
	 * is built.
	 */
	int selectedTypeIndex = 0;
	
	/**
	 * Directory whose listing is shown; null until setPath or a successful listing sets it.
	 */
	protected String currentPath = null;
	
	public final belrenor.liba.Signal saveSignal = new belrenor.liba.Signal(String.class);

	/**
	 * The theme argument is not read; AlertDialog receives the fixed value 3 instead.
	 */
	private DlgSaveFile(Context context, int theme) {
		
		super(context, 3);
		initDialog(context);
	}
	
	private DlgSaveFile(Context context) 
	{
		super(context);
		initDialog(context);
	}
	
	public static DlgSaveFile create(Context context){
		 
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		 {
			 return new DlgSaveFile(context);
		 }
		 else
		 {
			 return new DlgSaveFile(context, 3);
		 }
	 }
	
	/**
	 * Repeats the view lookups and adapter creation that initDialog does.
	 */
	private void initViews(){
		
		fileNameEdit = (EditText)contentView.findViewById(R.id.sb_edit_file_name);
		fileTypeButton = (StyleButton)contentView.findViewById(R.id.sb_btn_file_types);
		pathView = (TextView)contentView.findViewById(R.id.sb_file_save_path);
		adapter = new SaveFileAdapter(this, context,files);
	}
	
	/**
	 * Repeats the format chooser and button setup that initDialog does; it needs fileTypeButton
	 * and resources already set.
	 */
	private void setupFileTypes(){

		fileTypes = new CharSequence[2];
		fileTypes[0] = ".png";
		fileTypes[1] = ".jpeg";
		AlertDialog.Builder builder = ViewHolder.createBuilder(this.getContext());
		builder.setSingleChoiceItems(fileTypes, selectedTypeIndex, new FileTypeSelectListener(this));
		fileTypeDialog = builder.create();
		fileTypeButton.setAlertDialog(fileTypeDialog);
		fileTypeButton.setText(fileTypes[selectedTypeIndex]);
		fileTypeButton.setOnClickListener(new ShowDialogListener(this));
		
		this.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.shareboard_save), new SaveConfirmListener(this));

		this.setButton(AlertDialog.BUTTON_NEGATIVE,
				(CharSequence)resources.getString(R.string.btn_cancel),(DialogInterface.OnClickListener)null);
	}

	/**
	 * Order matters here: resources must be set before the title and button labels, and the view
	 * must be inflated before the lookups that follow.
	 */
	private void initDialog(Context context){
		
		this.context = context;
		resources = context.getResources();
		this.setTitle(resources.getString(R.string.shareboard_savedlg));		
		inflater = LayoutInflater.from(this.context);
		
		contentView = (ViewGroup) inflater.inflate(R.layout.shareboard_dlg_save, null);
		this.setView(contentView);
		
		fileNameEdit = (EditText)contentView.findViewById(R.id.sb_edit_file_name);
		fileTypeButton = (StyleButton)contentView.findViewById(R.id.sb_btn_file_types);
		pathView = (TextView)contentView.findViewById(R.id.sb_file_save_path);
		adapter = new SaveFileAdapter(this, this.context,files);
		
		fileTypes = new CharSequence[2];
		fileTypes[0] = ".png";
		fileTypes[1] = ".jpeg";
		AlertDialog.Builder builder = ViewHolder.createBuilder(this.getContext());
		// The chooser's checked item is fixed at build time from selectedTypeIndex, which is 0 at
		// this point.
		builder.setSingleChoiceItems(fileTypes, selectedTypeIndex, new FileTypeSelectListener(this));
		fileTypeDialog = builder.create();
		fileTypeButton.setAlertDialog(fileTypeDialog);
		fileTypeButton.setText(fileTypes[selectedTypeIndex]);
		fileTypeButton.setOnClickListener(new ShowDialogListener(this));

		this.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.shareboard_save), new SaveConfirmListener(this));

		// With a null listener, Cancel only dismisses the dialog.
		this.setButton(AlertDialog.BUTTON_NEGATIVE, (CharSequence)resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener)null);
	}
	

	/**
	 * A null path means reload currentPath. If listing fails, it shows a toast and leaves the
	 * shown rows and path as they were. On success it replaces the contents of files and updates
	 * currentPath and the path label.
	 */
	private void refreshDirectory(String path) {
		if (path == null) {
			path = this.currentPath;
		}
		
		// listFiles returns null rather than throwing when the path is not a readable directory.
		// Its entries come in no guaranteed order and are not sorted here.
		File files[] = new File(path).listFiles();
		if (files == null) {
			Toast toast = Toast.makeText(this.context, String.format(
					this.context.getString(R.string.toast_file_cannotopen), path), Toast.LENGTH_SHORT);
			toast.show();
			files = null;
		} 
		else 
		{
			
			java.util.ArrayList<FileItem> fileList = new java.util.ArrayList<FileItem>();
			for (int i = 0; i < files.length; i++) {
				
				File f = files[i];
				FileItem fileItem = new FileItem(this);
				fileItem.name = f.getName();
				fileItem.isDirectory = f.isDirectory();
				
				f.getPath();
				fileItem.size = f.length();
				DecimalFormat sizeFormat = new DecimalFormat("0.0");
				// Same 1024-based formatting as the picture browser, so 2048 bytes gives 2.0KB.
				if (fileItem.size < 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size) + "B";
				} else if (fileItem.size < 1024 * 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size/1024)
							+ "KB";
				} else if (fileItem.size < 1024 * 1024 * 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size
							/ (1024 * 1024))
							+ "MB";
				} else {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size
							/ (1024 * 1024 * 1024))
							+ "GB";
				}
				fileList.add(fileItem);
			}
			
			if (fileList != null) {
				// Refilled in place because the adapter holds this very list; notifyDataSetChanged
				// then redraws the rows.
				this.files.clear();
				this.files.addAll(fileList);
				fileList.clear();
				this.currentPath = path;
				this.pathView.setText(path);
				adapter.notifyDataSetChanged();
			}

		}
	}
	
	/**
	 * Builds the same FileItem list as refreshDirectory but changes no dialog state. It returns
	 * null, after the toast, when the path cannot be listed.
	 */
	private java.util.ArrayList<FileItem> listFiles2(String path)
	{
		java.util.ArrayList<FileItem> fileList = null;
		
		File files[] = new File(path).listFiles();
					  		 
		if (files == null) 
		{
			Toast toast = Toast.makeText(this.context, String.format(this.context.getString(R.string.toast_file_cannotopen), path), Toast.LENGTH_SHORT);
			toast.show();
			files = null;

		} 
		else 
		{
			fileList = new java.util.ArrayList<FileItem>();
			for (int i = 0; i < files.length; i++) 
			{
				File f = files[i];
				FileItem fileItem = new FileItem(this);
				fileItem.name = f.getName();
				fileItem.isDirectory = f.isDirectory();
				
				f.getPath();
				fileItem.size = f.length();
				DecimalFormat sizeFormat = new DecimalFormat("0.0");
				if (fileItem.size < 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size) + "B";
				} else if (fileItem.size < 1024 * 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size/1024)
							+ "KB";
				} else if (fileItem.size < 1024 * 1024 * 1024) {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size
							/ (1024 * 1024))
							+ "MB";
				} else {
					fileItem.sizeText = sizeFormat.format((double) fileItem.size
							/ (1024 * 1024 * 1024))
							+ "GB";
				}
				fileList.add(fileItem);
			}
		}
		return fileList;
	}

	/**
	 * Only records and displays the path; showWithName reads the listing later.
	 */
	public final void setPath(String path)
	{
		pathView.setText(path);
		currentPath = path;
	}
	
	/**
	 * Requires currentPath to be non-null, because new File(null) throws NullPointerException, so
	 * call setPath first. The dialog opens even if listing fails, and then shows the previous
	 * rows.
	 */
	public final void showWithName(String name){
		fileNameEdit.setText(name);
		// Puts the cursor after the name's last character, for example after the 5 characters of
		// "image".
		if(name != null)
			fileNameEdit.setSelection(name.length());
		java.util.ArrayList<FileItem> fileList = null;  		 
		String path = currentPath;
		

	    {
			if (path == null) {
				path = currentPath;
			}
			
			File files[] = new File(path).listFiles();
						  		 
			if (files == null) 
			{
				Toast toast = Toast.makeText(this.context, 
						String.format(this.context.getString(R.string.toast_file_cannotopen), path),
				Toast.LENGTH_SHORT);
				toast.show();
				files = null;

			} 
			else 
			{
				fileList = new java.util.ArrayList<FileItem>();
				for (int i = 0; i < files.length; i++) 
				{
					File f = files[i];
					FileItem fileItem = new FileItem(this);
					fileItem.name = f.getName();
					fileItem.isDirectory = f.isDirectory();
					
					f.getPath();
					fileItem.size = f.length();
					DecimalFormat sizeFormat = new DecimalFormat("0.0");
					if (fileItem.size < 1024) {
						fileItem.sizeText = sizeFormat.format((double) fileItem.size) + "B";
					} else if (fileItem.size < 1024 * 1024) {
						fileItem.sizeText = sizeFormat.format((double) fileItem.size/1024)
								+ "KB";
					} else if (fileItem.size < 1024 * 1024 * 1024) {
						fileItem.sizeText = sizeFormat.format((double) fileItem.size
								/ (1024 * 1024))
								+ "MB";
					} else {
						fileItem.sizeText = sizeFormat.format((double) fileItem.size
								/ (1024 * 1024 * 1024))
								+ "GB";
					}
					fileList.add(fileItem);
				}

			}
	   }
	    	    
		// Only a successful listing replaces the rows and moves currentPath; a failed one keeps
		// the previous listing.
		if(fileList != null)
		{
					if (fileList != null) {
						this.files.clear();
						this.files.addAll(fileList);
						fileList.clear();
						this.currentPath = path;
						this.pathView.setText(path);
						adapter.notifyDataSetChanged();
					}

		}
		// AlertDialog.show is called last, so the dialog opens with the refreshed rows already in
		// place.
		super.show();
	}
}
