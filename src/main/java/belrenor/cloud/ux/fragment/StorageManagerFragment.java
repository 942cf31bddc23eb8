/*
 * Hosts the cloud disk screen. Tab 0 holds the smbFileBrowser and tab 1 a download browser, under
 * a bottom bar of delete, download, upload, sort and more buttons. The constructor inflates every
 * view. initViews reads the disk entity from the arguments, and initData then builds the tabs and
 * the title bar, so initViews must run first. The control status of the disk entity decides the
 * title bar, which buttons are enabled and whether the second tab shows. Network-service signals
 * arrive in slot methods that post work to the UI thread. The package listener classes share the
 * popups and dialogs through package-private fields.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.files.FileSorter;
import belrenor.cloud.nt.NetworkService;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.cloud.ux.disk.CloudFileItem;
import belrenor.cloud.ux.disk.DiskOperationType;
import belrenor.cloud.ux.disk.NewFileBrowserDownload;
import belrenor.cloud.ux.disk.SmbFileBrowser;
import belrenor.common.Logger;
import belrenor.liba.BaseFragment;

public final class StorageManagerFragment extends BaseFragment {
    public static String TAG;
    private static String DISK_ENTITY_KEY;
    private static String DISK_ACCOUNT_INDEX_KEY;
    /**
     * Created on the first bind of the sort menu and reused by its listener after that.
     */
    FileSorter sortSettings;
    SmbFileBrowser smbFileBrowser;
    NewFileBrowserDownload downloadFileBrowser;
    TabHost tabHost;
    /**
     * Null until the first click on the more button; ActionClickListener creates it.
     */
    PopupWindow moreMenu;
    /**
     * Null until the first click on the sort button; ActionClickListener creates it.
     */
    PopupWindow sortMenu;
    /**
     * Set by MoreMenuClickListener just before showNameInputDialog. True means create a folder,
     * false means rename.
     */
    boolean isCreatingFolder;
    /**
     * Its control status is read throughout this class. Methods that use it must run after
     * initViews.
     */
    CloudDiskEntity diskEntity;
    public AccountManagerFragment smbUserList;
    /**
     * Stays -1 until initViews runs. updateFileSize uses it as a row index into the account
     * list adapter.
     */
    private int accountIndex = -1;

    /**
     * Set in onServiceConnected. onDestroy checks it for null before disconnecting the signals.
     */
    private NetworkService networkService;
    /**
     * One listener serves all five bottom buttons and tells them apart by view id.
     */
    private ViewClickListener clickListener = new ActionClickListener(this);

    // 删除
    private TextView btnDeleteTextView;
    private TextView btnDoloadTextView;
    private TextView btnUploadTextView;
    TextView btnSortTextView;

    TextView moreButton;

    SelectDialog commonDialog;
    EditTextDialog nameInputDialog;
    SelectDialog deleteDialog;
    SelectDialog clearAllDialog;

    // 初始化控件
    @SuppressLint("InflateParams")
    public StorageManagerFragment() {
        Logger.debug("service，mNetworkService:" + networkService);
        // The layout is inflated against CloudActivity.getInstance() at construction time, so all
        // views exist before onCreate.
        layoutInflater = LayoutInflater.from(CloudActivity.getInstance());
        rootView = layoutInflater.inflate(R.layout.cloud_storage_manager_fragment, null);

        smbFileBrowser = (SmbFileBrowser) rootView.findViewById(R.id.smbFileBrowser);
        downloadFileBrowser = (NewFileBrowserDownload) rootView
                .findViewById(R.id.fileBrowserDownload);
        tabHost = (TabHost) rootView.findViewById(R.id.tabhost);

        // 初始化底部控件
        btnUploadTextView = (TextView) rootView.findViewById(R.id.btnUpload);

        btnDoloadTextView = (TextView) rootView.findViewById(R.id.btnDownload);

        btnDeleteTextView = (TextView) rootView.findViewById(R.id.btnDelete);

        btnSortTextView = (TextView) rootView.findViewById(R.id.btnSort);

        moreButton = (TextView) rootView.findViewById(R.id.btnMore);

        // 设置按钮点击事件
        btnUploadTextView.setOnClickListener(clickListener);
        btnDoloadTextView.setOnClickListener(clickListener);
        btnDeleteTextView.setOnClickListener(clickListener);
        btnSortTextView.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        // One listener instance is shared by both browsers.
        FileBrowserListener smbFileBrowserListener = new FileBrowserListener(this);
        smbFileBrowser.setBrowserListener(smbFileBrowserListener);
        downloadFileBrowser.setBrowserListener(smbFileBrowserListener);
    }

    /**
     * Maps the disk status to a title. Teacher gives the cloud disk title. The four student states
     * give the my-disk title. TeacherWatchStudent gives the entity's nickname, or its name when
     * the nickname is null or empty. Any other status gives an empty string.
     */
    String getTitleForStatus(DiskOperationType diskType) {
        String result = "";

        switch (diskType) {
        case Teacher:
            result = getResources().getString(R.string.cloud_disk);
            break;
        case Student:
        case StudentClose:
        case StudentError:
        case NoLicense:
            result = getResources().getString(R.string.my_cloud_disk);
            break;
        case TeacherWatchStudent:
            // Needs diskEntity, so this case only works after initViews.
            String title = "";
            title = diskEntity.getNickName();
            if (title == null || title.isEmpty()) {
                title = diskEntity.getName();
            }
            result = title;
            break;
        default:
            result = "";
            break;
        }
        return result;
    }

    public final static StorageManagerFragment newInstance() {
        return new StorageManagerFragment();
    }

    @Override
    public final void initViews() {
        // The arguments must hold both keys. Bundle.getInt returns 0 when the index key is absent.
        Bundle args = getArguments();
        diskEntity = (CloudDiskEntity) args.get(DISK_ENTITY_KEY);
        accountIndex = args.getInt(DISK_ACCOUNT_INDEX_KEY);
        this.smbFileBrowser.setDiskEntity(diskEntity);
        // The browser gets a reference back to this fragment before initBrowser runs.
        this.smbFileBrowser.hostFragment = this;

        this.smbFileBrowser.initBrowser();
    }

    @SuppressWarnings({ "deprecation", "unused" })
    private void setupTabs() {
        LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.cloud_storage_manager_tabhost_title, null);
        View box1 = linearLayout.findViewById(R.id.item1_layout);
        View box2 = linearLayout.findViewById(R.id.item2_layout);

        TextView item1 = (TextView) linearLayout.findViewById(R.id.item1);
        item1.setText(getTitleForStatus(diskEntity.getControlStatus()));

        linearLayout.removeAllViews();
        this.tabHost.setup();

        this.tabHost
                .addTab(this.tabHost.newTabSpec("one").setIndicator(box1)
                        .setContent(R.id.tab1));

        this.tabHost
                .addTab(this.tabHost.newTabSpec("two").setIndicator(box2)
                        .setContent(R.id.tab2));

        this.tabHost.setCurrentTab(0);

        updateTabSelection("one");
        this.tabHost.setOnTabChangedListener(new DiskTabChangeListener(this));

        if (diskEntity.getControlStatus() == DiskOperationType.TeacherWatchStudent) {
            box2.setVisibility(View.GONE);
        } else {
            box2.setVisibility(View.VISIBLE);
        }
    }

    void bindMoreMenuItems(PopupWindow moreMenu) {
        View root = moreMenu.getContentView();
        TextView createFolder = (TextView) root.findViewById(R.id.create_folder);
        TextView rename = (TextView) root.findViewById(R.id.rename);
        TextView clearAllFiles = (TextView) root.findViewById(R.id.clear_all_files);

        MoreMenuClickListener moreMenuItemClickListener = new MoreMenuClickListener(
                this);

        createFolder.setOnClickListener(moreMenuItemClickListener);
        rename.setOnClickListener(moreMenuItemClickListener);
    	clearAllFiles.setOnClickListener(moreMenuItemClickListener);
    }

    void bindSortMenuItems(final PopupWindow sortMenu) {
        View root = sortMenu.getContentView();
        TextView sortByName = (TextView) root.findViewById(R.id.sort_by_name);
        TextView sortBySize = (TextView) root.findViewById(R.id.sort_by_size);
        TextView sortByTime = (TextView) root.findViewById(R.id.sort_by_time);

        if (sortSettings == null) {
            sortSettings = new FileSorter();
        }

        SortMenuClickListener listener = new SortMenuClickListener(this, sortMenu);
        sortByName.setOnClickListener(listener);
        sortBySize.setOnClickListener(listener);
        sortByTime.setOnClickListener(listener);
    }

    /**
     * Connects the three binder signals to the slot methods below. The strings match the slot
     * method names, so renaming a slot needs the matching string changed too.
     */
    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        this.networkService.mCloudJNIBinder.smbSelectItemSignal.connect(this,"slotSmbSelectItem");
        this.networkService.mCloudJNIBinder.smbStatusSignal.connect(this,"slotSmbStatus");
        this.networkService.mCloudJNIBinder.routedApChangedSignal.connect(this,"slotRoutedAPChanged");

        Logger.debug("service，mSmbFileBrowser:" + this.smbFileBrowser
                + " mNetworkService:" + networkService);
    }

    /**
     * Needs diskEntity from initViews and an attached activity.
     */
    @Override
    public final void initData() {
        // The activity and the fragment are handed to the browser first, before any UI work that
        // may involve it.
        smbFileBrowser.setActivity(this.activity);
        smbFileBrowser.attachFragment(this);

        // title显示设置
        this.updateControlStatusUi();

        // Setup TabHost
        LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        // This layout only supplies the two indicator views.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.cloud_storage_manager_tabhost_title, null);
        View box1 = linearLayout.findViewById(R.id.item1_layout);
        View box2 = linearLayout.findViewById(R.id.item2_layout);

        TextView item1 = (TextView) linearLayout.findViewById(R.id.item1);
        item1.setText(getTitleForStatus(diskEntity.getControlStatus()));

        // Detaches box1 and box2 from their temporary parent. Android refuses to add a view that
        // already has a parent, so without this, using them as tab indicators would fail.
        linearLayout.removeAllViews();
        // TabHost.setup must run before addTab when the host is not in a TabActivity.
        this.tabHost.setup();

        this.tabHost
                .addTab(this.tabHost.newTabSpec("one").setIndicator(box1)
                        .setContent(R.id.tab1));

        this.tabHost
                .addTab(this.tabHost.newTabSpec("two").setIndicator(box2)
                        .setContent(R.id.tab2));

        this.tabHost.setCurrentTab(0);

        // Highlights tab one by hand to match setCurrentTab(0); after this, DiskTabChangeListener
        // handles tab changes.
        updateTabSelection("one");
        this.tabHost.setOnTabChangedListener(new DiskTabChangeListener(this));

        // A teacher viewing a student's disk sees only the first tab.
        if (diskEntity.getControlStatus() == DiskOperationType.TeacherWatchStudent) {
            box2.setVisibility(View.GONE);
        } else {
            box2.setVisibility(View.VISIBLE);
        }

        // 设置底部按钮状态
        this.refreshMenu();
    }

    /**
     * Student states hide the title and show a back button. For StudentClose, StudentError and
     * NoLicense the info line shows the exception text; for Student it shows the used size.
     * Teacher shows the back-home title and hides the info line. Every other status, such as
     * TeacherWatchStudent, shows the back-to-accounts title and the used size, and leaves title
     * and back visibility unchanged.
     */
    final void updateControlStatusUi() {
        DiskOperationType status = this.diskEntity
                .getControlStatus();
        Log.v("ccc", "ControlStatus:" + status);
        if (status == DiskOperationType.Student
                || status == DiskOperationType.StudentClose
                || status == DiskOperationType.StudentError
                || status == DiskOperationType.NoLicense) {
            ((CloudActivity) this.activity).setTitleVisibility(View.GONE);
            ((CloudActivity) this.activity).setBackVisibility(View.VISIBLE);
            ((CloudActivity) this.activity).setOnBackClickListener(new BackClickHandler(this));

            if (status == DiskOperationType.StudentClose
                    || status == DiskOperationType.StudentError
                    || status == DiskOperationType.NoLicense) {
                ((CloudActivity) this.activity).setInfoText(this.getString(R.string.samba_exception));
            } else {
                ((CloudActivity) this.activity).setInfoText(this.getString(R.string.already_used)
                        + " " + diskEntity.getFileSize());
            }

            ((CloudActivity) this.activity).setInfoVisibility(View.VISIBLE);
        } else {
            if (status == DiskOperationType.Teacher) {
                ((CloudActivity) this.activity).setTitleText(this.getString(R.string.back_home));
                ((CloudActivity) this.activity).setTitleVisibility(View.VISIBLE);
                ((CloudActivity) this.activity).setBackVisibility(View.INVISIBLE);
                ((CloudActivity) this.activity).setInfoVisibility(View.INVISIBLE);
            } else {
                ((CloudActivity) this.activity).setTitleText(this.getString(R.string.back_account_manager));
                ((CloudActivity) this.activity)
                        .setInfoText(this.getString(R.string.already_used) + " "
                                + diskEntity.getFileSize());
                ((CloudActivity) this.activity).setInfoVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when no account list is attached. Otherwise it writes the size into the account
     * list row at accountIndex and redraws the list.
     */
    public final void updateFileSize(String fileSize) {
        if (smbUserList != null) {
            CloudInnerSmbUserEntity data = smbUserList
                    .accountAdapter.getItem(accountIndex);
            data.setFilesize(fileSize);
            smbUserList.refreshList();
        }
    }

    /**
     * Called through smbSelectItemSignal. It forwards the file list to the browser unchanged.
     */
    public final void slotSmbSelectItem(ArrayList<FileInfo> s) {
        smbFileBrowser.slotSmbSelectItemDone(s);
    }

    public final void slotSmbStatus(Integer status) {

        // Code 0 maps to StudentClose, -1 to StudentError and -2 to NoLicense. Any other code maps
        // to Student.
        DiskOperationType newStatus = status == 0 ? DiskOperationType.StudentClose
                : (status == -1 ? DiskOperationType.StudentError
                : (status ==-2?DiskOperationType.NoLicense
                :DiskOperationType.Student));
        Log.d("ccc", "args:" + status + ", 状态为:" + newStatus);
        // Acts only while the disk is Student or StudentClose. Once it reaches StudentError or
        // NoLicense, later codes are ignored. For example, Student followed by code 0 posts a
        // change to StudentClose.
        if (diskEntity.getControlStatus() == DiskOperationType.Student || diskEntity.getControlStatus() == DiskOperationType.StudentClose) {
            if (this.diskEntity.getControlStatus() != newStatus) {
                // The signal can arrive off the main thread, so the UI change is posted to
                // runOnUiThread.
                this.activity.runOnUiThread(new StatusChangeTask(this, status, newStatus));
            }
        }

    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onRelease() {
    }

    public final void slotRoutedAPChanged() {
        Log.d("ccc", "slotRoutedAPChanged,status: " + diskEntity.getControlStatus());
        // Only student disks react to a routed access point change. Teacher and
        // TeacherWatchStudent disks ignore it.
        if (diskEntity.getControlStatus() != DiskOperationType.Teacher && diskEntity.getControlStatus() != DiskOperationType.TeacherWatchStudent) {
            this.activity.runOnUiThread(new TokenExpiredHandler(this));
		}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("service，mNetworkService:" + networkService);
        // If the activity already holds a network service, the signals are connected here instead
        // of waiting for a later onServiceConnected call.
        NetworkService tmpNetworkService = ((CloudActivity) getActivity()).getNetworkService();
        if (tmpNetworkService != null) {
            onServiceConnected(tmpNetworkService);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unbindServices reads networkService directly, so it is called only after a connection
        // was made.
        if (networkService != null) {
            unbindServices();
        }
        Logger.debug("service，mNetworkService:" + networkService);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Logger.debug("service，mNetworkService:" + networkService);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible again, the browser's pending action is cleared and
            // the title bar is rebuilt for the current status.
            this.smbFileBrowser.pendingAction = null;
            updateControlStatusUi();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("service，mNetworkService:" + networkService);
    }

    @Override
    public final void unbindServices() {
        Logger.debug("service，mNetworkService:" + networkService);
        this.networkService.mCloudJNIBinder.smbSelectItemSignal.disconnect(this);
        this.networkService.mCloudJNIBinder.smbStatusSignal.disconnect(this);
        this.networkService.mCloudJNIBinder.routedApChangedSignal.disconnect(this);
    }

    /**
     * Recomputes the enabled state and visibility of the bottom buttons from the current tab, the
     * selection and the disk status. For example, on tab 0 with two selected items, one of them a
     * folder, and status Student, delete is enabled and download is disabled.
     */
    public final void refreshMenu() {
        Log.v("ccc", "freshMenu");
        // Any tab other than 1 is treated as tab 0.
        int pos = tabHost.getCurrentTab() == 1 ? 1 : 0;
        int selected = 0;
        boolean containsDir = false;

        if (pos == 0) {
            List<CloudFileItem> list = ((DataListAdapter) smbFileBrowser
                    .getAdapter()).getSelectedDatas();
            selected = list.size();
            for (int i = 0; i < list.size(); i++) {
                // One folder in the selection is enough to disable download, so the scan stops at
                // the first one.
                if (list.get(i).IsDirectory) {
                    containsDir = true;
                    break;
                }
            }
        } else {
            List<FileInfo> list = this.downloadFileBrowser.adapter
                    .getSelectedDatas();
            selected = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).IsDirectory) {
                    containsDir = true;
                    break;
                }
            }
        }

        boolean canDelete = selected != 0;
        // Download needs a non-empty selection that contains no folders.
        boolean canDownload = canDelete && !containsDir;
        boolean canUpload = true;
        boolean canMore = true;
        boolean canSort = true;

        if (pos != 0) {
            canDownload = false;
        }

        // 学生关闭、异常或无授权时，底部按钮全部不可点。
        if ((pos == 0)
                && (diskEntity.getControlStatus() == DiskOperationType.StudentError
                || diskEntity.getControlStatus() == DiskOperationType.StudentClose
                || diskEntity.getControlStatus() == DiskOperationType.NoLicense)) {
            canDelete = false;
            canDownload = false;
            canUpload = false;
            canMore = false;
            canSort = false;
        }

        this.btnDeleteTextView.setEnabled(canDelete);
        this.btnDoloadTextView.setEnabled(canDownload);
        this.btnUploadTextView.setEnabled(canUpload);
        this.btnSortTextView.setEnabled(canSort);
        this.moreButton.setEnabled(canMore);
        // Upload and download are hidden on tab 1, not just disabled.
        this.btnUploadTextView.setVisibility(pos == 0 ? View.VISIBLE
                : View.GONE);
        this.btnDoloadTextView.setVisibility(pos == 0 ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Needs moreMenu to be non-null. Create-folder is enabled only on tab 0. Rename is enabled
     * only when exactly one item is selected on the current tab.
     */
    void updateMenuEnabled() {
        TextView createFolderMenuItem = (TextView) moreMenu.getContentView()
                .findViewById(R.id.create_folder);
        TextView renameMenuItem = (TextView) moreMenu.getContentView()
                .findViewById(R.id.rename);

        // Stays 0 for any tab other than 0 or 1, which leaves rename disabled.
        int selected = 0;
        if (tabHost.getCurrentTab() == 0) {
            createFolderMenuItem.setEnabled(true);
            selected = ((DataListAdapter) smbFileBrowser
                    .getAdapter()).getSelectedList().size();
        } else if (tabHost.getCurrentTab() == 1) {
            createFolderMenuItem.setEnabled(false);
            selected = downloadFileBrowser.adapter.getSelectedList()
                    .size();
        }
        renameMenuItem.setEnabled(selected == 1);
    }

    void showNameInputDialog() {
        // The dialog is built once, and its rename and folder-name helpers are tied to this
        // fragment. Later calls just show it again.
        if (nameInputDialog == null) {
            nameInputDialog = new EditTextDialog(activity,
                    new RenameDialogHelper(this), new FolderNameInputListener(
                    this));
        }

        nameInputDialog.show();
    }

    /**
     * Expects "one" or "two". It colours the chosen tab's text with the selected colour, shows
     * that tab's underline, and resets the other tab. Any other string changes nothing.
     */
    void updateTabSelection(String src) {
        View view = this.tabHost.getTabWidget();
        TextView txtDisk = (TextView) view.findViewById(R.id.item1);
        View line = view.findViewById(R.id.item1_bottom);
        TextView txtMydisk = (TextView) view.findViewById(R.id.item2);
        View line2 = view.findViewById(R.id.item2_bottom);
        if (src.equals("one")) {
            txtDisk.setTextColor(this.getResources().getColor(
                    R.color.cloud_disk_top_select_color));
            line.setVisibility(View.VISIBLE);
            txtMydisk.setTextColor(this.getResources().getColor(
                    R.color.cloud_disk_top_normal_color));
            line2.setVisibility(View.INVISIBLE);
        } else if (src.equals("two")) {
            txtDisk.setTextColor(this.getResources().getColor(
                    R.color.cloud_disk_top_normal_color));
            line.setVisibility(View.INVISIBLE);
            txtMydisk.setTextColor(this.getResources().getColor(
                    R.color.cloud_disk_top_select_color));
            line2.setVisibility(View.VISIBLE);
        }
    }

    static {
        // The key strings are assigned in this static block, not at their declarations.
        TAG = "StorageManagerFragment";
        DISK_ENTITY_KEY = "key_disk_entity";
        DISK_ACCOUNT_INDEX_KEY = "key_disk_account_index";
    }
}
