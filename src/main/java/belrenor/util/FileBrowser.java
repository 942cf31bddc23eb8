/*
 * Shows one directory's contents in a ListView, with a path label, a back button, a done button
 * and a cancel button. loadDirectory() lists a folder through buildEntries(), which applies the
 * optional filter, builds FileItem rows and sorts them, then swaps them into the entries list that
 * FileAdapter reads and refreshes the header. openItem() descends into a tapped directory by
 * calling loadDirectory() again. entries is shared by reference with the adapter, so it is only
 * ever cleared and refilled, never replaced.
 */
package belrenor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;

public class FileBrowser extends FrameLayout 
{
	private Context context;
	/**
	 * Null means every entry of a directory is listed.
	 */
	private FileFilterCallback fileFilter;
	public final belrenor.liba.Signal listHolder = new belrenor.liba.Signal(ArrayList.class);
	private LayoutInflater inflater;
	protected BaseAdapter adapter = null;
	/**
	 * The same list object is handed to FileAdapter, so it must be changed in place and the
	 * adapter notified afterwards.
	 */
	private List<FileItem> entries = new ArrayList<FileItem>();  
    /**
     * Starts at the configured external storage root and changes only after a successful load.
     */
    protected String currentPath = AppConfig.externalStorageRoot;

	private View rootView;

	private TextView pathText;
	private StyleButton backButton;
	protected final StyleButton doneButton;
	private StyleButton cancelButton;
	private ListView fileListView;
	PressHighlightTask selectionListener;

	public FileBrowser(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.file_browser,this);
		
		pathText = (TextView)rootView.findViewById(R.id.textPath);
		
		backButton = (StyleButton)rootView.findViewById(R.id.btnBack);
		doneButton = (StyleButton)rootView.findViewById(R.id.btnDone);
		cancelButton = (StyleButton)rootView.findViewById(R.id.btnCancel);
		
		// dp32 in pixels sets both the width and the height of each button's compound icon.
		int iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(this.context, 
    			doneButton, R.drawable.file_collect_accept_all, 
    			1, iconSize, iconSize);
        AppConfig.setCompoundDrawable(this.context, 
    			cancelButton, R.drawable.file_collect_deny_all, 
    			1, iconSize, iconSize);
        AppConfig.setCompoundDrawable(this.context, 
    			backButton, R.drawable.button_back_normal, 
    			1, iconSize, iconSize);
		
		fileListView = (ListView)rootView.findViewById(R.id.fileListView);
		
		backButton.setOnClickListener(new ParentDirClickListener(this));
		doneButton.setOnClickListener(new SelectConfirmListener(this));
		cancelButton.setOnClickListener(new HideClickListener(this));
		
		adapter = new FileBrowser.FileAdapter(this,context,entries);
		fileListView.setAdapter(adapter);
	}
	/**
	 * Picks the largest unit the size reaches and formats with two decimals: 1536 gives
	 * 1536/1024.0 = 1.5, shown as "1.50 K"; 500 stays "500 B".
	 */
	public static String formatSize(long size)
	{
	    final DecimalFormat df = new DecimalFormat("#.00");
	    
	    if(size < 1 * 1024)
	        return size + " B";
	    else if(size < 1 * 1024 * 1024)
	        return df.format(size / 1024.0) + " K";
	    else if(size < 1 * 1024 * 1024 * 1024)
	        return df.format(size / (1.0 * 1024 * 1024)) + " M";
	    else 
	        return df.format(size / (1.0 * 1024 * 1024 * 1024)) + " G";
	}

    /**
     * Repeats the icon setup the constructor performs on the three buttons.
     */
    private void applyButtonStyles()
    {
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(context, 
        			doneButton, R.drawable.file_collect_accept_all, 
        			1, iconSize, iconSize);
        AppConfig.setCompoundDrawable(context, 
        			cancelButton, R.drawable.file_collect_deny_all, 
        			1, iconSize, iconSize);
        AppConfig.setCompoundDrawable(context, 
        			backButton, R.drawable.button_back_normal, 
        			1, iconSize, iconSize);
    }

	/**
	 * Only directories react; tapping a file does nothing here.
	 */
	void openItem(int position) 
	{
		FileItem selectedEntry = (FileItem) adapter.getItem(position);
		if (selectedEntry.isDirectory)
		{
			loadDirectory(selectedEntry.path);
		}
	}
	/**
	 * Returns null, after a toast, when the folder cannot be listed; otherwise a sorted list that
	 * may be empty.
	 */
	private ArrayList<FileItem> buildEntries(String directory)
	{
        final ArrayList<FileItem> result;
        File folder = new File(directory);
        // listFiles() returns null when the path is not a readable directory.
        File[] entries = folder.listFiles();
        if (entries == null)
        {
        	result = null;
            Toast.makeText(context,
                    String.format(context.getString(R.string.toast_file_cannotopen), directory),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
        	result = new ArrayList<FileItem>();
	        for (int i = 0; i < entries.length; ++i)
	        {
	            final File entry = entries[i];
	            // An entry is kept when no filter is set or when the filter's accept() returns
	            // false for it.
	            if (fileFilter == null
	            		|| !fileFilter.accept(directory, entry))
	            {
		            FileItem browserEntry = new FileItem(this);
		            browserEntry.name = entry.getName();
		            browserEntry.isDirectory = entry.isDirectory();
		            browserEntry.path = entry.getPath(); 
		            browserEntry.size = entry.length();
		            // Entries that cannot be read are marked not selectable, which hides their
		            // checkbox in FileAdapter.
		            browserEntry.selectable = entry.canRead();
		            // Directories get sortKey 0 and depth 1, files sortKey 1 and depth 0.
		            browserEntry.sortKey = browserEntry.isDirectory ? 0 : 1;
		            browserEntry.depth = browserEntry.isDirectory ? 1 : 0;
		            result.add(browserEntry);
	            }
	        }
	
	        Collections.sort(result, new FileComparator(this));
        }
        
        return result;
    }
	/**
	 * A null directory reloads currentPath, refreshing the current listing.
	 */
	public final void loadDirectory(String directory)
	{
        if (directory == null)
        {
        	directory = this.currentPath;
        }
        final ArrayList<FileItem> list = buildEntries(directory);
        
        // On a failed listing the old entries, path and buttons stay as they were.
        if (list != null)
        {
	        entries.clear();
	        entries.addAll(list);
	        // Only the temporary list is cleared; entries already holds its own references to the
	        // items.
	        list.clear();
	
	        currentPath = directory;
	        pathText.setText(directory);
	        adapter.notifyDataSetChanged();
	        fileListView.setSelection(0);
	        String parentString = (new File(currentPath)).getParent();
	        // Back is disabled at a filesystem root, where getParent() returns null.
	        this.backButton.setEnabled(parentString != null);
	        // Done is disabled after every load.
	        doneButton.setEnabled(false);
        }
    }
	
	public final void setFileFilter(FileFilterCallback filter)
	{
		this.fileFilter = filter;
	}

    /**
     * Displays FileItem rows from a list owned by FileBrowser; it reads that list and never
     * changes it.
     */
    public static class FileAdapter extends BaseAdapter
    {
    	final FileBrowser browser;

    	private LayoutInflater _inflater;
    	List<FileItem> _files;

    	public FileAdapter(FileBrowser owner, Context context, List objects)
    	{
    		super();

    		this.browser = owner;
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
                view = _inflater.inflate(R.layout.list_file_browser_item, parent, false);
                holder = new ViewHolder(this);
                holder.nameLabel = (TextView)view.findViewById(R.id.textName);
                holder.sizeLabel = (TextView)view.findViewById(R.id.textDesc);
                holder.icon = (ImageView)view.findViewById(R.id.imgIcon);
                holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox);
                // The position tag lets the click listener map the checkbox back to its entry's
                // index.
                holder.checkBox.setTag(position); // this forms the link
        									// between checkbox and arraylist								
        									// index
                holder.dateLabel = (TextView)view.findViewById(R.id.textAccess);
                holder.container = (ViewGroup)view.findViewById(R.id.layoutLeft);
                // The row area carries the same position tag for its touch listener.
                holder.container.setTag(position);
            
                //register the listener to the checkbox
                holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            
                //button area
                CheckBox button = holder.checkBox;
                ViewGroup touchArea = (ViewGroup)view.findViewById(R.id.layoutCheckBox);
            
                // Touches on the wider checkbox area are routed to the checkbox itself.
                touchArea.setOnTouchListener(new CheckBoxTouchListener(this,touchArea,button));
            
                touchArea = holder.container;
                touchArea.setOnTouchListener(new RowTouchListener(this,touchArea));
            
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
                // A recycled view must get the new position, or its listeners would act on the row
                // it showed before.
                holder.checkBox.setTag(position); // this restores the info.
        									// between checkbox and arraylist
        									// index
                holder.container.setTag(position);
            }
		
            FileItem entry = _files.get(position);
            holder.nameLabel.setText(entry.name);
            // Directories show a blank size; files show the formatSize() text.
            holder.sizeLabel.setText(entry.isDirectory ? " " : FileBrowser.formatSize(entry.size));
            holder.icon.setImageResource(entry.isDirectory 
            		? R.drawable.classroom_file_recv_dir
            				: R.drawable.classroom_file_recv_file);
            holder.checkBox.setChecked(entry.checked);
            holder.checkBox.setEnabled(entry.selectable);
            // The checkbox and the date label are shown in turn: a selectable entry shows the
            // checkbox, any other shows the date label.
            holder.checkBox.setVisibility(entry.selectable ? View.VISIBLE : View.INVISIBLE);
            holder.dateLabel.setVisibility(entry.selectable ? View.INVISIBLE : View.VISIBLE);
        
    		return view;
    	}
    
    }
}
