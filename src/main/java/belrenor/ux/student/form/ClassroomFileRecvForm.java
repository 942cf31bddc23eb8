/*
 * Shows the student's list of received files and lets the user open, delete, sort and filter them,
 * with confirmations for clearing history and deleting one file. attachService hides the top
 * layout, starts the list load on a background thread, and subscribes to the network service. A
 * bind signal reloads the list, each per-UUID update is posted to the UI thread as a
 * SelectOrCreateRecordTask, and a low-space signal shows a toast; release undoes those
 * subscriptions. Each list item's items array holds the record UUID, the file path and the
 * timestamp, which updateFileItem fills from a per-UUID KeyValueStore table. Sorting, clearing and
 * deleting change the list while holding lock, and the listeners in this package call back into
 * the package-visible fields and slot methods.
 */
package belrenor.ux.student.form;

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
import belrenor.network.FileRecvJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;

public final class ClassroomFileRecvForm extends FrameHelper {
    /**
     * Opens withinDialog when tapped and shows the label at withinIndex.
     */
    StyleButton withinButton;
    StyleButton sortButton;
    private StyleButton clearHistoryButton;
    FileListView fileListView;
    /**
     * Index into sortLabels: 0 selects sortByTime and 1 selects sortByName, both in applySort and
     * in SortChoiceListener; any other value only refreshes the list.
     */
    int sortIndex = 0;
    /**
     * Index into withinLabels (0 day, 1 week, 2 month, 3 all); the default of 3 preselects the all
     * entry.
     */
    int withinIndex = 3;
    AlertDialog sortDialog, withinDialog, clearHistoryDialog;
    private AlertDialog deleteDialog;
    private String clearHistoryTitle, clearHistoryText, deleteFileTitle, deleteFileText;
    /**
     * Placed in front of the teacher name in an item's message, joined by one space.
     */
    String fromPrefix;
    /**
     * Status texts that statusText picks from the stored state number; statusFailedWrite is also
     * the text of the low-space toast.
     */
    String statusRecved, statusRecving, statusFailedCreate, statusFailedWrite;
    /**
     * Labels for the two single-choice dialogs, indexed by sortIndex and withinIndex.
     */
    CharSequence[] sortLabels, withinLabels;
    View topLayout;
    final TimeComparator sortByTime = new TimeComparator(this);
    final NameComparator sortByName = new NameComparator(this);
    /**
     * Guards the list while it is sorted, cleared or shortened; SortChoiceListener locks on it as
     * well.
     */
    final Object lock = new Object();

    /**
     * Builds the four dialogs. It dereferences clearHistoryButton, fileListView, sortButton and
     * withinButton, so these must already be assigned (initData sets them) when super returns, or
     * this throws a NullPointerException.
     */
    public ClassroomFileRecvForm(Activity activity) {
        super(activity);

        // Clear-history confirmation: its positive button ends in slotDlgConfirmClearOk, and
        // cancel just closes it.
        AlertDialog.Builder builder = ViewHolder.createBuilder(this.activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(clearHistoryTitle);
        builder.setMessage(clearHistoryText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ClearConfirmOkListener(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        this.clearHistoryDialog = builder.create();
        clearHistoryButton.setAlertDialog(clearHistoryDialog);

        // Single-file delete confirmation: slotListFileItemDelClicked stores the UUID and shows
        // it, and OK ends in slotDlgConfirmDeleteOk.
        AlertDialog.Builder builder2 = ViewHolder.createBuilder(this.activity);
        builder2.setIcon(R.drawable.icon_alert);
        builder2.setTitle(deleteFileTitle);
        builder2.setMessage(deleteFileText);
        builder2.setPositiveButton(resources.getString(R.string.btn_ok), new DeleteConfirmOkListener(this));
        builder2.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        this.deleteDialog = builder2.create();
        fileListView.setDialog(deleteDialog);

        // The label order gives sortIndex its meaning: 0 is by time, 1 is by name.
        sortLabels = new CharSequence[2];
        sortLabels[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortLabels[1] = resources.getString(R.string.frm_classroom_sort_by_name);
        AlertDialog.Builder builderSort = ViewHolder.createBuilder(this.activity);
        // The entry at sortIndex is shown as checked, and a tap passes the tapped index to
        // SortChoiceListener.
        builderSort.setSingleChoiceItems(sortLabels, sortIndex, new SortChoiceListener(this));
        this.sortDialog = builderSort.create();
        sortButton.setAlertDialog(sortDialog);
        sortButton.setText(sortLabels[sortIndex]);

        // Index 3 is the all entry, which matches the default withinIndex.
        withinLabels = new CharSequence[4];
        withinLabels[0] = resources.getString(R.string.frm_classroom_within_day);
        withinLabels[1] = resources.getString(R.string.frm_classroom_within_week);
        withinLabels[2] = resources.getString(R.string.frm_classroom_within_month);
        withinLabels[3] = resources.getString(R.string.frm_classroom_within_all);
        AlertDialog.Builder builderWithin = ViewHolder.createBuilder(this.activity);
        // A tap passes the tapped index to WithinChoiceListener, which reloads the list when the
        // index changes.
        builderWithin.setSingleChoiceItems(withinLabels, withinIndex, new WithinChoiceListener(this));
        this.withinDialog = builderWithin.create();
        withinButton.setAlertDialog(withinDialog);
        withinButton.setText(withinLabels[withinIndex]);
    }

    @Override
    public final void initViews() {
        // Inflated without a parent; initData looks up its views in rootView, so this has to come
        // first.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_file_recv, null);
    }

    /**
     * Set false by attachService and true by release, so it tells whether release has run since
     * the last attach.
     */
    boolean unbound;
    /**
     * Held from attachService until release; release dereferences it, so it can only be called
     * after an attach.
     */
    private NetworkService networkService;

    @Override
    public final void attachService(Service service) {
        topLayout.setVisibility(View.GONE);
        unbound = false;
        // The load runs on its own thread, so this returns at once.
        this.loadFileList();

        networkService = (NetworkService)service;
        // Slots are named by string, so renaming any slot method means changing the matching
        // string here too.
        networkService.signalFileRecvBind.connect(this, "slotFileRecvLoadList");

        FileRecvJNIBinder jNIFileRecvBinder = networkService.getFileRecvBinder();
        jNIFileRecvBinder.uuidObservers.connect(this, "slotFileRecvUpdateItem");
        jNIFileRecvBinder.lowSpaceObservers.connect(this, "slotFileRecvFullSpace");
    }

    public final void slotFileRecvLoadList() {
        loadFileList();
    }

    public final void slotFileRecvUpdateItem(UUID uuid) {
        // View.post queues the task on the UI thread, so the list is only touched there, whatever
        // thread emitted the UUID.
        rootView.post(new SelectOrCreateRecordTask(this, uuid));
    }

    public final void slotFileRecvFullSpace() {
        // Uses the same text that statusText shows for stored state 101.
        Toast.makeText(activity, statusFailedWrite, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void initData() {
        topLayout = rootView.findViewById(R.id.layoutTop);

        sortButton = (StyleButton) rootView.findViewById(R.id.btnSort);
        withinButton = (StyleButton) rootView.findViewById(R.id.btnWithin);
        clearHistoryButton = (StyleButton) rootView.findViewById(R.id.btnClearHistory);
        // The sort and within buttons get the same dropdown drawable, dp13 square with dp8
        // padding; the clear button reuses nWidthHeightCombo at dp32 for both of its size
        // arguments.
        int nWidthHeightCombo = activity.getResources().getDimensionPixelSize(R.dimen.dp13);
        int nPaddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
        AppConfig.setCompoundDrawable(activity, this.sortButton, R.drawable.dropdown_style3, 2, nWidthHeightCombo, nPaddingLeft);
        AppConfig.setCompoundDrawable(activity, this.withinButton, R.drawable.dropdown_style3, 2, nWidthHeightCombo, nPaddingLeft);
        nWidthHeightCombo = activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(activity, this.clearHistoryButton, R.drawable.button_clear_history_normal, 1, nWidthHeightCombo, nWidthHeightCombo);

        fileListView = (FileListView) rootView.findViewById(R.id.fileListView);
        // Tapping an item opens it, and the item's delete control leads to the delete
        // confirmation.
        fileListView.selectedIndices.connect(this, "slotListFileItemClicked");
        fileListView.pendingIndices.connect(this, "slotListFileItemDelClicked");
    }

    @Override
    public final void bindEvents() {
        sortButton.setOnClickListener(new SortButtonListener(this));
        withinButton.setOnClickListener(new WithinButtonListener(this));
        clearHistoryButton.setOnClickListener(new ClearHistoryButtonListener(this));
    }

    /**
     * Opens the file at list index i with an ACTION_VIEW intent typed by
     * SystemMonitor.getMimeType. If the item, its items array or its path is missing, the method
     * ends without a message.
     */
    public final void slotListFileItemClicked(Integer i) {
        if (i < fileListView.size()) {
            TaskOptions item = fileListView.getItem(i);
            if (item != null) {
                Object[] data = item.items;
                if (data != null) {
                    // Slot 1 of items holds the path stored by updateFileItem.
                    String filePath = (String)data[1];
                    if (filePath != null) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task, and NO_HISTORY
                        // keeps it off the back stack once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        File file = new File(filePath);
                        Uri mediaUri;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            mediaUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            mediaUri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(mediaUri, SystemMonitor.getMimeType(filePath));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.toast_no_application_available, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the UUID of item i in pendingDelete and shows the confirmation. Because the match is
     * made by UUID rather than index, the right record is removed even if the list is re-sorted or
     * updated while the dialog is open.
     */
    public final void slotListFileItemDelClicked(Integer i) {
        if (i < fileListView.size()) {
            TaskOptions item = fileListView.getItem(i);
            if(item != null) {
                Object[] data = item.items;
                if(data != null) {
                    // Slot 0 of items holds the record UUID.
                    UUID uuid = (UUID)data[0];
                    if (uuid != null) {
                        pendingDelete = new Object[1];
                        pendingDelete[0] = uuid;
                        deleteDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void setupWindow() {
        // These strings feed the dialogs built in the constructor, the item message and
        // statusText.
        clearHistoryTitle = resources.getString(R.string.dlg_confirm_clear_history_title);
        clearHistoryText = resources.getString(R.string.dlg_confirm_clear_history_text);
        deleteFileTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
        deleteFileText = resources.getString(R.string.dlg_confirm_delete_file_text);
        fromPrefix = resources.getString(R.string.frm_classroom_file_from);
        statusRecving = resources.getString(R.string.file_recv_jni_binder_state_recving);
        statusRecved =  resources.getString(R.string.file_recv_jni_binder_state_recved);
        statusFailedCreate =  resources.getString(R.string.file_recv_jni_binder_failed_create);
        statusFailedWrite =  resources.getString(R.string.file_recv_jni_binder_failed_write);
        Log.d("belrenor", "UpdateFileItemDate setupStrings:" + statusRecved);
    }

    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmClassroomFileRecv, restoreUi()");
        // Both confirmations are dismissed; a pendingDelete left behind by a dismissed delete
        // dialog is overwritten by the next delete tap.
        clearHistoryDialog.dismiss();
        deleteDialog.dismiss();
    }

    @Override
    public final void release() {
        // Marks the form unbound, drops the three connections made in attachService and forgets
        // the service.
        unbound = true;
        FileRecvJNIBinder jNIFileRecvBinder = networkService.getFileRecvBinder();
        jNIFileRecvBinder.uuidObservers.disconnect(this);
        jNIFileRecvBinder.lowSpaceObservers.disconnect(this);
        networkService.signalFileRecvBind.disconnect(this);
        networkService = null;
    }

    /**
     * Removes every item whose minCount is -1. updateFileItem assigns -1 when the record holds no
     * progress value, and shows such an item disabled with an icon. Items with any other progress
     * value stay.
     */
    public final void slotDlgConfirmClearOk() {
        synchronized (lock) {
            // Walking from the end keeps the indices still to be visited valid after removeAt:
            // with three items, removing index 2 and then index 0 never shifts an unvisited item.
            for (int i = fileListView.size() - 1; i >= 0; --i) {
                TaskOptions item = fileListView.getItem(i);
                if (item != null && item.minCount == -1) {
                    removeFileItem(i);
                }
            }
            // The view is refreshed once after all removals, then the clear button is disabled if
            // the list became empty.
            fileListView.refresh();
            updateClearButtonState();
        }
    }

    /**
     * Holds the UUID chosen for deletion between the delete tap and the confirmation, or null when
     * nothing is pending.
     */
    private Object[] pendingDelete;

    /**
     * Removes the item whose UUID equals pendingDelete[0], scanning from the end and stopping at
     * the first match, then clears pendingDelete and updates the clear button. If no item matches,
     * nothing is removed, but the pending UUID is still cleared.
     */
    public final void slotDlgConfirmDeleteOk() {
        synchronized (lock) {
            if (pendingDelete != null) {
                for (int i = fileListView.size() - 1; i >= 0; --i) {
                    TaskOptions item = fileListView.getItem(i);
                    if(item != null) {
                        Object[] data = item.items;
                        if (data != null) {
                            UUID uuid = (UUID)data[0];
                            if (uuid == null) {
                                return;
                            }
                            // compareTo returns 0 only for UUIDs with equal bits.
                            if (uuid.compareTo((UUID)pendingDelete[0]) == 0) {
                                removeFileItem(i);
                                fileListView.refresh();
                                break;
                            }
                        }
                    }
                }
                pendingDelete = null;
                updateClearButtonState();
            }
        }
    }

    /**
     * Each call starts a new thread running ExpiredFileCleanupTask; attachService, the bind signal
     * and WithinChoiceListener all call it.
     */
    final void loadFileList() {
        Log.d("belrenor", "FrmClassroomFileRecv, loadFileList()");
        new Thread(new ExpiredFileCleanupTask(this)).start();
    }

    /**
     * Deletes recursively because a record can be a directory, as attribute bit 16 in
     * updateFileItem shows.
     */
    private static void deleteFile(String data) {
        File file = new File(data);
        AppConfig.deleteRecursively(file);
    }

    /**
     * Deletes one record completely: it drops the record's KeyValueStore table, keyed by the UUID
     * string, deletes the file or directory at its path, then removes it from the list. It does
     * not refresh the view; both callers do that afterwards, and both hold lock while calling it.
     */
    private void removeFileItem(int i) {
        if (i < fileListView.size()) {
            TaskOptions item = fileListView.getItem(i);
            if (item != null) {
                Object[] data = item.items;
                if (data != null) {
                    UUID uuid = (UUID)data[0];
                    if (uuid != null) {
                        belrenor.liba.KeyValueStore database = new belrenor.liba.KeyValueStore(activity, new FileRecvDbConfig(uuid.toString()), false);
                        database.open();
                        database.dropTable();
                        database.close();
                        String data2 = String.valueOf(data[1]);
                        if (data2 != null) {
                            deleteFile(data2);
                        }
                        fileListView.removeAt(i);
                    }
                }
            }
        }
    }

    /**
     * Fills item from the record's store table. maxCount is fixed at 100, so minCount is progress
     * out of 100. A stored "45" gives minCount 45, enabled true and showIcon false; no stored
     * value gives -1, enabled false and showIcon true. Integer.valueOf throws
     * NumberFormatException if a stored number is not numeric.
     */
    void updateFileItem(TaskOptions item, UUID uuid, belrenor.liba.KeyValueStore database) {
        item.maxCount = 100;
        item.minCount = Integer.valueOf(database.get(FileRecvDbConfig.fileProgressKey, "-1"));
        item.enabled = item.minCount != -1;
        item.showIcon = !item.enabled;
        // Bit 16 of the attribute picks the directory drawable: 48 & 16 = 16 gives the directory
        // icon, while 32 & 16 = 0 gives the file icon. A missing attribute counts as 0.
        item.type = (((Integer.valueOf(database.get(FileRecvDbConfig.fileAttributeKey, "0")) & 16) != 0)? R.drawable.classroom_file_recv_dir: R.drawable.classroom_file_recv_file);
        item.title = database.get(FileRecvDbConfig.fileNameKey, "");
        String str = database.get(FileRecvDbConfig.fileFromTeacherKey, "");
        // With no teacher name the message is a single space; for a name X it becomes fromPrefix +
        // " X".
        if (str.isEmpty()) {
            item.message = " ";
        } else {
            item.message = fromPrefix + " " + str;
        }
        // A missing state defaults to 1, the received text; directoryPath carries the status text
        // shown for the item.
        int nStatusInt = Integer.valueOf(database.get(FileRecvDbConfig.fileStateIntKey, "1"));
        item.directoryPath = statusText(nStatusInt);
        Log.d("belrenor", "UpdateFileItemDate nStatusInt:" + nStatusInt);
        Log.d("belrenor", "UpdateFileItemDate status:" + item.directoryPath);
        // The timestamp is in milliseconds since the epoch, and a missing one gives 0, the epoch
        // itself. extension gets the medium date and the time in the device's formats.
        Long timeStamp = Long.valueOf(database.get(FileRecvDbConfig.fileDateKey, String.valueOf(0L)));
        Date date = new Date(timeStamp);
        item.extension = DateFormat.getMediumDateFormat(activity).format(date).toString() + " " + DateFormat.getTimeFormat(activity).format(date).toString();
        // Layout that the click handlers read: [0] is the UUID, [1] is the path ("" when missing),
        // [2] is the timestamp as a Long.
        item.items = new Object[3];
        item.items[0] = uuid;
        item.items[1] = database.get(FileRecvDbConfig.filePathKey, "");
        item.items[2] = timeStamp;
    }

    /**
     * Maps the stored state: 0 is receiving, 1 is received, 100 is a create failure and 101 is a
     * write failure; any other value shows no text.
     */
    private String statusText(int nStatusInt) {
        String status;
        switch (nStatusInt) {
            case 0:
                status = statusRecving;
                break;
            case 1:
                status = statusRecved;
                break;
            case 100:
                status = statusFailedCreate;
                break;
            case 101:
                status = statusFailedWrite;
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    private void styleButtons() {
        int nWidthHeightCombo = activity.getResources().getDimensionPixelSize(R.dimen.dp13);
        int nPaddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
        AppConfig.setCompoundDrawable(activity, this.sortButton, R.drawable.dropdown_style3, 2, nWidthHeightCombo, nPaddingLeft);
        AppConfig.setCompoundDrawable(activity, this.withinButton, R.drawable.dropdown_style3, 2, nWidthHeightCombo, nPaddingLeft);
        nWidthHeightCombo = activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(activity, this.clearHistoryButton, R.drawable.button_clear_history_normal, 1, nWidthHeightCombo, nWidthHeightCombo);
    }

    private void createDialogs() {
        AlertDialog.Builder b1 = ViewHolder.createBuilder(activity);
        b1.setIcon(R.drawable.icon_alert);
        b1.setTitle(clearHistoryTitle);
        b1.setMessage(clearHistoryText);
        b1.setPositiveButton(resources.getString(R.string.btn_clearall), new ClearConfirmOkListener(this));
        b1.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        this.clearHistoryDialog = b1.create();
        clearHistoryButton.setAlertDialog(this.clearHistoryDialog);

        AlertDialog.Builder b2 = ViewHolder.createBuilder(activity);
        b2.setIcon(R.drawable.icon_alert);
        b2.setTitle(deleteFileTitle);
        b2.setMessage(deleteFileText);
        b2.setPositiveButton(resources.getString(R.string.btn_ok), new DeleteConfirmOkListener(this));
        b2.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        this.deleteDialog = b2.create();
        fileListView.setDialog(deleteDialog);

        sortLabels = new CharSequence[2];
        sortLabels[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortLabels[1] = resources.getString(R.string.frm_classroom_sort_by_name);
        AlertDialog.Builder b3 = ViewHolder.createBuilder(activity);
        b3.setSingleChoiceItems(sortLabels, sortIndex, new SortChoiceListener(this));
        this.sortDialog = b3.create();
        sortButton.setAlertDialog(sortDialog);
        sortButton.setText(this.sortLabels[sortIndex]);

        withinLabels = new CharSequence[4];
        withinLabels[0] = resources.getString(R.string.frm_classroom_within_day);
        withinLabels[1] = resources.getString(R.string.frm_classroom_within_week);
        withinLabels[2] = resources.getString(R.string.frm_classroom_within_month);
        withinLabels[3] = resources.getString(R.string.frm_classroom_within_all);
        AlertDialog.Builder b4 = ViewHolder.createBuilder(activity);
        b4.setSingleChoiceItems(withinLabels, withinIndex, new WithinChoiceListener(this));
        this.withinDialog = b4.create();
        withinButton.setAlertDialog(this.withinDialog);
        withinButton.setText(this.withinLabels[withinIndex]);
    }

    /**
     * Sorts the list for the current sortIndex while holding lock; an index with no comparator
     * only refreshes the view. SortChoiceListener performs the same switch inline.
     */
    void applySort() {
        synchronized (lock) {
            switch (sortIndex) {
                case 0:
                    fileListView.sort(sortByTime);
                    break;
                case 1:
                    fileListView.sort(sortByName);
                    break;
                default:
                    fileListView.refresh();
                    break;
            }
        }
    }

    /**
     * Clearing is offered only when the list holds at least one item.
     */
    final void updateClearButtonState() {
        clearHistoryButton.setEnabled(fileListView.size() > 0);
    }
}
