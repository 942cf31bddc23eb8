/*
 * A ListView of task rows kept in two index-aligned lists: items holds the TaskOptions and rowData
 * the key-to-value maps that FileListAdapter binds to the row layout's views. Each mutator changes
 * both lists at the same index so they stay the same length. sort() and updateRow() notify the
 * adapter themselves; insertions, removals and clear() need a later refresh() call. When the view
 * leaves the window it dismisses any dialog set on it.
 */
package belrenor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import belrenor.classroom.client.R;

public final class FileListView extends ListView
{
    private static final String ICON_KEY = "Icon";
    private static final String NAME_KEY = "Name";
    private static final String DESC_KEY = "Desc";
    private static final String STATUS_KEY = "Status";
    private static final String DATE_KEY = "Date";
    private static final String PROGRESS_KEY = "Progress";
    private AlertDialog dialog;
    BackgroundUpdater listener;
    public final belrenor.liba.Signal selectedIndices = new belrenor.liba.Signal(Integer.class);
    public final belrenor.liba.Signal pendingIndices = new belrenor.liba.Signal(Integer.class);
    /**
     * Each map uses the six *_KEY strings, matched in order to the six view ids given to the
     * adapter.
     */
    private final ArrayList<HashMap<String, Object>> rowData = new ArrayList<HashMap<String, Object>>();
    final ArrayList<TaskOptions> items = new ArrayList<TaskOptions>();
    private final FileListAdapter adapter;
    Drawable pressedDrawable;

    public FileListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setCacheColorHint(Color.TRANSPARENT);
        adapter = new FileListAdapter(this, context,
                rowData, R.layout.list_file_item,
                new String[] { ICON_KEY, NAME_KEY, DESC_KEY, STATUS_KEY, DATE_KEY, PROGRESS_KEY },
                 new int[] { R.id.imgIcon, R.id.textName, R.id.textDesc, R.id.textStatus,
                         R.id.textDate, R.id.textProgress});
        this.setAdapter(adapter);
        
        Resources resources = context.getResources();
        pressedDrawable = resources.getDrawable(R.drawable.list_pressed_holo_light);
    }

    /**
     * Does not notify the adapter; callers follow with refresh().
     */
    private void insertItem(int index,
    		TaskOptions item)
    {
        items.add(index, item);
        HashMap<String, Object> map = toRowMap(item);
        rowData.add(index,map);
    }
    
    private static HashMap<String, Object> toRowMap(TaskOptions item)
    {
    	HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(ICON_KEY, item.type);// 将数字变量转化成图形
        data.put(NAME_KEY, item.title);
        data.put(DESC_KEY, item.message);
        data.put(STATUS_KEY, item.directoryPath);
        data.put(DATE_KEY, item.extension);
        // Integer percentage: minCount 3 of maxCount 8 gives 300/8 = 37, shown as "37%"; a
        // maxCount of 0 throws ArithmeticException.
        data.put(PROGRESS_KEY,String.valueOf(item.minCount * 100 / item.maxCount) +"%");
        return data;
    }
    /**
     * Empties both lists without notifying the adapter.
     */
    public final void clear()
    {
        items.clear();
        rowData.clear();
    }

    public final void removeAt(int index)
    {
        items.remove(index);
        rowData.remove(index);
    }

    public final void setDialog(AlertDialog dialog)
    {
        this.dialog = dialog;
    }
    
    /**
     * Rebuilds every row map after sorting, because rowData must follow the new order of items.
     */
    public final void sort(final Comparator<TaskOptions> comparator)
    {
        Collections.sort(items,comparator);
        rowData.clear();
        for(int i = 0; i < items.size();++i)
        {
        	HashMap<String, Object> data = toRowMap(items.get(i));
        	rowData.add(data);

        }
        //refresh everything
        adapter.notifyDataSetChanged();
        
    }

    public final void addItem(final TaskOptions item)
    {
    	insertItem(items.size(),item);
    }

    public final TaskOptions getItem(int index)
    {
        return items.get(index);
    }

    public final void refresh()
    {
    	adapter.notifyDataSetChanged();
    }

    public final int size()
    {
        return items.size();
    }

    /**
     * Rewrites the existing map in place, so the adapter keeps the same row object.
     */
    public final void updateRow(int row)
    {
    	TaskOptions item = items.get(row);
    	HashMap<String, Object> data = rowData.get(row);
    	data.put(ICON_KEY, item.type);// 将数字变量转化成图形
        data.put(NAME_KEY, item.title);
        data.put(DESC_KEY, item.message);
        data.put(STATUS_KEY, item.directoryPath);
        data.put(DATE_KEY, item.extension);
        data.put(PROGRESS_KEY,String.valueOf(item.minCount * 100 / item.maxCount) +"%");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Dismisses a dialog still on screen once the list is detached from its window.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
