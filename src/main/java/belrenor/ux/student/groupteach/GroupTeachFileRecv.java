/*
 * Shows the student's received group-teaching files as a list where each row is backed by its own
 * key-value store table named by a UUID. attachService loads the list on a background thread and
 * connects network signals, so list reloads, per-file updates and out-of-space warnings arrive
 * through the slot methods. updateItem turns one store table into a list row. Deletions take two
 * steps: a click records the target or opens a confirmation dialog, and the confirm slot then
 * removes the table, the file on disk and the row. List changes are guarded by `lock`, and release
 * disconnects everything attachService connected.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.FileRecvDbConfig;
import belrenor.liba.FrameHelper;
import belrenor.liba.SystemMonitor;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTFileRecvJNIBinder;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;
import belrenor.ux.student.form.ViewHolder;

public final class GroupTeachFileRecv extends FrameHelper {
    /**
     * The four status texts are filled by setupWindow, and statusText picks one of them from the
     * stored state code.
     */
    String statusRecving;
    String statusRecved;
    String statusFailedCreate;
    String statusFailedWrite;
    private StyleButton clearHistoryButton;
    /**
     * After updateItem, each row's items array holds the store UUID at [0], the file path at [1]
     * and the date in milliseconds at [2].
     */
    FileListView fileList;
    View layoutTop;
    /**
     * 排序按钮
     */
    StyleButton sortButton;
    /**
     * 时间排序
     */
    final TimeComparator timeSortFilter;
    /**
     * 名字排序
     */
    final NameComparator nameSortFilter;
    /**
     * 只显示什么范围时间段的有文件
     */
    StyleButton withinButton;
    /**
     * 每次刷新列表都用这个锁
     */
    final Object lock;
    /**
     * Package-private so ClearButtonClickListener can show it.
     */
    AlertDialog clearDialog;
    private AlertDialog deleteDialog;
    /**
     * 排序按钮提供的可选择字符
     */
    CharSequence[] sortLabels;
    /**
     * 排序按钮的对话框
     */
    AlertDialog sortDialog;
    /**
     * 只显示什么范围的时间段提供的字符
     */
    CharSequence[] withinLabels;
    /**
     * 只显示什么范围时间段的有文件 对话框
     */
    AlertDialog withinDialog;
    private NetworkService networkService;
    /**
     * One-element array holding the UUID of the row whose delete is awaiting confirmation.
     * slotListFileItemDelClicked sets it, and slotDlgConfirmDeleteOk reads it and then sets it
     * back to null.
     */
    private Object[] pendingDelete;
    private int retryCount;
    private String clearTitle;
    private String clearText;
    private String deleteTitle;
    private String deleteText;
    /**
     * 排序条件
     */
    int sortIndex;
    /**
     * 显示什么时间段开始的文件
     */
    int withinIndex;
    /**
     * 文件来源：来自教师机
     */
    String fromLabel;
    /**
     * Set to false by attachService and to true by release.
     */
    boolean bound;

    /**
     * The constructor dereferences clearHistoryButton, fileList, sortButton and withinButton, and
     * reads the dialog title and text strings, so those must already be set when it runs.
     */
    public GroupTeachFileRecv(Activity context) {
        super(context);
        this.sortIndex = 0;
        // Index 3 is the fourth within label, the all-time range, so the within button starts on
        // it, and sortIndex 0 starts on sorting by time.
        this.withinIndex = 3;
        this.timeSortFilter = new TimeComparator(this);
        this.nameSortFilter = new NameComparator(this);
        this.lock = new Object();

        AlertDialog.Builder builder = ViewHolder.createBuilder(this.activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(this.clearTitle);
        builder.setMessage(this.clearText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ClearConfirmListener(this));
        // A null listener leaves the cancel button with AlertDialog's default behaviour of only
        // dismissing the dialog.
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null /** 取消 */
        );
        this.clearDialog = builder.create();
        this.clearHistoryButton.setAlertDialog(this.clearDialog);

        builder = ViewHolder.createBuilder(this.activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(this.deleteTitle);
        builder.setMessage(this.deleteText);
        builder.setPositiveButton(resources.getString(R.string.btn_ok), new DeleteConfirmListener(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        this.deleteDialog = builder.create();
        // The list view holds the delete dialog. A row's delete action records its UUID in
        // pendingDelete before the dialog is shown.
        this.fileList.setDialog(this.deleteDialog);

        this.sortLabels = new CharSequence[]{resources.getString(R.string.frm_classroom_sort_by_time), /** 按时间 */
                resources.getString(R.string.frm_classroom_sort_by_name)  /** 按名字 */
        };

        builder = ViewHolder.createBuilder(this.activity);
        // The choice preselects sortIndex, so the dialog opens with the current sort order ticked.
        builder.setSingleChoiceItems(sortLabels, this.sortIndex, new ItemChoiceListener(this));
        this.sortDialog = builder.create();
        this.sortButton.setAlertDialog(this.sortDialog);
        this.sortButton.setText(this.sortLabels[this.sortIndex]);

        this.withinLabels = new CharSequence[]{resources.getString(R.string.frm_classroom_within_day), /* 一天内 */
                resources.getString(R.string.frm_classroom_within_week), /* 一周内 */
                resources.getString(R.string.frm_classroom_within_month), /* 一个月内 */
                resources.getString(R.string.frm_classroom_within_all)/* 全部 */
        };

        builder = ViewHolder.createBuilder(this.activity);
        builder.setSingleChoiceItems(withinLabels, this.withinIndex, new ModeChoiceListener(this));
        this.withinDialog = builder.create();
        this.withinButton.setAlertDialog(this.withinDialog);
        this.withinButton.setText(this.withinLabels[this.withinIndex]);
    }

    /**
     * Removes a row completely: it drops the row's store table, deletes the path recursively from
     * disk and removes the row. An out-of-range index, a row without items or a row without a UUID
     * leaves everything untouched. Callers hold `lock` and refresh the list afterwards.
     */
    @SuppressWarnings({"boxing"})
    private void deleteFileAt(int index) {
        if (index < this.fileList.size()) {
            TaskOptions item = this.fileList.getItem(index);
            if (item != null && item.items != null) {
                final UUID uuid = (UUID) item.items[0];
                if (uuid != null) {
                    final FileRecvDbConfig config = new FileRecvDbConfig(uuid.toString());
                    final belrenor.liba.KeyValueStore cfg = new belrenor.liba.KeyValueStore(this.activity, config,
                            false);
                    cfg.open();
                    cfg.dropTable();
                    cfg.close();
                    final String path = String.valueOf(item.items[1]);
                    if (path != null) {
                        deleteFile(path);
                    }
                    this.fileList.removeAt(index);
                }
            }
        }
    }

    private static void deleteFile(String path) {
        final File file = new File(path);
        AppConfig.deleteRecursively(file);
    }

    @SuppressWarnings("boxing")
    final void updateItem(TaskOptions option, UUID uuid, belrenor.liba.KeyValueStore config) {
        option.maxCount = 100;
        // Progress is shown on a 0 to 100 scale. A progress of -1 disables the row and shows its
        // icon instead, and a non-numeric stored value makes Integer.valueOf throw.
        option.minCount = Integer.valueOf(
                config.get(FileRecvDbConfig.fileProgressKey, "-1"));
        option.enabled = option.minCount != -1;
        option.showIcon = !option.enabled;
        String fileAttrStr = config.get(FileRecvDbConfig.fileAttributeKey, "0");
        int fileAttr = Integer.valueOf(fileAttrStr);
        // Bit 16 marks a directory, the same value SubmitFilesRunnable writes for folders. For
        // example "48" sets the bit and gets the folder icon, while "32" gets the file icon.
        if ((fileAttr & 16) != 0) {
            option.type = R.drawable.classroom_file_recv_dir;
        } else {
            option.type = R.drawable.classroom_file_recv_file;
        }
        option.title = config.get(FileRecvDbConfig.fileNameKey, "");
        String fileFromTeacherName = config.get(FileRecvDbConfig.fileFromTeacherKey, "");
        // A single space, rather than an empty string, stands in when no teacher name is stored.
        if (fileFromTeacherName.isEmpty()) {
            option.message = " ";
        } else {
            option.message = fromLabel
                    + " "
                    + fileFromTeacherName; /* 来自教师机 */
        }
        final String state = config.get(FileRecvDbConfig.fileStateIntKey, "1");
        int nStatusInt = Integer.valueOf(state);
        // The status text goes into directoryPath. With the default state "1", a table lacking the
        // state key reads as received.
        option.directoryPath = this.statusText(nStatusInt);
        Log.d("belrenor", "UpdateFileItemDate nStatusInt:" + nStatusInt);
        Log.d("belrenor", "UpdateFileItemDate status:" + option.directoryPath);

        final String dateMilli = config.get(FileRecvDbConfig.fileDateKey, "0");
        // The default "0" gives the epoch start. The extension field shows the medium date
        // followed by the time, both in the device's locale format.
        final Date date = new Date(Long.valueOf(dateMilli));
        option.extension = DateFormat.getMediumDateFormat(this.activity).format(date).toString()
                + " "
                + DateFormat.getTimeFormat(this.activity).format(date).toString();

        option.items = new Object[3];
        option.items[0] = uuid;
        option.items[1] = config.get(FileRecvDbConfig.filePathKey,
                "");
        option.items[2] = Long.valueOf(dateMilli);
    }

    /**
     * Maps a stored state code to its text: 0 is receiving, 1 is received, 100 is failed create
     * and 101 is failed write. Any other code, such as 2, gives an empty string.
     */
    private String statusText(int status) {
        String text;
        switch (status) {
            case 0:
                text = this.statusRecving;
                break;
            case 1:
                text = this.statusRecved;
                break;
            case 100:
                text = this.statusFailedCreate;
                break;
            case 101:
                text = this.statusFailedWrite;
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    final void loadFileList() {
        Log.d("belrenor", "FrmGroupTeachFileRecv, loadFileList()");
        // Each call starts its own thread, so overlapping calls run FileRecvTask concurrently.
        new Thread(new FileRecvTask(this)).start();
    }

    /**
     * Sorts and redraws under `lock`: sortIndex 0 sorts by time and 1 sorts by name. Any other
     * value only redraws in the current order.
     */
    final void refreshList() {
        synchronized (this.lock) {
            switch (this.sortIndex) {
                case 0 /* 按时间 */:
                    this.fileList.sort(this.timeSortFilter);
                    break;
                case 1 /* 按名字 */:
                    this.fileList.sort(this.nameSortFilter);
                    break;
                default:
                    this.fileList.refresh();
                    break;
            }
        }
    }

    final void updateButtons() {
        // Clearing is offered only while at least one row exists.
        this.clearHistoryButton.setEnabled(this.fileList.size() > 0);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void initViews() {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_file_recv, null);
    }

    @Override
    public final void attachService(Service service) {
        this.layoutTop.setVisibility(View.GONE);
        this.bound = false;
        this.loadFileList();
        this.networkService = ((NetworkService) service);
        // The strings name the public slot methods of this class, so renaming a slot needs the
        // same change here and in initData.
        this.networkService.signalFileRecvBind.connect(this, "slotFileRecvLoadList");
        SGTFileRecvJNIBinder binder = this.networkService.getGroupTeachBinder().mSGTFileRecvJNIBinder;
        binder.groupIdListener.connect(this, "slotFileRecvUpdateItem");
        binder.noSpaceListener.connect(this, "slotFileRecvFullSpace");
    }

    @Override
    public final void initData() {
        this.layoutTop = rootView.findViewById(R.id.layoutTop);
        this.sortButton = (StyleButton) rootView.findViewById(R.id.btnSort);
        this.withinButton = (StyleButton) this.rootView.findViewById(R.id.btnWithin);
        this.clearHistoryButton = (StyleButton) this.rootView.findViewById(R.id.btnClearHistory);
        this.fileList = (FileListView) this.rootView.findViewById(R.id.fileListView);

        this.fileList.selectedIndices.connect(this, "slotListFileItemClicked");
        this.fileList.pendingIndices.connect(this, "slotListFileItemDelClicked");
    }

    @Override
    public final void bindEvents() {
        this.sortButton.setOnClickListener(new SortButtonClickListener(this));
        this.withinButton.setOnClickListener(new WithinButtonClickListener(this));
        this.clearHistoryButton.setOnClickListener(new ClearButtonClickListener(this));
    }

    @Override
    public final void setupWindow() {
        this.clearTitle = resources.getString(R.string.dlg_confirm_clear_history_title);
        this.clearText = resources.getString(R.string.dlg_confirm_clear_history_text);
        this.deleteTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
        this.deleteText = resources.getString(R.string.dlg_confirm_delete_file_text);
        this.fromLabel = resources.getString(R.string.frm_classroom_file_from);
        this.statusRecving = resources.getString(R.string.file_recv_jni_binder_state_recving);
        this.statusRecved = resources.getString(R.string.file_recv_jni_binder_state_recved);
        this.statusFailedCreate = resources.getString(R.string.file_recv_jni_binder_failed_create);
        this.statusFailedWrite = resources.getString(R.string.file_recv_jni_binder_failed_write);
        Log.d("belrenor", "UpdateFileItemDate setupStrings:" + this.statusRecved);

    }

    @SuppressWarnings("boxing")
    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmClassroomFileRecv, restoreUi()");
        this.clearDialog.dismiss();
        this.deleteDialog.dismiss();
        this.fileList.refresh();
    }

    @Override
    public final void release() {
        this.bound = true;
        final SGTFileRecvJNIBinder binder = this.networkService.getGroupTeachBinder().mSGTFileRecvJNIBinder;
        binder.groupIdListener.disconnect(this);
        binder.noSpaceListener.disconnect(this);
        this.networkService.signalFileRecvBind.disconnect(this);

        this.networkService = null;
    }

    /**
     * 清除实际的数据
     */
    public final void slotDlgConfirmClearOk() {
        // Walks from the end so that removing row i does not shift the rows still to be visited.
        synchronized (this.lock) {
            for (int i = this.fileList.size() - 1; i >= 0; i--) {
                final TaskOptions item = this.fileList.getItem(i);
                // Only rows whose progress reads -1 are cleared. Rows that carry a progress value
                // stay.
                if (item != null && item.minCount == -1) {
                    this.deleteFileAt(i);
                }
            }
            this.fileList.refresh();
            this.updateButtons();
        }
    }

    /**
     * Deletes the first row whose UUID equals pendingDelete[0], then clears pendingDelete. Returns
     * at once if no delete is pending.
     */
    public final void slotDlgConfirmDeleteOk() {
        synchronized (this.lock) {
            if (this.pendingDelete == null) {
                return;
            }
            for (int i = this.fileList.size() - 1; i >= 0; i--) {
                final TaskOptions item = this.fileList.getItem(i);
                if (item == null || item.items == null) {
                    continue;
                }
                final UUID uuid = (UUID) item.items[0];
                if (uuid == null) {
                    return;
                }
                if (uuid.compareTo((UUID) this.pendingDelete[0]) == 0) {
                    this.deleteFileAt(i);
                    this.fileList.refresh();
                    break;
                }
            }
            this.pendingDelete = null;
            this.updateButtons();
        }

    }

    public final void slotFileRecvFullSpace() {
        // Reuses the failed-write status text when the receiver reports that there is no space.
        Toast.makeText(this.activity, this.statusFailedWrite, Toast.LENGTH_LONG).show();
    }

    public final void slotFileRecvLoadList() {
        this.loadFileList();
    }

    public final void slotFileRecvUpdateItem(UUID uuid) {
        // View.post runs FileUuidTask on the UI thread, because this slot may be signalled from
        // another thread.
        this.rootView.post(new FileUuidTask(this, uuid));
    }

    @SuppressWarnings("deprecation")
    public final void slotListFileItemClicked(Integer index) {
        if (index < this.fileList.size()) {
            final TaskOptions item = this.fileList.getItem(index);
            if (item != null && item.items != null) {
                final String path = (String) item.items[1];
                if (path != null) {
                	Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    File file = new File(path);
                    Uri uri;
                    // From API 24 a content Uri from FileProvider is used, with read permission
                    // granted; the authority is the package name plus ".fileprovider". Older
                    // versions use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, SystemMonitor.getMimeType(path));
                    try {
                        // If no app can open the type, a toast says so; any other failure is only
                        // printed.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                activity,
                                R.string.toast_no_application_available,
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @SuppressWarnings("boxing")
    public final void slotListFileItemDelClicked(Integer index) {
        if (index < this.fileList.size()) {
            final TaskOptions item = this.fileList.getItem(index);
            if (item != null && item.items != null) {
                final UUID uuid = (UUID) item.items[0];
                if (uuid != null) {
                    (this.pendingDelete = new Object[1])[0] = uuid;
                    this.deleteDialog.show();
                }
            }
        }
    }
}
