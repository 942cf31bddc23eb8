/*
 * Shows a student's saved quiz results as a list with sort, age-filter and clear controls, and
 * opens one result in an embedded answer-sheet panel. Loading runs on a background LoadFilesTask
 * that fills fileItems under lock and hands off to RefreshListTask on the UI thread; the age
 * filter is applied during that load, while sorting is applied to the live list. Deletion goes
 * through confirmation dialogs: a delete tap records the entry in pendingDelete, and the dialog's
 * OK handler drops its table, removes its file and updates the list. refresh queries
 * networkService, so a service must be attached first.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.FileQuizResultDb;
import belrenor.common.FileRecvDbConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;
import belrenor.ux.student.answersheet.AnswerSheetFiles;
import belrenor.ux.student.answersheet.AnswerSheetResultDialog;
import belrenor.ux.student.answersheet.AnswerSheetTestResult;

public final class QuizResultForm2 extends FrameHelper {
    /**
     * Fires with true when the answer-sheet panel replaces the list and false when the list
     * returns; see showFileList.
     */
    public belrenor.liba.Signal visibilityEvent = new belrenor.liba.Signal(Boolean.TYPE);
    /**
     * Set by release and cleared by refresh; LoadFilesTask checks it between tables to stop
     * loading for a released form.
     */
    boolean detached;
    /**
     * Index into sortOptions: 0 by time, 1 by name.
     */
    int sortMode = 0;
    /**
     * Index into withinOptions: 0 day, 1 week, 2 month, 3 everything; starting at 3 means the
     * first load keeps all entries.
     */
    int withinMode = 3;
    /**
     * Held by LoadFilesTask while it fills fileItems and by both delete handlers, so they run one
     * at a time.
     */
    final Object lock = new Object();
    CharSequence[] withinOptions;
    CharSequence[] sortOptions;
    private String deleteText;

    private String clearTitle;
    /**
     * Filled by LoadFilesTask off the UI thread; RefreshListTask copies it into fileListView.
     */
    ArrayList<TaskOptions> fileItems = new ArrayList<TaskOptions>();
    private StyleButton clearHistoryButton;
    StyleButton withinButton;
    StyleButton sortButton;
    String fromLabel;
    private String deleteTitle;
    private ViewGroup fileListBorder;
    private final AnswerSheetResultDialog quizResultPanel;
    private String clearText;
    String recvStateLabel;
    FileListView fileListView;
    AlertDialog clearDialog;
    private AlertDialog deleteDialog;
    AlertDialog sortDialog;
    /**
     * Set by slotListFileItemDelClicked as {Integer index, String path, UUID id} and read by
     * slotDlgConfirmDeleteOk.
     */
    private Object[] pendingDelete;
    private FrameLayout frameLayout;
    /**
     * True from the start of a LoadFilesTask run until RefreshListTask clears it on the UI thread.
     */
    boolean loading = false;
    /**
     * Fetched from the service when the first item is opened and reused afterwards.
     */
    private byte[] key;
    private NetworkService networkService;

    final SortByTimeComparator sortByTime = new SortByTimeComparator(this);
    final  SortByNameComparator sortByName = new SortByNameComparator(this);
    /**
     * Builds the result panel and the four dialogs; it reads views and strings that only initData
     * and setupWindow assign, so those must have run before this body.
     */
    public QuizResultForm2(Activity arg0)
    {
        super(arg0);
        quizResultPanel = new AnswerSheetResultDialog(arg0);
        // The answer-sheet panel lives inside frameLayout, which showFileList toggles against the
        // list.
        frameLayout.addView(quizResultPanel.getRootView());
        // The panel's back signal reaches slotBacktoParent by name, which shows the list again.
        quizResultPanel.backSignal.a(this, SLOTBACKTOPARENT);

        AlertDialog.Builder builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(clearTitle);
        builder.setMessage(clearText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ConfirmClearListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        // Its positive button calls slotDlgConfirmClearOk through ConfirmClearListener2; the
        // negative button only closes it.
        clearDialog = builder.create();
        clearHistoryButton.setAlertDialog(clearDialog);
        AlertDialog.Builder builder1 = ViewHolder.createBuilder(activity);
        builder1.setIcon(R.drawable.icon_alert);
        builder1.setTitle(deleteTitle);
        builder1.setMessage(deleteText);
        builder1.setPositiveButton(resources.getString(R.string.btn_ok), new ConfirmDeleteListener2(this));
        builder1.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        deleteDialog = builder1.create();
        // The list shows this dialog for a delete tap; confirming runs slotDlgConfirmDeleteOk.
        fileListView.setDialog(deleteDialog);
        sortOptions = new CharSequence[2];
        sortOptions[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortOptions[1] = resources.getString(R.string.frm_classroom_sort_by_name);
        AlertDialog.Builder builder2 = ViewHolder.createBuilder(activity);
        // The checked item is the current sortMode, so the dialog opens with the active choice
        // marked.
        builder2.setSingleChoiceItems(sortOptions, sortMode, new SortChoiceListener3(this));
        sortDialog = builder2.create();
        sortButton.setAlertDialog(sortDialog);
        sortButton.setText(sortOptions[sortMode]);
        withinOptions = new CharSequence[4];
        withinOptions[0] = resources.getString(R.string.frm_classroom_within_day);
        withinOptions[1] = resources.getString(R.string.frm_classroom_within_week);
        withinOptions[2] = resources.getString(R.string.frm_classroom_within_month);
        withinOptions[3] = resources.getString(R.string.frm_classroom_within_all);
        builder2 = ViewHolder.createBuilder(activity);
        // The checked item is the current withinMode, 3 at first, so the all-time option starts
        // marked.
        builder2.setSingleChoiceItems(withinOptions, withinMode, new WithinChoiceListener3(this));
        withinDialog = builder2.create();
        withinButton.setAlertDialog(withinDialog);
        withinButton.setText(withinOptions[withinMode]);
        // The form starts with the list visible and the panel hidden.
        showFileList(true);
    }
    AlertDialog withinDialog;

    /**
     * Deletes the entry at a list index: drops its table, opened through FileRecvDbConfig for the
     * entry's UUID, removes its path and takes it off the list. An index past the end, or an entry
     * without items or UUID, is left as is.
     */
    private void deleteFileAt(int arg0)
    {
        if(arg0 < fileListView.size())
        {
            TaskOptions taskoptions = fileListView.getItem(arg0);
            if(taskoptions != null)
            {
                Object aobj[] = taskoptions.items;
                if(aobj != null)
                {
                    UUID uuid = (UUID)aobj[0];
                    if(uuid != null)
                    {
                        FileRecvDbConfig filerecvdbconfig = new FileRecvDbConfig(uuid.toString());
                        belrenor.liba.KeyValueStore ilasqlitedb = new belrenor.liba.KeyValueStore(activity, filerecvdbconfig, false);
                        ilasqlitedb.open();
                        ilasqlitedb.dropTable();
                        ilasqlitedb.close();
                        // items[1] holds the path fillFileItem read from filePathKey.
                        String path = String.valueOf(aobj[1]);
                        if(path != null)
                            deleteFile(path);
                        fileListView.removeAt(arg0);
                    }
                }
            }
        }
    }

    private static void deleteFile(String arg0)
    {
        AppConfig.deleteRecursively(new File(arg0));
    }

    @Override
    public final void initViews() {
        rootView = (ViewGroup)inflater.inflate(R.layout.frm_classroom_quiz_result_belrenor, null);
    }
    @Override
    public final void attachService(Service arg0) {
        networkService = (NetworkService)arg0;
        quizResultPanel.attachService(arg0);
    }
    @Override
    public final void initData() {
        fileListBorder = (ViewGroup)rootView.findViewById(R.id.layoutFileListBorder);
        sortButton = (StyleButton) rootView.findViewById(R.id.btnSort);
        withinButton = (StyleButton)rootView.findViewById(R.id.btnWithin);
        clearHistoryButton = (StyleButton)rootView.findViewById(R.id.btnClearHistory);
        fileListView = (FileListView)rootView.findViewById(R.id.fileListView);
        // Signal handlers are named by string, so these must match the slot method names below.
        fileListView.selectedIndices.a(this, LISTFILEITEMCLICKED);
        fileListView.pendingIndices.a(this, "slotListFileItemDelClicked");
        int delta = activity.getResources().getDimensionPixelSize(R.dimen.dp13);
        int delta1 = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
        // The dropdown arrow goes at the DRAWABLERIGHT position, sized by the dp13 and dp8
        // dimensions.
        AppConfig.setCompoundDrawable(activity, sortButton, R.drawable.dropdown_style3, DRAWABLERIGHT, delta, delta1);
        AppConfig.setCompoundDrawable(activity, withinButton, R.drawable.dropdown_style3, DRAWABLERIGHT, delta, delta1);
        int delta2 = activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(activity, clearHistoryButton, R.drawable.button_clear_history_normal, 1, delta2, delta2);
        frameLayout = (FrameLayout)rootView.findViewById(R.id.frameLayout);
    }
    @Override
    public final void bindEvents(){
        sortButton.setOnClickListener(new SortButtonListener2(this));
        withinButton.setOnClickListener(new WithinButtonListener2(this));
        clearHistoryButton.setOnClickListener(new ClearHistoryButtonListener2(this));
    }
    @Override
    public final void setupWindow(){
        clearTitle = resources.getString(R.string.dlg_confirm_clear_history_title);
        clearText = resources.getString(R.string.dlg_confirm_clear_history_text);
        deleteTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
        deleteText = resources.getString(R.string.dlg_confirm_delete_file_text);
        fromLabel = resources.getString(R.string.frm_classroom_file_from);
        recvStateLabel = resources.getString(R.string.file_recv_jni_binder_state_recved);
    }
    @Override
    public final void refresh() {
        Log.d("belrenor","FrmClassroomQuizResult, restoreUi()");
        clearDialog.dismiss();
        deleteDialog.dismiss();
        boolean flag = networkService.isConnected()
                ? networkService.getStatusAfterLogin().compareTo(ClientStateType.QuizResultBelrenor) == 0
                : networkService.getStatusBeforeLogin().compareTo(HomeScreenType.QuizResultBelrenor) == 0;
        if(flag)
        {
            // Clearing detached lets a new load run to the end after an earlier release.
            detached = false;
            reloadFiles();
            showFileList(true);
            return;
        }
    }
    @Override
    public final void release() {
        networkService = null;
        detached = true;
        quizResultPanel.release();

    }
    public final void slotBacktoParent() {
        showFileList(true);
    }
    /**
     * Deletes every listed entry, always taking index 0 because removeAt shifts the rest down.
     * Holding lock keeps this apart from a LoadFilesTask body.
     */
    public final void slotDlgConfirmClearOk() {
        TaskOptions taskoptions;
        synchronized(lock)
        {
            while(fileListView.size() != 0)
            {
                taskoptions = fileListView.getItem(0);
                Object[] aobj = taskoptions.items;
                String name = String.valueOf(aobj[1]);
                UUID uuid = (UUID)aobj[0];
                // An entry without a UUID ends the method at once: it and later entries stay
                // listed and the redraw below is skipped.
                if(uuid == null)
                    return;
                FileQuizResultDb filequizresultdb = new FileQuizResultDb(uuid.toString());
                belrenor.liba.KeyValueStore ilasqlitedb = new belrenor.liba.KeyValueStore(activity, filequizresultdb, false);
                ilasqlitedb.open();
                ilasqlitedb.dropTable();
                ilasqlitedb.close();
                if(name !=  null)
                    deleteFile(name);
                fileListView.removeAt(0);
            }
            {
                // Redraws and, with the list now empty, disables the clear button.
                fileListView.refresh();
                updateClearButton();
                return;
            }
        }



    }
    /**
     * Deletes the entry recorded by slotListFileItemDelClicked. It removes by the index stored at
     * tap time, which assumes the list order has not changed since.
     */
    public final void slotDlgConfirmDeleteOk() {


        synchronized(lock)
        {
            if(pendingDelete != null)
            {
                Object[] aobj = pendingDelete;
                int indx = (Integer)aobj[0];
                String name = (String)aobj[1];
                UUID uuid = (UUID)aobj[2];
                if(uuid != null)
                {
                    FileQuizResultDb filequizresultdb = new FileQuizResultDb(uuid.toString());
                    belrenor.liba.KeyValueStore ilasqlitedb = new belrenor.liba.KeyValueStore(activity, filequizresultdb, false);
                    ilasqlitedb.open();
                    ilasqlitedb.dropTable();
                    ilasqlitedb.close();
                    if(name != null)
                        deleteFile(name);
                    fileListView.removeAt(indx);
                    fileListView.refresh();
                    // pendingDelete is cleared only here, after a delete that had a UUID.
                    pendingDelete = null;
                    updateClearButton();
                }
            }
        }
    }
    /**
     * Opens the tapped result: reads the answer sheet from the entry's path, passes it with the
     * key to the panel and swaps the panel in for the list.
     */
    public final void slotListFileItemClicked(Integer obj)
    {
        TaskOptions taskoptions = fileListView.getItem(obj.intValue());
        String name = String.valueOf(taskoptions.items[1]);
        AnswerSheetTestResult answersheettestresult = new AnswerSheetTestResult();
        AnswerSheetFiles.openFile(answersheettestresult, name);
        // Fetched once from the service; later taps reuse it.
        if(key == null)
            key = networkService.getMacAddressBytes();
        quizResultPanel.setAnswerSheet(answersheettestresult, key);
        showFileList(false);
    }
    /**
     * Records index, path and UUID of the tapped entry, in the order slotDlgConfirmDeleteOk casts
     * them, then asks for confirmation; nothing is deleted yet.
     */
    public final void slotListFileItemDelClicked(Integer obj)
    {
        TaskOptions taskoptions = fileListView.getItem(obj.intValue());
        Object aobj[] = taskoptions.items;
        String name = String.valueOf(aobj[1]);

        pendingDelete = new Object[3];
        pendingDelete[0] = obj;
        pendingDelete[1] =  name;
        pendingDelete[2] =  aobj[0];
        deleteDialog.show();
    }
    /**
     * Turns one stored result into a list entry. items becomes {UUID, file path, date Long}:
     * LoadFilesTask filters and SortByTimeComparator sorts on items[2], and the delete paths read
     * items[0] and items[1].
     */
    void fillFileItem(TaskOptions arg0, UUID arg1, belrenor.liba.KeyValueStore arg2)
    {
        // -1 marks an entry built here; LoadFilesTask keeps only entries with this value.
        arg0.minCount = -1;
        arg0.enabled = false;
        // showIcon is the opposite of enabled, so it is always true here.
        arg0.showIcon = !arg0.enabled;
        arg0.type = R.drawable.classroom_file_recv_file;
        arg0.title = arg2.get(FileQuizResultDb.fileNameKey, "");
        String s = arg2.get(FileQuizResultDb.fileFromTeacherKey, "");
        // An empty sender gives a single-space message; otherwise fromLabel, a space and the
        // sender.
        if(s.isEmpty())
        {
            arg0.message = " ";
        } else
        {
            arg0.message = fromLabel + " " + s;
        }
        arg0.directoryPath = recvStateLabel;
        // The date is stored as a millisecond string; a missing value gives 0, the 1970 epoch, and
        // a non-numeric one makes Long.valueOf throw.
        Object obj = arg2.get(FileQuizResultDb.fileDateKey, "0");
        Long long1 = Long.valueOf(((String)obj));
        Date date = new Date(long1.longValue());
        // extension ends up as the locale's medium date and time format joined by a space.
        obj = DateFormat.getMediumDateFormat(activity).format(date).toString();
        String s2 = DateFormat.getTimeFormat(activity).format(date).toString();
        obj = ((String)obj) + " " +  s2;
        arg0.extension =((String)obj);
        arg0.items = new Object[3];
        arg0.items[0] =  arg1;
        arg0.items[1] = arg2.get(FileQuizResultDb.filePathKey, "");
        arg0.items[2] = long1;
    }
    /**
     * Starts a background load unless one is pending; loading is set by the task itself and
     * cleared by RefreshListTask.
     */
    final void reloadFiles() {
        if(!loading)
        {
            Thread thread = new Thread(new LoadFilesTask(this));
            thread.start();
            return;
        }
    }
    /**
     * true shows the list and hides the panel frame; false does the reverse. The signal carries
     * !b1, so listeners get true while the panel is visible.
     */
    private void showFileList(boolean b1)
    {
        int a;
        int b;
        if (b1)
        {
            a = View.VISIBLE;
            b = View.GONE;
        }
        else
        {
            a = View.GONE;
            b = View.VISIBLE;
        }
        fileListBorder.setVisibility(a);
        fileListView.setVisibility(a);
        frameLayout.setVisibility(b);
        visibilityEvent.a(new Object[] {Boolean.valueOf(!b1)});
    }
    /**
     * Same drawable setup as initData: dropdown arrows on the sort and filter buttons and the
     * clear-history icon.
     */
    private void setupButtonDrawables()
    {
        int delta = activity.getResources().getDimensionPixelSize(R.dimen.dp13);
        int delta1 = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
        AppConfig.setCompoundDrawable(activity, sortButton, R.drawable.dropdown_style3, DRAWABLERIGHT, delta, delta1);
        AppConfig.setCompoundDrawable(activity, withinButton, R.drawable.dropdown_style3, DRAWABLERIGHT, delta, delta1);
        int delta2 = activity.getResources().getDimensionPixelSize(R.dimen.dp32);
        AppConfig.setCompoundDrawable(activity, clearHistoryButton, R.drawable.button_clear_history_normal, 1, delta2, delta2);
    }
    /**
     * Builds the same four dialogs as the constructor and binds them to their buttons and the
     * list.
     */
    private void setupDialogs()
    {
        AlertDialog.Builder builder = ViewHolder.createBuilder(activity);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle(clearTitle);
        builder.setMessage(clearText);
        builder.setPositiveButton(resources.getString(R.string.btn_clearall), new ConfirmClearListener2(this));
        builder.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        clearDialog = builder.create();
        clearHistoryButton.setAlertDialog(clearDialog);
        AlertDialog.Builder builder1 = ViewHolder.createBuilder(activity);
        builder1.setIcon(R.drawable.icon_alert);
        builder1.setTitle(deleteTitle);
        builder1.setMessage(deleteText);
        builder1.setPositiveButton(resources.getString(R.string.btn_ok), new ConfirmDeleteListener2(this));
        builder1.setNegativeButton(resources.getString(R.string.btn_cancel), null);
        deleteDialog = builder1.create();
        fileListView.setDialog(deleteDialog);
        sortOptions = new CharSequence[2];
        sortOptions[0] = resources.getString(R.string.frm_classroom_sort_by_time);
        sortOptions[1] = resources.getString(R.string.frm_classroom_sort_by_name);
        AlertDialog.Builder builder2 = ViewHolder.createBuilder(activity);
        builder2.setSingleChoiceItems(sortOptions, sortMode, new SortChoiceListener3(this));
        sortDialog = builder2.create();
        sortButton.setAlertDialog(sortDialog);
        sortButton.setText(sortOptions[sortMode]);
        withinOptions = new CharSequence[4];
        withinOptions[0] = resources.getString(R.string.frm_classroom_within_day);
        withinOptions[1] = resources.getString(R.string.frm_classroom_within_week);
        withinOptions[2] = resources.getString(R.string.frm_classroom_within_month);
        withinOptions[3] = resources.getString(R.string.frm_classroom_within_all);
        builder2 = ViewHolder.createBuilder(activity);
        builder2.setSingleChoiceItems(withinOptions, withinMode, new WithinChoiceListener3(this));
        withinDialog = builder2.create();
        withinButton.setAlertDialog(withinDialog);
        withinButton.setText(withinOptions[withinMode]);
    }
    /**
     * Sorts the list for the current sortMode: 0 by time, 1 by name; any other value only redraws.
     */
    private void applySort()
    {
        switch(sortMode)
        {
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
        return;
    }
    /**
     * The clear button is enabled only while the list has at least one entry.
     */
    final void updateClearButton()
    {
        boolean flag = fileListView.size() <= 0 ? false : true;
        clearHistoryButton.setEnabled(flag);
    }
    /**
     * Slot names passed as strings when connecting signals; they must match the method names.
     */
    private static final String SLOTBACKTOPARENT = "slotBacktoParent";
    private static final String LISTFILEITEMCLICKED = "slotListFileItemClicked";
    /**
     * Position passed to setCompoundDrawable for the dropdown arrows.
     */
    private static final int DRAWABLERIGHT = 2;

}
