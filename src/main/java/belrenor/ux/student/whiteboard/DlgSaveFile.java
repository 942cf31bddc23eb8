/*
 * Runs a save dialog where the user enters a file name, picks .png or .jpeg and browses
 * directories, whose entries appear through SaveFileAdapter. init inflates the layout, binds the
 * views, then sets up the file type chooser and the Save and Cancel buttons. The adapter reads the
 * same fileItems list that the listing methods clear and refill in place before calling
 * notifyDataSetChanged. currentPath holds the directory on display and is set by setPath or by a
 * successful listing. Instances come only from create.
 */
package belrenor.ux.student.whiteboard;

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

	/**
	 * Built with String.class as its one argument type.
	 */
	public final belrenor.liba.Signal pathSubject;
	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	private ViewGroup contentView;
	EditText fileNameEdit;
	StyleButton fileTypeButton;
	private TextView pathView;
	AlertDialog typeDialog;
	private BaseAdapter adapter = null;
	/**
	 * Shared by reference with SaveFileAdapter, so it is only cleared and refilled, never
	 * reassigned, which keeps the adapter reading current entries.
	 */
	protected List<FileItem> fileItems = new ArrayList<FileItem>();
	CharSequence[] fileTypes;
	/**
	 * Index into fileTypes; its starting value of 0 makes .png the initial choice on the button
	 * and in the chooser.
	 */
	int selectedTypeIndex = 0;
	/**
	 * Directory being listed; null until setPath or a successful listing sets it.
	 */
	protected String currentPath = null;

	private DlgSaveFile(Context context) {
		super(context);
		this.pathSubject = new belrenor.liba.Signal(String.class);
		init(context);
	}

	private DlgSaveFile(Context context, int theme) {
		// As with the other dialog, the theme argument is not used and the superclass always
		// receives 3.
		super(context, 3);
		this.pathSubject = new belrenor.liba.Signal(String.class);
		init(context);
	}

	public static DlgSaveFile create(Context context) {
		if (Build.VERSION.SDK_INT < 11) {
			return new DlgSaveFile(context);
		}
		return new DlgSaveFile(context, 3);
	}

	private void bindViews() {
		this.fileNameEdit = ((EditText) this.contentView
				.findViewById(R.id.wb_edit_file_name));
		this.fileTypeButton = ((StyleButton) this.contentView
				.findViewById(R.id.wb_btn_file_types));
		this.pathView = ((TextView) this.contentView
				.findViewById(R.id.wb_file_save_path));
		this.adapter = new SaveFileAdapter(this, this.context,
				this.fileItems);
	}

	/**
	 * Needs fileTypeButton from bindViews and resources from init, which is why init calls it
	 * last.
	 */
	private void setupFileTypes() {
		this.fileTypes = new CharSequence[2];
		this.fileTypes[0] = ".png";
		this.fileTypes[1] = ".jpeg";
		AlertDialog.Builder builder = ViewHolder
				.createBuilder(getContext());
		builder.setSingleChoiceItems(this.fileTypes, this.selectedTypeIndex,
				new FileTypeSelectListener(this));
		this.typeDialog = builder.create();
		this.fileTypeButton.setAlertDialog(this.typeDialog);
		this.fileTypeButton.setText(this.fileTypes[this.selectedTypeIndex]);
		this.fileTypeButton
				.setOnClickListener(new ShowFileTypeDialogListener(this));
		setButton(DialogInterface.BUTTON_POSITIVE, this.resources.getString(R.string.shareboard_save),
				new SaveFileConfirmListener(this));
		// A null listener makes Cancel only close the dialog.
		setButton(DialogInterface.BUTTON_NEGATIVE, this.resources.getString(R.string.btn_cancel),
				(DialogInterface.OnClickListener) null);
	}

	/**
	 * Order matters: resources must be set before the title and buttons read strings, and the
	 * layout must be inflated before bindViews looks up its children.
	 */
	private void init(Context context) {
		this.context = context;
		this.resources = this.context.getResources();
		setTitle(this.resources.getString(R.string.shareboard_savedlg));
		this.inflater = LayoutInflater.from(this.context);
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.whiteboard_dlg_save, (ViewGroup) null));
		setView(this.contentView);
		bindViews();
		setupFileTypes();
	}

	/**
	 * Puts path into the name field with the cursor at its end, but the listing below always uses
	 * currentPath, so currentPath must already be set, for example by setPath. The dialog is shown
	 * even when the directory cannot be read.
	 */
	private void refreshFiles(String path) {
		this.fileNameEdit.setText(path);
		if (path != null)
			this.fileNameEdit.setSelection(path.length());
		if (path == null)
			path = this.currentPath;
		path = this.currentPath;
		ArrayList<FileItem> files = null;
		File dir = new File(path);
		File[] items = dir.listFiles();
		// listFiles returns null when the path is not a readable directory; the toast then shows
		// the path and the previous entries stay.
		if (items == null)
			Toast.makeText(
					this.context,
					String.format(
							this.context
									.getString(R.string.toast_file_cannotopen),
							path), Toast.LENGTH_SHORT).show();
		else {
			files = new ArrayList<FileItem>();
			for (int i = 0; i < items.length; i++) {
				File item = items[i];
				FileItem entry = new FileItem(this);
				entry.name = item.getName();
				entry.directory = item.isDirectory();
				item.getPath();
				entry.size = item.length();
				DecimalFormat df = new DecimalFormat("0.0");
				// Units step by 1024 and one decimal place is kept: 500 bytes shows as 500.0B,
				// 1536 bytes as 1536 / 1024 = 1.5KB, and 3145728 bytes as 3.0MB.
				if (entry.size < 1024L)
					entry.sizeText = (df.format((double) entry.size) + "B");
				else if (entry.size < 1048576L)
					entry.sizeText = (df.format(entry.size / 1024.0) + "KB");
				else if (entry.size < 1073741824L)
					entry.sizeText = (df
							.format(entry.size / 1048576.0) + "MB");
				else
					entry.sizeText = (df
							.format(entry.size / 1073741824.0) + "GB");
				files.add(entry);
			}
		}
		// Only a successful listing replaces the entries and updates currentPath and the path
		// label.
		if (files != null) {
			this.fileItems.clear();
			this.fileItems.addAll(files);
			files.clear();
			this.currentPath = path;
			this.pathView.setText(this.currentPath);
			this.adapter.notifyDataSetChanged();
		}
		super.show();
	}

	/**
	 * Lists newPath, or currentPath when newPath is null, without showing the dialog; for an
	 * unreadable directory only the toast appears and the previous directory stays current.
	 */
	private void changeDirectory(String newPath) {
		if (newPath == null)
			newPath = this.currentPath;
		ArrayList<FileItem> files = null;
		File dir = new File(newPath);
		File[] items = dir.listFiles();
		if (items == null)
			Toast.makeText(
					this.context,
					String.format(
							this.context
									.getString(R.string.toast_file_cannotopen),
							newPath), Toast.LENGTH_SHORT).show();
		else {
			files = new ArrayList<FileItem>();
			for (int i = 0; i < items.length; i++) {
				File item = items[i];
				FileItem entry = new FileItem(this);
				entry.name = item.getName();
				entry.directory = item.isDirectory();
				item.getPath();
				entry.size = item.length();
				DecimalFormat df = new DecimalFormat("0.0");
				if (entry.size < 1024L)
					entry.sizeText = (df.format((double) entry.size) + "B");
				else if (entry.size < 1048576L)
					entry.sizeText = (df.format(entry.size / 1024.0) + "KB");
				else if (entry.size < 1073741824L)
					entry.sizeText = (df
							.format(entry.size / 1048576.0) + "MB");
				else
					entry.sizeText = (df
							.format(entry.size / 1073741824.0) + "GB");
				files.add(entry);
			}
		}
		if (files != null) {
			this.fileItems.clear();
			this.fileItems.addAll(files);
			files.clear();
			this.currentPath = newPath;
			this.pathView.setText(this.currentPath);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns null for an unreadable directory and an empty list for an empty one, so callers must
	 * tell the two apart; it changes no fields.
	 */
	private ArrayList<FileItem> buildFileItems(String path) {
		ArrayList<FileItem> files = null;
		File dir = new File(path);
		File[] items = dir.listFiles();
		if (items == null)
			Toast.makeText(this.context,
					String.format(
							this.context.getString(R.string.toast_file_cannotopen), path),
							Toast.LENGTH_SHORT)
					.show();
		else {
			files = new ArrayList<FileItem>();
			for (int i = 0; i < items.length; i++) {
				File item = items[i];
				FileItem entry = new FileItem(this);
				entry.name = item.getName();
				entry.directory = item.isDirectory();
				item.getPath();
				entry.size = item.length();
				DecimalFormat df = new DecimalFormat("0.0");
				if (entry.size < 1024L)
					entry.sizeText = (df.format((double) entry.size) + "B");
				else if (entry.size < 1048576L)
					entry.sizeText = (df.format(entry.size / 1024.0) + "KB");
				else if (entry.size < 1073741824L)
					entry.sizeText = (df
							.format(entry.size / 1048576.0) + "MB");
				else
					entry.sizeText = (df
							.format(entry.size / 1073741824.0) + "GB");
				files.add(entry);
			}
		}

		return files;
	}

	/**
	 * Updates only the label and currentPath; the entries are not reloaded until a listing method
	 * runs.
	 */
	public final void setPath(String path) {
		this.pathView.setText(path);
		this.currentPath = path;
	}
}
