/*
 * Lists the files queued for casting, with their state, and drives starting, stopping and clearing
 * through the file-cast binder. Each row's data lives in a key-value table named after the file's
 * UUID. fillItem turns one table into a TaskOptions row whose items array holds the UUID, path,
 * size, count, state and date in that order. submitAll, updateButtons and the clear code read
 * those slots back by index. attachService subscribes slots by name and starts the scan thread,
 * while release unsubscribes them and nulls the binder. Removing and sorting rows happen under
 * lock.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.FileCastDb;
import belrenor.liba.FrameHelper;
import belrenor.network.ConnectionInfo;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTFileCastJNIBinder;
import belrenor.util.FileBrowser;
import belrenor.util.FileItem;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;
import belrenor.ux.student.form.ViewHolder;

public final class ClassroomFileSubmitFrame extends FrameHelper {

    private NetworkService networkService;
    SGTFileCastJNIBinder mFileCastJNIBinder;

    private View contentView;
    View layoutTop;
    private StyleButton btnAdd;
    private StyleButton btnSubmitStart;
    private StyleButton btnSubmitStop;
    private StyleButton btnClearHistory;
    StyleButton btnSort;
    FileListView fileListView;
    FileBrowser fileBrowser;
    

    private int pendingCount;
    /**
     * Selects the comparator in refreshList and is also the checked index in the sort dialog.
     */
    int sortMode = 0;
    final NameComparator2 sortByNameListener = new NameComparator2(this);
    final LongField5Comparator sortByTimeListener = new LongField5Comparator(this);

    AlertDialog sortDialog;    
    AlertDialog clearHistoryDialog;
    private AlertDialog deleteDialog;
    ProgressDialog progressDialog;

    private String clearHistoryTitle;
    private String clearHistoryText;
    private String deleteFileTitle;
    private String deleteFileText;

    String emptyItemMsg;
    String repeatItemMsg;
    String statusReady;
    private String statusWaiting;
    private String submittedStatus;
    private String submittingStatus;
    String fileSizeCalcMsg;

    /**
     * Cleared when slotSelectItemsDone starts its background work; refresh sets it to true again.
     */
    boolean sizeCalculated;
    /**
     * True from release until the next attachService.
     */
    boolean detached;

    /**
     * Index 0 is "by time" and 1 is "by name", which matches the sortMode values.
     */
    CharSequence sortOptions[] = new CharSequence[2];

    /**
     * Held while rows are removed by the clear and delete paths and while refreshList sorts.
     */
    final Object lock = new Object();
    /**
     * A Thread can be started only once, and a second start() throws IllegalThreadStateException.
     * attachService and loadFileList both start this one, so at most one of them may run per
     * frame instance.
     */
    private Thread loadThread = new Thread(new ClassroomFileScanTask(this));

    public ClassroomFileSubmitFrame(Activity act) {

        super(act);

        sortOptions[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortOptions[1] = resources.getString(R.string.frm_classroom_sort_by_name);

        // Builds the sort, clear-history and delete dialogs and the progress dialog, the same
        // steps createDialogs repeats.
        AlertDialog.Builder builder;
        builder = ViewHolder.createBuilder(activity);
        builder.setSingleChoiceItems(sortOptions, sortMode, new SelectItemDialogListener(this));
        sortDialog = builder.create();

        btnSort.setAlertDialog(sortDialog);
        btnSort.setText(sortOptions[sortMode]);

        builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(clearHistoryTitle);
        builder.setMessage(clearHistoryText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ClearConfirmListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        clearHistoryDialog = builder.create();

        btnClearHistory.setAlertDialog(clearHistoryDialog);

        builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(deleteFileTitle);
        builder.setMessage(deleteFileText);
        builder.setPositiveButton(resources.getString(R.string.btn_ok), new DeleteConfirmListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        deleteDialog = builder.create();

        // The list view uses this dialog for per-row deletes.
        fileListView.setDialog(deleteDialog);

        progressDialog = ViewHolder.createProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(false);
        // The user can cancel with back but not by touching outside. A back-cancel goes to
        // CancelDialogListener and the negative button goes to DialogOkListener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new DialogOkListener(this));
    }

    /**
     * Drops the row's UUID-named table and then removes the row. An index at or past the end, a
     * missing row or items array, or a null UUID leaves everything untouched. Both callers hold
     * lock.
     */
    private void cancelItem(int p_location) {

        if (p_location < fileListView.size()) {
            TaskOptions op = fileListView.getItem(p_location);
            if (op != null) {
                Object items[] = op.items;

                if (items != null) {
                    UUID uuid = (UUID) items[0];
                    if (uuid != null) {
                        belrenor.liba.KeyValueStore db = new belrenor.liba.KeyValueStore(activity, new FileCastDb(uuid.toString()), false);
                        db.open();
                        db.dropTable();
                        db.close();

                        fileListView.removeAt(p_location);
                    }
                }
            }
        }
    }

    /**
     * Fills one row from a file's table. Every numeric key goes through Integer.valueOf or
     * Long.valueOf, so a non-numeric stored value throws NumberFormatException.
     */
    void fillItem(TaskOptions options, UUID uuid, belrenor.liba.KeyValueStore db) {
        options.maxCount = 100;
        // maxCount fixes the progress scale at 100. A missing progress key reads as -1, which
        // disables the row.
        options.minCount = Integer.valueOf(db.get(FileCastDb.fileProgressKey, "-1"));
        options.enabled = options.minCount != -1;
        // For example, attribute 0x12 gives 0x12 & 0x10 = 0x10, which picks the folder icon;
        // attribute 0x02 gives 0, which picks the file icon.
        options.type = (Integer.valueOf(db.get(FileCastDb.fileAttributeKey, "0")).intValue() & 0x10) != 0 ?
                R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
        options.title = db.get(FileCastDb.fileNameKey, "");
        // State codes are 0 ready, 10 submitting and 20 submitted; statusText turns them into
        // display text.
        int i = Integer.valueOf(db.get(FileCastDb.fileStateIntKey, "0"));
        options.directoryPath = statusText(i);
        java.lang.Long long1 = Long.valueOf(db.get(FileCastDb.fileDateKey, "0"));
        // When no date is stored (0), the subtitle shows the formatted size instead of a medium
        // date plus time.
        if (long1.longValue() == 0) {
            options.extension = FileBrowser.formatSize(Long.valueOf(db.get(FileCastDb.fileSizeKey, "0")).longValue());
        } else {
            java.util.Date date = new Date(long1.longValue());
            options.extension = (new StringBuilder()).append(DateFormat.getMediumDateFormat(activity).format(date).toString()).append(" ").append(DateFormat.getTimeFormat(activity).format(date).toString()).toString();
        }
        // submitAll, updateButtons and slotDlgConfirmClearOk depend on this slot order: 0 UUID, 1
        // path, 2 size, 3 count, 4 state, 5 date.
        options.items = new Object[6];
        options.items[0] = uuid;
        options.items[1] = db.get(FileCastDb.filePathKey, "");
        options.items[2] = Long.valueOf(db.get(FileCastDb.fileSizeKey, "0"));
        options.items[3] = Integer.valueOf(db.get(FileCastDb.fileCountKey, "0"));
        options.items[4] = Integer.valueOf(i);
        options.items[5] = long1;
        options.showIcon = true;
        mFileCastJNIBinder.isSupported();
        // While the binder has pending items, rows in state 0 or 10 lose their icon and submitted
        // rows keep it; updateButtons applies the same rule.
        if (mFileCastJNIBinder.hasPendingItems() && (i == 0 || i == 10)) {
            options.showIcon = false;
        }
    }

    /**
     * Linear scan for a ready row with the same name. It compares the displayed status text, so it
     * depends on setupWindow having loaded statusReady. Rows with that name that are submitting or
     * submitted don't count, so a file can be added again after it has been cast.
     */
    boolean containsItem(FileItem file) {
        int count = fileListView.size();
        TaskOptions item;

        for (int i = 0; i < count; i++) {
            item = fileListView.getItem(i);

            if (item.directoryPath.compareTo(statusReady) == 0 && item.title.compareTo(file.name) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any code other than 0, 10 or 20 gives an empty string.
     */
    final String statusText(int i) {
        String s;
        switch (i) {
            case 0: // '\0'
                mFileCastJNIBinder.isSupported();
                s = statusReady;
                break;

            case 10: // '\n'
                s = submittingStatus;
                break;

            case 20: // '\024'
                s = submittedStatus;
                break;

            default:
                s = "";
                break;
        }

        return s;
    }

    /**
     * Rebuilds sortOptions from resources and replaces all four dialogs, binding them again to
     * their buttons and list. sortMode keeps the current choice checked.
     */
    private void createDialogs() {

        sortOptions = (new CharSequence[2]);
        sortOptions[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortOptions[1] = resources.getString(R.string.frm_classroom_sort_by_name);

        AlertDialog.Builder builder = ViewHolder.createBuilder(activity);
        builder.setSingleChoiceItems(sortOptions, sortMode, new SelectItemDialogListener(this));
        sortDialog = builder.create();
        btnSort.setAlertDialog(sortDialog);
        btnSort.setText(sortOptions[sortMode]);

        builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(clearHistoryTitle);
        builder.setMessage(clearHistoryText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ClearConfirmListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        clearHistoryDialog = builder.create();
        btnClearHistory.setAlertDialog(clearHistoryDialog);

        builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(deleteFileTitle);
        builder.setMessage(deleteFileText);
        builder.setPositiveButton(resources.getString(R.string.btn_ok), new DeleteConfirmListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        deleteDialog = builder.create();

        fileListView.setDialog(deleteDialog);

        progressDialog = ViewHolder.createProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new DialogOkListener(this));
    }

    private void loadFileList() {
        Log.d("belrenor", "FrmClassroomFileSubmit, loadFileList()");
        loadThread.start();
    }

    /**
     * A pending cast disables add and start and enables stop; otherwise the reverse. Every row's
     * status text and icon are then recomputed from slot 4, so call this after any state slot
     * changes.
     */
    final void updateButtons() {
        mFileCastJNIBinder.isSupported();
        if (mFileCastJNIBinder.hasPendingItems()) {
            btnAdd.setEnabled(false);
            btnSubmitStart.setEnabled(false);
            btnSubmitStop.setEnabled(true);
        } else {
            btnAdd.setEnabled(true); 
            btnSubmitStart.setEnabled(true);
            btnSubmitStop.setEnabled(false);
        }

        int count = fileListView.size();
        TaskOptions item;

        for (int i = 0; i < count; i++) {
            item = fileListView.getItem(i);

            Integer integer = (Integer) item.items[4];

            int j = Integer.valueOf(integer.intValue());
            item.directoryPath = statusText(j);

            item.showIcon = true;
            mFileCastJNIBinder.isSupported();
            if (mFileCastJNIBinder.hasPendingItems() && (
                    j == 0 || j == 10)) {
                item.showIcon = false;
            }
             
            fileListView.updateRow(i); 
        }
    }

    /**
     * Only rows in state 0 go out. Each becomes a ConnectionInfo with the title as name and slots
     * 0 to 3 as id, address, timestamp and flags, in that order.
     */
    void submitAll() {
        ArrayList<ConnectionInfo> files = new ArrayList();
        int count = fileListView.size();
        TaskOptions item;
        ConnectionInfo file;

        for (int i = 0; i < count; i++) {
            item = fileListView.getItem(i);

            Integer integer = (Integer) item.items[4];
            if (Integer.valueOf(integer.intValue()) != 0) {
                continue;
            }

            file = new ConnectionInfo();
            file.name = item.title;
            file.id = (UUID) item.items[0];
            file.address = (String) item.items[1];
            file.timestamp = (Long) item.items[2];
            file.flags = (Integer) item.items[3];

            files.add(file);
        }

        // With nothing ready, a toast shows emptyItemMsg. The buttons update only when startCast
        // accepts the list.
        if (files.isEmpty()) { 
            Toast.makeText(activity, emptyItemMsg, Toast.LENGTH_LONG).show();
        } else if (mFileCastJNIBinder.startCast(files)) {
            slotFileCastUpdateBtnState();
        }
    }

    void stopCasting() {
        mFileCastJNIBinder.stopCast();
        updateButtons();
    }

    /**
     * Mode 0 sorts by time and mode 1 by name; any other value only refreshes the view.
     */
    void refreshList() {
        synchronized (lock) {
            switch (sortMode) {
                case 0:
                    fileListView.sort(sortByTimeListener);
                    break;

                case 1:
                    fileListView.sort(sortByNameListener);
                    break;

                default:
                    fileListView.refresh();
                    break;
            }
        }
    }

    /**
     * Enabled whenever any row exists, whatever its state.
     */
    final void updateClearButton() {
        btnClearHistory.setEnabled(fileListView.size() > 0);
    }

    @Override
    public final void initViews() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_file_submit, null);
    }

    @Override
    public final void attachService(Service service) {

        networkService = (NetworkService) service;
        // Slots are given as method names, so renaming a slot method needs matching changes here
        // and a matching unsubscribe in release.
        networkService.signalSubmitEnabledChanged.a(this, "slotEnableSubmit");

        mFileCastJNIBinder = networkService.getGroupTeachBinder().mSGTFileCastJNIBinder;
        mFileCastJNIBinder.uuidSignal.a(this, "slotFileCastUpdateItem");
        mFileCastJNIBinder.clearSignal.a(this, "slotFileCastUpdateBtnState");
        
        detached = false;
        Log.d("belrenor", "FrmClassroomFileSubmit, loadFileList()");
        loadThread.start();
    }

    @Override
    public final void initData() {
        rootView.findViewById(R.id.layoutContent);

        layoutTop = rootView.findViewById(R.id.layoutTop);

        btnSort = (StyleButton) rootView.findViewById(R.id.btnSort);
        btnAdd = (StyleButton) rootView.findViewById(R.id.btnAdd);
        btnSubmitStart = (StyleButton) rootView.findViewById(R.id.btnSubmitStart);
        btnSubmitStop = (StyleButton) rootView.findViewById(R.id.btnSubmitStop);
        btnClearHistory = (StyleButton) rootView.findViewById(R.id.btnClearHistory);
        fileListView = (FileListView) rootView.findViewById(R.id.fileListView);

        // Row taps and delete taps arrive as row indexes through these two signals.
        fileListView.selectedIndices.a(this, "slotListFileItemClicked");
        fileListView.pendingIndices.a(this, "slotListFileItemDelClicked");

        fileBrowser = (FileBrowser) rootView.findViewById(R.id.fileBrowser);
        // The browser reports the chosen files to slotSelectItemsDone.
        fileBrowser.listHolder.a(this, "slotSelectItemsDone");
        fileBrowser.setFileFilter(new HiddenSystemFileFilter(this));
    }

    @Override
    public final void bindEvents() {
        btnSort.setOnClickListener(new ShowPopupClickListener(this));
        btnAdd.setOnClickListener(new ResetViewClickListener(this));
        btnSubmitStart.setOnClickListener(new StartActionClickListener(this));
        btnSubmitStop.setOnClickListener(new StopActionClickListener(this));
        btnClearHistory.setOnClickListener(new ShowMenuClickListener(this));
    }

    /**
     * Loads the label and status strings used later. statusText returns these and containsItem
     * compares against them, so they need to be set before rows are filled or checked.
     */
    @Override
    public final void setupWindow() {

        btnSubmitStart.setText(R.string.frm_groupteach_filecast_casts);

        clearHistoryTitle = resources.getString(R.string.frm_groupteach_dlg_confirm_clear_castted_history_title);
        clearHistoryText = resources.getString(R.string.frm_groupteach_dlg_confirm_clear_castted_history_text);
        deleteFileTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
        deleteFileText = resources.getString(R.string.dlg_confirm_delete_file_text);
        repeatItemMsg = resources.getString(R.string.file_submit_repeat_item);
        statusReady = resources.getString(R.string.frm_groupteach_file_cast_status_ready);
        statusWaiting = resources.getString(R.string.frm_groupteach_file_cast_status_waiting);
        submittedStatus = resources.getString(R.string.frm_groupteach_file_cast_status_submitted);
        submittingStatus = resources.getString(R.string.frm_groupteach_file_cast_status_submitting);
        fileSizeCalcMsg = resources.getString(R.string.file_size_calculate_msg);
        resources.getString(R.string.frm_classroom_file_to);
        emptyItemMsg = resources.getString(R.string.file_submit_empty_item);
    }

    /**
     * Closes any open dialog, hides the browser and marks size work as done, then recomputes the
     * buttons and every row.
     */
    @Override
    public final void refresh() {

        Log.d("belrenor", "FrmClassroomFileCast, restoreUi()");
        
        sortDialog.dismiss();
        clearHistoryDialog.dismiss();
        deleteDialog.dismiss();
        
        fileBrowser.setVisibility(View.GONE);
        sizeCalculated = true;
        updateButtons();
    }

    /**
     * Unsubscribes all three signals and nulls the binder. updateButtons, fillItem and statusText
     * use that binder, so they must not run after this.
     */
    @Override
    public final void release() {

        detached = true;

        networkService.signalSubmitEnabledChanged.a(this);
        mFileCastJNIBinder.uuidSignal.a(this);
        mFileCastJNIBinder.clearSignal.a(this);
        
        mFileCastJNIBinder = null;
        networkService = null;
    }

    /**
     * Performs the same steps as stopCasting, but is public.
     */
    public final void resetCasting() {

        mFileCastJNIBinder.stopCast();
        updateButtons();
    }

    public final void slotDlgConfirmClearOk() {
        synchronized(lock) {
            int count = fileListView.size();
            TaskOptions item;
    
            // Walks from the end so that removing a row never shifts rows still to be visited. For
            // example, with rows 0 to 3 where rows 1 and 3 are submitted (state 20), it removes 3
            // and then 1, and rows 0 and 2 are left untouched.
            for (int i = count - 1;  0 <= i;  --i) {
                item = fileListView.getItem(i);
                if (item != null && ((Integer) item.items[4]).intValue() == 20)
                    cancelItem(i);
            }
    
            fileListView.refresh();
            updateClearButton();
        }
    }

    public final void slotDlgConfirmDeleteOk() {

    }

    public final void slotEnableSubmit(Boolean b) {
        updateButtons();
    }

    public final void slotFileCastUpdateBtnState() {
        updateButtons();
    }

    public final void slotFileCastUpdateItem(UUID uuid) {
        // Posted to rootView, so UpdateItemRunnable runs on the UI thread whichever thread fires
        // the signal.
        rootView.post(new UpdateItemRunnable(this, uuid));
    }

    public final void slotListFileItemClicked(Integer p_loc) {

    }

    public final void slotListFileItemDelClicked(Integer p_loc) {
        // Deletes are ignored while the file browser is visible.
        if (fileBrowser.getVisibility() != View.VISIBLE) {
            
            synchronized(lock) {
                cancelItem(p_loc.intValue());
                fileListView.refresh();
                updateClearButton();
            }
        }
    }

    public final void slotSelectItemsDone(ArrayList<FileItem> files) {

        // A background SubmitFilesRunnable handles the chosen files while the progress dialog
        // shows fileSizeCalcMsg; sizeCalculated stays false until refresh sets it again.
        sizeCalculated = false;

        progressDialog.setMessage(fileSizeCalcMsg);
        progressDialog.show();

        (new Thread(new SubmitFilesRunnable(this, files))).start();
    }

}
