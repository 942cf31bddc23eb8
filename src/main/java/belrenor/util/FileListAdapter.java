/*
 * Binds the owning FileListView's TaskOptions entries into list_file_item rows. SimpleAdapter
 * fills the mapped fields first. getView then switches between a progress display and a date
 * display, sets the delete button's visibility, and attaches new touch and delete listeners to
 * each row.
 */
package belrenor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;

final class FileListAdapter extends SimpleAdapter {
    /**
     * Owning list; the listeners reach its items, channels and position lookup through this field.
     */
    final FileListView fileList;

    public FileListAdapter(FileListView fileListView, Context context, List data, int resource, String[] from, int[] to) {
        // Rows always inflate list_file_item, whatever resource value is passed in.
        super(context, data, R.layout.list_file_item, from, to);
        this.fileList = fileListView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // items must stay index-aligned with the data list given to SimpleAdapter, because the
        // same position indexes both.
        TaskOptions task = this.fileList.items.get(position);
        View view = super.getView(position, convertView, parent);
        View levelItem = view.findViewById(R.id.layoutLeftItem);
        NoTextImageBtn btnDelete = (NoTextImageBtn) view.findViewById(R.id.btnDelete);
        TextView textProgress = (TextView) levelItem.findViewById(R.id.textProgress);
        ProgressBar progressBar = (ProgressBar) levelItem.findViewById(R.id.progressBar);
        // The progress text and the bar share one visibility code and the date text gets the
        // other, so task.enabled swaps the row between showing progress and showing a date.
        textProgress.setVisibility(task.enabled ? 0 : 8);
        progressBar.setVisibility(textProgress.getVisibility());
        // minCount is passed straight in as the bar's progress, on the bar's own scale.
        progressBar.setProgress(task.minCount);
        TextView textTime = (TextView) levelItem.findViewById(R.id.textDate);
        textTime.setVisibility(task.enabled ? 8 : 0);
        // Every visibility is set again on each bind because convertView may be a recycled row
        // from another position.
        btnDelete.setVisibility(task.showIcon ? 0 : 4);
        // New listeners are attached on every bind, replacing any left on a recycled view.
        levelItem.setOnTouchListener(new FileItemTouchListener(this, levelItem));
        btnDelete.setOnClickListener(new FileDeleteClickListener(this));
        return view;
    }
}
