package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.FileUtils;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ItemViewHolder;

/** A list of this device's download folder; a tap selects a file or opens a folder. */
public class FileBrowserDownload extends FrameLayout {
    public final DataListAdapter<FileInfo> adapter;
    protected final ListView listView;
    protected String currentPath;
    private BrowserSelectionListener selectionListener;

    public FileBrowserDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPath = rootPath();
        listView = new ListView(context);
        addView(listView);
        adapter = new DataListAdapter<FileInfo>(context, new ItemCallback<FileInfo>() {
            @Override
            public int getViewType() {
                return R.layout.cloud_file_item;
            }

            @Override
            public boolean areItemsTheSame(FileInfo a, FileInfo b) {
                return a.Path.equals(b.Path);
            }

            @Override
            public void bindView(View itemView, ItemViewHolder holder) {
                holder.imageViews = new ImageView[] {(ImageView) itemView.findViewById(R.id.file_icon)};
                holder.textViews = new TextView[] {(TextView) itemView.findViewById(R.id.file_name),
                        (TextView) itemView.findViewById(R.id.file_size)};
            }

            @Override
            public void bindItem(View itemView, ItemViewHolder holder, DataListAdapter<FileInfo> a, int position) {
                FileInfo item = a.getItem(position);
                holder.imageViews[0].setImageResource(FileUtils.getIconRes(item.Name, item.IsDirectory));
                holder.textViews[0].setText(item.Name);
                holder.textViews[1].setText(item.IsDirectory ? "" : FileUtils.formatSize(item.Size));
                itemView.setActivated(a.isContainPosition(position));
            }

            @Override
            public void onItemSelected(ItemViewHolder holder, int position) {
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FileInfo item = adapter.getItem(position);
            if (item.IsDirectory) {
                load(item.Path);
            } else {
                adapter.setSelected(position, !adapter.isContainPosition(position));
                notifySelection();
            }
        });
        load(null);
    }

    /** The folder the list starts in. */
    protected String rootPath() {
        return SmbFileBrowser.DOWNLOAD_PATH;
    }

    /** Whether the list shows this entry. */
    protected boolean shows(FileInfo info) {
        return true;
    }

    public void setSelectionListener(BrowserSelectionListener listener) {
        selectionListener = listener;
    }

    protected void notifySelection() {
        if (selectionListener != null) {
            boolean dir = false;
            for (FileInfo info : adapter.getSelectedDatas()) {
                dir |= info.IsDirectory;
            }
            selectionListener.onSelectionChanged(adapter.getSelectedList().size(), dir);
        }
    }

    /** Lists path (null: the current folder). */
    public void load(String path) {
        if (path != null) {
            currentPath = path;
        }
        new File(currentPath).mkdirs();
        List<FileInfo> list = new ArrayList<FileInfo>();
        List<FileInfo> all = FileUtils.loadFileInfos(getContext(), currentPath);
        if (all != null) {
            for (FileInfo info : all) {
                if (shows(info)) {
                    list.add(info);
                }
            }
        }
        adapter.setShowDataList(list);
        notifySelection();
    }

    public void refresh() {
        load(null);
    }
}
