package belrenor.cloud.ux.disk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.CloudPaths;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.files.FileSorter;
import belrenor.cloud.files.FileUtils;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ItemViewHolder;
import belrenor.cloud.ux.fragment.StorageManagerFragment;
import belrenor.cloud.ux.fragment.UploadFragment;

/**
 * The disk's folder list (over SMB): path line, file list with icon, name and size, and the
 * transfer progress line. Each operation runs in a SmbFileBrowserTask.
 */
public class SmbFileBrowser extends FrameLayout {
    /** Where downloads go. */
    public static final String DOWNLOAD_PATH = FileUtils.externalStoragePath + "/MyDownload/";

    final Context context;
    final View rootView;
    final ListView listView;
    final View emptyView;
    final PathNavigator pathNavigator;
    final DataListAdapter<CloudFileItem> adapter;
    String rootPath;
    String searchPath;
    String currentPath;
    public FileSorter sorter;
    SmbFileBrowserTask uploadTask;
    public StorageManagerFragment hostFragment;
    public Object pendingAction;
    private Activity activity;
    private CloudDiskEntity diskEntity;
    private BrowserSelectionListener browserListener;
    private final List<CloudFileItem> pendingUploads = new ArrayList<CloudFileItem>();

    /** 2 hides the progress line. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        }
    };

    /** Shows the folder being looked at, one part a folder from the root; a touched part opens its folder. */
    final class PathNavigator {
        private final LinearLayout view;

        PathNavigator(LinearLayout view) {
            this.view = view;
        }

        void setPath(String path, boolean root) {
            view.removeAllViews();
            String folder = rootPath;
            addPart(rootPath.substring(rootPath.lastIndexOf('/', rootPath.length() - 2) + 1), folder);
            for (String name : path.substring(rootPath.length()).split("/")) {
                if (!name.isEmpty()) {
                    folder += name + "/";
                    addPart(name + "/", folder);
                }
            }
        }

        private void addPart(String name, String folder) {
            TextView part = new TextView(context);
            part.setText(name);
            part.setOnClickListener(v -> load(folder));
            view.addView(part);
        }
    }

    public SmbFileBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cloud_smb_file_browser, this);
        rootView = this;
        listView = (ListView) findViewById(R.id.file_list);
        emptyView = findViewById(R.id.empty_view);
        LinearLayout path = (LinearLayout) findViewById(R.id.path_info);
        pathNavigator = new PathNavigator(path);
        adapter = new DataListAdapter<CloudFileItem>(context, new FileItemBinder());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CloudFileItem item = adapter.getItem(position);
            if (item.IsDirectory) {
                load(item.Path);
            } else {
                adapter.setSelected(position, !adapter.isContainPosition(position));
                updateButtons();
            }
        });
    }

    /** A file list cell: icon, name, size. */
    private static final class FileItemBinder implements ItemCallback<CloudFileItem> {
        @Override
        public int getViewType() {
            return R.layout.cloud_file_item;
        }

        @Override
        public boolean areItemsTheSame(CloudFileItem a, CloudFileItem b) {
            return a.Path.equals(b.Path);
        }

        @Override
        public void bindView(View itemView, ItemViewHolder holder) {
            holder.imageViews = new ImageView[] {(ImageView) itemView.findViewById(R.id.file_icon)};
            holder.textViews = new TextView[] {(TextView) itemView.findViewById(R.id.file_name),
                    (TextView) itemView.findViewById(R.id.file_size)};
        }

        @Override
        public void bindItem(View itemView, ItemViewHolder holder, DataListAdapter<CloudFileItem> adapter, int position) {
            CloudFileItem item = adapter.getItem(position);
            holder.imageViews[0].setImageResource(FileUtils.getIconRes(item.Name, item.IsDirectory));
            holder.textViews[0].setText(item.Name);
            holder.textViews[1].setText(item.IsDirectory ? "" : FileUtils.formatSize(item.Size));
            itemView.setActivated(adapter.isContainPosition(position));
        }

        @Override
        public void onItemSelected(ItemViewHolder holder, int position) {
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachFragment(StorageManagerFragment fragment) {
        hostFragment = fragment;
    }

    public void setDiskEntity(CloudDiskEntity diskEntity) {
        this.diskEntity = diskEntity;
    }

    public void setBrowserListener(BrowserSelectionListener listener) {
        browserListener = listener;
    }

    public DataListAdapter<CloudFileItem> getAdapter() {
        return adapter;
    }

    /** Starts at the user's folder of the share, or at the watched account's. */
    public void initBrowser() {
        String userPath = diskEntity.getControlStatus() == DiskOperationType.TeacherWatchStudent
                ? CloudPaths.basePath + "/" + diskEntity.getName() : CloudPaths.userPath;
        rootPath = userPath.endsWith("/") ? userPath : userPath + "/";
        searchPath = rootPath;
        currentPath = rootPath;
        uploadTask = new SmbFileBrowserTask(this, context);
        reload();
    }

    /** Lists the folder again, if the disk is usable. */
    public void reload() {
        DiskOperationType status = diskEntity == null ? null : diskEntity.getControlStatus();
        if (status == DiskOperationType.StudentClose || status == DiskOperationType.StudentError
                || status == DiskOperationType.NoLicense) {
            adapter.setShowDataList(null);
            return;
        }
        load(currentPath);
    }

    /** Lists path (null: the current folder). */
    public void load(String path) {
        executeTask(this, new String[] {"ASYNC_QUERY_LIST", path == null ? currentPath : path});
    }

    /** Redraws the list as it is. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void createFolder(String name, EditTextDialog dialog) {
        dialog.dismiss();
        executeTask(this, new String[] {"ASYNC_CREATE_FOLDER", name});
    }

    public void rename(String name, EditTextDialog dialog) {
        dialog.dismiss();
        SmbFileBrowserTask task = new SmbFileBrowserTask(this, context);
        task.items.addAll(adapter.getSelectedDatas());
        startTask(this, task, new String[] {"ASYNC_FILE_RENAME", name});
    }

    public void deleteSelected() {
        SmbFileBrowserTask task = new SmbFileBrowserTask(this, context);
        task.items.addAll(adapter.getSelectedDatas());
        startTask(this, task, new String[] {"ASYNC_DELETE_FILES"});
    }

    public void clearAll() {
        SmbFileBrowserTask task = new SmbFileBrowserTask(this, context);
        task.items.addAll(adapter.getDataShowList());
        startTask(this, task, new String[] {"ASYNC_DELETE_FILES"});
    }

    public void downloadSelected() {
        SmbFileBrowserTask task = new SmbFileBrowserTask(this, context);
        for (CloudFileItem item : adapter.getSelectedDatas()) {
            item.localPath = DOWNLOAD_PATH + item.Name;
            task.downloadItems.add(item);
        }
        rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        startTask(this, task, new String[] {"ASYNC_DOWNLOAD_FILES"});
    }

    /** Opens the upload picker; its choice comes back to slotSmbSelectItemDone. */
    public void upload(String title) {
        UploadFragment fragment = UploadFragment.newInstance();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("center_title", title);
        fragment.setArguments(args);
        hostFragment.getFragmentManager().beginTransaction().hide(hostFragment)
                .add(R.id.layoutCenterFrame, fragment, "UploadFragment").addToBackStack("UploadFragment").commit();
    }

    /** Uploads the picked local files into the current folder. */
    public void slotSmbSelectItemDone(ArrayList<FileInfo> files) {
        for (FileInfo file : files) {
            CloudFileItem item = new CloudFileItem(file.Name);
            item.Path = file.Path;
            item.Size = new File(file.Path).length();
            item.parentPath = currentPath;
            pendingUploads.add(item);
        }
        startUpload(this);
    }

    void updateViews() {
        listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void updateButtons() {
        if (browserListener != null) {
            boolean dir = false;
            for (CloudFileItem item : adapter.getSelectedDatas()) {
                dir |= item.IsDirectory;
            }
            browserListener.onSelectionChanged(adapter.getSelectedList().size(), dir);
        }
    }

    void updateState() {
        updateButtons();
    }

    static void executeTask(SmbFileBrowser browser, String[] args) {
        startTask(browser, new SmbFileBrowserTask(browser, browser.context), args);
    }

    private static void startTask(SmbFileBrowser browser, SmbFileBrowserTask task, String[] args) {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        task.execute(args);
    }

    static void setLoading(SmbFileBrowser browser, boolean loading) {
        if (loading) {
            CloudActivity.getInstance().sendMessageDelayed(1, 300);
        } else {
            CloudActivity.getInstance().sendMessage(2);
        }
    }

    static void showMessage(SmbFileBrowser browser, int resId) {
        DisplayUtils.showToast(browser.context, resId);
    }

    /** Starts the waiting uploads unless an upload is running. */
    static void startUpload(SmbFileBrowser browser) {
        if (browser.pendingUploads.isEmpty() || (browser.uploadTask != null
                && browser.uploadTask.getStatus() == android.os.AsyncTask.Status.RUNNING)) {
            return;
        }
        browser.uploadTask = new SmbFileBrowserTask(browser, browser.context);
        browser.uploadTask.uploadItems.addAll(browser.pendingUploads);
        browser.pendingUploads.clear();
        browser.rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        startTask(browser, browser.uploadTask, new String[] {"ASYNC_UPLOAD_FILES"});
    }
}
