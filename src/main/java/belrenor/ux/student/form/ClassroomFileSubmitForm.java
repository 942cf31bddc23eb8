/*
 * Backs the student screen that lists local files queued for submission, shows each one's status,
 * and starts or stops the submit through the binder taken from the network service. The
 * FrameHelper hooks load the texts, inflate the layout, find the buttons, list and browser, and
 * wire the listeners and named slots. attachService then connects to the service and starts the
 * loader thread, and release disconnects again. List rows are TaskOptions that fillFileItem fills
 * from a key-value store named by each file's UUID. Button enablement, status text and row icons
 * all depend on whether the binder is waiting or running, and the clear, delete and sort paths
 * hold the shared lock.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.FileSubmitDbConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.ConnectionInfo;
import belrenor.network.FileSubmitJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.FileBrowser;
import belrenor.util.FileItem;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;

public final class ClassroomFileSubmitForm extends FrameHelper
{
	private StyleButton				addButton;
	private StyleButton				clearHistoryButton;
	AlertDialog						clearHistoryDialog;
	private String					clearHistoryText;
	private String					clearHistoryTitle;
	/**
	 * Prefix placed before the teacher name in a row's message; setupWindow loads it.
	 */
	String							fileToPrefix;
	FileBrowser						fileBrowser;
	FileListView					fileListView;
	FileSubmitJNIBinder				mFileSubmitJNIBinder;
	/**
	 * Labels for the sort dialog, where each label's index is the sortMode value it selects: 0 is
	 * time and 1 is name.
	 */
	CharSequence[]					sortItems	= new CharSequence[ 2 ];
	private String					statusSubmittingText;
	private String					statusWaitingText;
	/**
	 * Set to true by release and to false by attachService.
	 */
	boolean							destroyed;
	/**
	 * Set to true by both progress dialog cancel paths and by refresh, and reset to false just
	 * before the size scan dialog is shown.
	 */
	boolean							dialogDismissed;
	private AlertDialog				deleteFileDialog;
	private String					deleteFileText;
	private String					deleteFileTitle;
	String							repeatItemText;
	String							statusReadyText;
	/**
	 * 0 sorts with timeSortComparator, 1 with nameSortComparator, and any other value only redraws
	 * the list (see applySortMode).
	 */
	int								sortMode		= 0;
	final SizeColumnComparator		timeSortComparator		= new SizeColumnComparator( this );
	final FileNameComparator		nameSortComparator		= new FileNameComparator( this );
	private StyleButton				submitStartButton;
	private String					statusSubmittedText;
	View							layoutTop;
	String							sizeCalculateMsg;
	AlertDialog						sortDialog;
	private NetworkService			networkService;
	/**
	 * Guards the list in the clear, delete and sort paths.
	 */
	final Object					lock		= new Object();
	private int						lastIndex;
	/**
	 * Created together with the form, so it can be started only once; attachService starts it.
	 */
	private Thread					loadThread	= new Thread( new SubmitTableLoader( ClassroomFileSubmitForm.this, (byte) 0) );
	private View contentView;
	private StyleButton						submitStopButton;
	StyleButton								sortButton;
	ProgressDialog				progressDialog;		

	/**
	 * Builds the sort, clear-history, delete and progress dialogs and binds them to their buttons
	 * and list. This body reads the button, list and dialog text fields, so initData and
	 * setupWindow must have filled them before it runs.
	 */
	public ClassroomFileSubmitForm( Activity activity )
	{
		super( activity );
		
		sortItems[ 0 ] = resources.getString( R.string.frm_classroom_sort_by_time );
		sortItems[ 1 ] = resources.getString( R.string.frm_classroom_sort_by_name );
		
		AlertDialog.Builder sortDialogBuilder = ViewHolder.createBuilder( this.activity );
		// Preselects the current sortMode, so the checked item matches the button text set below.
		sortDialogBuilder.setSingleChoiceItems( sortItems, sortMode, new SelectOptionListener(ClassroomFileSubmitForm.this) );
		sortDialog = sortDialogBuilder.create();
		sortButton.setAlertDialog( sortDialog );
		sortButton.setText( sortItems[ sortMode ] );
	
		AlertDialog.Builder clearHistoryDialogBuilder = ViewHolder.createBuilder( this.activity );
		clearHistoryDialogBuilder.setIcon( R.drawable.icon_alert );
		clearHistoryDialogBuilder.setTitle( clearHistoryTitle );
		clearHistoryDialogBuilder.setMessage( clearHistoryText );
		// Only the positive button acts; Cancel passes a null listener and just closes the dialog.
		clearHistoryDialogBuilder.setPositiveButton( resources.getString( R.string.btn_clearall ), new ConfirmClearListener(ClassroomFileSubmitForm.this) );
		clearHistoryDialogBuilder.setNegativeButton( resources.getString( R.string.btn_cancel ), null );
		clearHistoryDialog = clearHistoryDialogBuilder.create();
		clearHistoryButton.setAlertDialog( clearHistoryDialog );
		
		AlertDialog.Builder deleteFileDialogBuilder = ViewHolder.createBuilder( this.activity );
		deleteFileDialogBuilder.setIcon( R.drawable.icon_alert );
		deleteFileDialogBuilder.setTitle( deleteFileTitle );
		deleteFileDialogBuilder.setMessage( deleteFileText );
		deleteFileDialogBuilder.setPositiveButton( resources.getString( R.string.btn_ok ), new ConfirmDeleteListener(ClassroomFileSubmitForm.this) );
		deleteFileDialogBuilder.setNegativeButton( resources.getString( R.string.btn_cancel ), null );
		deleteFileDialog = deleteFileDialogBuilder.create();
		// The list shows this dialog itself, and its OK goes to ConfirmDeleteListener.
		fileListView.setDialog( deleteFileDialog );
		
		progressDialog = ViewHolder.createProgressDialog(this.activity);
		progressDialog.setTitle( "" );
		progressDialog.setMessage( "" );
		progressDialog.setIndeterminate( false );
		// The back key cancels the dialog and SubmitCancelListener sets dialogDismissed; a touch
		// outside the dialog does not cancel it.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new SubmitCancelListener(ClassroomFileSubmitForm.this));
		// The Cancel button also sets dialogDismissed, through ProgressCancelClickListener.
		progressDialog.setButton(Dialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new ProgressCancelClickListener(ClassroomFileSubmitForm.this));
	}

	/**
	 * Deletes a row together with its stored data: it opens the key-value store named from the
	 * UUID in items[0], drops its table, closes it, and then removes the row. An index at or past
	 * the end, a null row, null items or a null UUID leave the list unchanged. Both callers hold
	 * the lock and refresh the list afterwards.
	 */
	private void removeFileItem( int index )
	{
		if ( index < fileListView.size() )
		{
			TaskOptions opt = fileListView.getItem( index );
			if ( opt != null )
			{
				if ( opt.items != null )
				{
					if ( opt.items[ 0 ] != null )
					{
						belrenor.liba.KeyValueStore fsdb = new belrenor.liba.KeyValueStore( activity, new FileSubmitDbConfig( ( (UUID) opt.items[ 0 ] ).toString() ), false );
						fsdb.open();
						fsdb.dropTable();
						fsdb.close();
						fileListView.removeAt( index );
					}
				}
			}
		}
	}

	/**
	 * Fills a row from one file's store. Each value is read as a string with a default and then
	 * parsed, so a stored value that is not a decimal integer makes valueOf throw
	 * NumberFormatException.
	 */
	void fillFileItem( TaskOptions opt, UUID key, belrenor.liba.KeyValueStore fileSubmitDb )
	{
		opt.maxCount = 100;
		opt.minCount = Integer.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileProgressKey, "-1" ) );
		// A missing progress value reads as -1, which disables the row.
		opt.enabled = opt.minCount != -1;

		int attribute = Integer.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileAttributeKey, "0" ) ).intValue();
		// Bit 0x10 of the attribute picks the folder icon; for example, attribute 0x30 masks to
		// 0x10 and gives a folder, while 0x20 masks to 0 and gives a file.
		if ( ( attribute & 0x10 ) != 0 )
		{
			opt.type = R.drawable.classroom_file_recv_dir;
		}
		else
		{
			opt.type = R.drawable.classroom_file_recv_file;
		}
		opt.title = fileSubmitDb.get(FileSubmitDbConfig.fileNameKey, "");
		String sTo = fileSubmitDb.get(FileSubmitDbConfig.fileToTeacherKey, "");
		// A blank teacher name gives a single space instead of an empty message.
		if(sTo.isEmpty()){
			opt.message = " ";
		}else{
			opt.message = fileToPrefix +" "+sTo;
		}

		int state = Integer.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileStateIntKey, "0" ) );
		opt.directoryPath = statusTextFor( state );
		Long lastModified = Long.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileDateKey, "0" ) );
		// With no stored date, this column shows the formatted size; otherwise it shows the medium
		// date and the time in the device's formats.
		if ( lastModified.longValue() == 0L )
		{
			opt.extension = FileBrowser.formatSize( Long.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileSizeKey, "0" ) ).longValue() );
		}
		else
		{
			Date date = new Date( lastModified.longValue() );
			opt.extension = DateFormat.getMediumDateFormat( activity ).format( date ).toString() + " " + DateFormat.getTimeFormat( activity ).format( date ).toString();
		}

		// Fixed slot layout that other methods read by index: 0 is the UUID, 1 the path, 2 the
		// size, 3 the count, 4 the state code and 5 the date. submitPendingFiles,
		// refreshButtonStates and the clear path depend on these slots and their types.
		opt.items = new Object[ 6 ];
		opt.items[ 0 ] = key;
		opt.items[ 1 ] = fileSubmitDb.get( FileSubmitDbConfig.filePathKey, "" );
		opt.items[ 2 ] = Long.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileSizeKey, "0" ) );
		opt.items[ 3 ] = Integer.valueOf( fileSubmitDb.get( FileSubmitDbConfig.fileCountKey, "0" ) );
		opt.items[ 4 ] = state;
		opt.items[ 5 ] = lastModified;

		opt.showIcon = true;
		// Icons stay visible whenever no submit is waiting or running.
		if ( !mFileSubmitJNIBinder.isWaiting() && !mFileSubmitJNIBinder.isRunning() )
		{
			return;
		}
		// items that are ready or being submitted lose their icon while a submit is in progress
		if ( state != 0 && state != 10 )
		{
			return;
		}
		opt.showIcon = false;
	}

	/**
	 * Reports whether any row whose stored status text equals statusReadyText has a title exactly
	 * equal to fi.name, with case counted. While the binder is waiting, state 0 rows carry the
	 * waiting text instead, so they are not counted.
	 */
	boolean hasDuplicateFile( FileItem fi )
	{
		boolean duplicated = false;
		int size = fileListView.size();
		for ( int i = 0; i < size; i++ )
		{
			TaskOptions opt = fileListView.getItem( i );
			if ( opt.directoryPath.compareTo( statusReadyText ) != 0 )
			{
				continue;
			}
			if ( opt.title.compareTo( fi.name ) == 0 )
			{
				duplicated = true;
				break;
			}
		}
		return duplicated;
	}

	/**
	 * Maps a state code to its display text: 0 is ready, or waiting while the binder waits; 10 is
	 * submitting; 20 is submitted. Any other code gives an empty string.
	 */
	final String statusTextFor( int state )
	{
		String result = "";
		switch ( state )
		{
			case 0 :
				if ( mFileSubmitJNIBinder.isWaiting() )
				{
					result = statusWaitingText;
				}
				else
				{
					result = statusReadyText;
				}
				break;
			case 10 :
				result = statusSubmittingText;
				break;
			case 20 :
				result = statusSubmittedText;
				break;
		}
		return result;
	}

	/**
	 * Applies the same top-bar icons as initData: a dp13 by dp8 dropdown on the sort button and
	 * dp32 square icons on the four action buttons.
	 */
	private void initButtonIcons()
	{
		int topIconwidth = activity.getResources().getDimensionPixelSize(R.dimen.dp13);
		int topIconheight = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
		AppConfig.setCompoundDrawable(activity, sortButton, R.drawable.dropdown_style3, 2, topIconwidth, topIconheight);

		int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.dp32);
		AppConfig.setCompoundDrawable(activity, addButton, R.drawable.button_addfile_normal, 1, iconSize, iconSize);
		AppConfig.setCompoundDrawable(activity, submitStartButton, R.drawable.button_submit_normal, 1, iconSize, iconSize);
		AppConfig.setCompoundDrawable(activity, submitStopButton, R.drawable.button_stop_normal, 1, iconSize, iconSize);
		AppConfig.setCompoundDrawable(activity, clearHistoryButton, R.drawable.button_clear_history_normal, 1, iconSize, iconSize);
	}

	/**
	 * Rebuilds all four dialogs the same way the constructor does, replacing the fields and
	 * binding them again to the sort button, the clear button and the list; sortItems gets a fresh
	 * array.
	 */
	private void createDialogs()
	{
		sortItems = new CharSequence[ 2 ];
		sortItems[ 0 ] = resources.getString( R.string.frm_classroom_sort_by_time );
		sortItems[ 1 ] = resources.getString( R.string.frm_classroom_sort_by_name );
		AlertDialog.Builder sortDialogBuilder = ViewHolder.createBuilder( activity );
		sortDialogBuilder.setSingleChoiceItems( sortItems, sortMode, new SelectOptionListener(ClassroomFileSubmitForm.this) );
		sortDialog = sortDialogBuilder.create();
		sortButton.setAlertDialog( sortDialog );
		sortButton.setText( sortItems[ sortMode ] );

		AlertDialog.Builder clearHistoryDialogBuilder = ViewHolder.createBuilder( activity );
		clearHistoryDialogBuilder.setIcon( R.drawable.icon_alert );
		clearHistoryDialogBuilder.setTitle( clearHistoryTitle );
		clearHistoryDialogBuilder.setMessage( clearHistoryText );
		clearHistoryDialogBuilder.setPositiveButton( resources.getString( R.string.btn_clearall ), new ConfirmClearListener(ClassroomFileSubmitForm.this) );
		clearHistoryDialogBuilder.setNegativeButton( resources.getString( R.string.btn_cancel ), null );
		clearHistoryDialog = clearHistoryDialogBuilder.create();
		clearHistoryButton.setAlertDialog( clearHistoryDialog );

		AlertDialog.Builder deleteFileDialogBuilder = ViewHolder.createBuilder( activity );
		deleteFileDialogBuilder.setIcon( R.drawable.icon_alert );
		deleteFileDialogBuilder.setTitle( deleteFileTitle );
		deleteFileDialogBuilder.setMessage( deleteFileText );
		deleteFileDialogBuilder.setPositiveButton( resources.getString( R.string.btn_ok ), new ConfirmDeleteListener(ClassroomFileSubmitForm.this) );
		deleteFileDialogBuilder.setNegativeButton( resources.getString( R.string.btn_cancel ), null );
		deleteFileDialog = deleteFileDialogBuilder.create();
		fileListView.setDialog( deleteFileDialog );

		progressDialog = ViewHolder.createProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new SubmitCancelListener(ClassroomFileSubmitForm.this));
		progressDialog.setButton(Dialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new ProgressCancelClickListener(ClassroomFileSubmitForm.this));
	}

	/**
	 * Starts the loader thread, which a Java Thread object allows only once.
	 */
	private void loadFileList()
	{
		Log.d( "belrenor", "FrmClassroomFileSubmit, loadFileList()" );
		loadThread.start();
	}

	/**
	 * Sets button enablement from the binder, then redraws every row's status and icon. While a
	 * submit is waiting or running, add and start are off and stop is on; otherwise start follows
	 * the service's submit flag.
	 */
	private void refreshButtonStates()
	{
		if (mFileSubmitJNIBinder.isWaiting() || mFileSubmitJNIBinder.isRunning())
		{
			addButton.setEnabled(false);
			submitStartButton.setEnabled(false);
			submitStopButton.setEnabled(true);
		}
		else
		{
			addButton.setEnabled(true);
			submitStartButton.setEnabled(networkService.isEnableSubmit());
			submitStopButton.setEnabled(false);
		}
		int size = fileListView.size();
		for (int i = 0; i < size; i++)
		{
			TaskOptions opt = fileListView.getItem(i);
			// Every row must already have been filled by fillFileItem, because its state is cast
			// from items[4] to Integer.
			int state = (Integer) opt.items[4];
			opt.directoryPath = statusTextFor( state );
			opt.showIcon = true;
			// Uses the same icon rule as fillFileItem: rows in state 0 or 10 hide their icon
			// during a submit.
			if (mFileSubmitJNIBinder.isWaiting() || mFileSubmitJNIBinder.isRunning())
			{
				if (state == 0 || state == 10)
				{
					opt.showIcon = false;
				}
			}
			fileListView.updateRow(i);
		}
	}

	/**
	 * If the binder allows a submit, sends every row in state 0 to it as one batch. Each
	 * ConnectionInfo gets the title, the UUID, the path as address, the size from items[2] as
	 * timestamp and the count from items[3] as flags. An empty batch is still passed to
	 * submitItems.
	 */
	void submitPendingFiles()
	{
		if (mFileSubmitJNIBinder.canSubmit())
		{
			ArrayList<ConnectionInfo> fileInfoList = new ArrayList<ConnectionInfo>();
			int size = fileListView.size();
			for (int i = 0; i < size; i++)
			{
				TaskOptions opt = fileListView.getItem(i);
				int state = (Integer) opt.items[4];
				if (state == 0)
				{
					ConnectionInfo fi = new ConnectionInfo();
					fi.name = opt.title;
					fi.id = (UUID) opt.items[0];
					fi.address = (String) opt.items[1];
					fi.timestamp = (Long) opt.items[2];
					fi.flags = (Integer) opt.items[3];
					fileInfoList.add(fi);
				}
			}
			// The service's bar state is refreshed only after a successful hand-off.
			if (mFileSubmitJNIBinder.submitItems(fileInfoList))
			{
				slotFileSubmitUpdateBtnState();
			}
		}
	}

	void cancelSubmit()
	{
		mFileSubmitJNIBinder.stopSubmit();
	}

	void applySortMode()
	{
		// Holding the lock keeps a sort from interleaving with the clear and delete paths.
		synchronized (lock)
		{
			switch (sortMode)
			{
				case 0 :
					fileListView.sort(timeSortComparator);
					break;
				case 1 :
					fileListView.sort(nameSortComparator);
					break;
				default :
					fileListView.refresh();
					break;
			}
		}
	}

	/**
	 * Enables clear-history whenever the list has at least one row, whatever the rows' states.
	 */
	final void updateClearButton()
	{
		clearHistoryButton.setEnabled(fileListView.size() > 0);
	}

	// from FrameHelper

	@Override
	public final void initViews()
	{
		// The layout is inflated without a parent, so its root's layout params are not applied
		// here.
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_file_submit, null);
	}

	/**
	 * Connects the service signal and both binder signals to slot methods named by string, so
	 * these strings must match the public slot names below. Because loadThread is a single Thread
	 * created with the form, this can run only once per instance.
	 */
	@Override
	public final void attachService( Service service )
	{
		networkService = (NetworkService) service;
		networkService.signalSubmitEnabledChanged.connect(this, "slotEnableSubmit");
		mFileSubmitJNIBinder = networkService.getFileSubmitBinder();
		mFileSubmitJNIBinder.itemUuidObservers.connect(this, "slotFileSubmitUpdateItem");
		mFileSubmitJNIBinder.finishObservers.connect(this, "slotFileSubmitUpdateBtnState");
		// Cleared before the loader starts; release sets it back to true.
		destroyed = false;
		Log.d("belrenor", "FrmClassroomFileSubmit, loadFileList()");
		loadThread.start();
	}

	@Override
	public final void initData()
	{
		rootView.findViewById(R.id.layoutContent);
		layoutTop = rootView.findViewById( R.id.layoutTop );

		sortButton = (StyleButton) rootView.findViewById(R.id.btnSort);
		addButton = (StyleButton) rootView.findViewById(R.id.btnAdd);
		submitStartButton = (StyleButton) rootView.findViewById(R.id.btnSubmitStart);
		submitStopButton = (StyleButton) rootView.findViewById(R.id.btnSubmitStop);
		clearHistoryButton = (StyleButton) rootView.findViewById(R.id.btnClearHistory);
						
		//set icons
		int topIconwidth = activity.getResources().getDimensionPixelSize(R.dimen.dp13);	  
		int topIconheight = activity.getResources().getDimensionPixelSize(R.dimen.dp8);	
		AppConfig.setCompoundDrawable(activity, sortButton, R.drawable.dropdown_style3, 2, topIconwidth, topIconheight);
				
		int iconWidth = activity.getResources().getDimensionPixelSize(R.dimen.dp32);	  
		AppConfig.setCompoundDrawable(activity, addButton, R.drawable.button_addfile_normal, 1, iconWidth, iconWidth);
		AppConfig.setCompoundDrawable(activity, submitStartButton, R.drawable.button_submit_normal, 1, iconWidth, iconWidth);
		AppConfig.setCompoundDrawable(activity, submitStopButton, R.drawable.button_stop_normal, 1, iconWidth, iconWidth);
		AppConfig.setCompoundDrawable(activity, clearHistoryButton, R.drawable.button_clear_history_normal, 1, iconWidth, iconWidth);
		
		// Row taps go to slotListFileItemClicked and delete requests go to
		// slotListFileItemDelClicked; the browser's finished selection goes to
		// slotSelectItemsDone.
		fileListView = (FileListView) rootView.findViewById(R.id.fileListView);
		fileListView.selectedIndices.connect(this, "slotListFileItemClicked");
		fileListView.pendingIndices.connect(this, "slotListFileItemDelClicked");
		fileBrowser = (FileBrowser) rootView.findViewById(R.id.fileBrowser);
		fileBrowser.listHolder.connect(this, "slotSelectItemsDone");
		fileBrowser.setFileFilter(new FileSubmitFileFilter(ClassroomFileSubmitForm.this));
	}

	@Override
	public final void bindEvents()
	{
		// The sort, add and submit listeners each ignore clicks while the file browser is visible.
		sortButton.setOnClickListener(new SortButtonClickListener(this));
		addButton.setOnClickListener(new AddFileClickListener(ClassroomFileSubmitForm.this));
		submitStartButton.setOnClickListener(new SubmitClickListener(this));
		submitStopButton.setOnClickListener(new FileSubmitToggleListener(ClassroomFileSubmitForm.this));
		clearHistoryButton.setOnClickListener(new ShowMenuClickListener(this));
	}

	/**
	 * Loads every label and status text used later; statusTextFor, hasDuplicateFile and the dialog
	 * builders read these fields, so this must run before any of them.
	 */
	@Override
	public final void setupWindow()
	{
		clearHistoryTitle = resources.getString(R.string.dlg_confirm_clear_submitted_history_title);
		clearHistoryText = resources.getString(R.string.dlg_confirm_clear_submitted_history_text);
		deleteFileTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
		deleteFileText = resources.getString(R.string.dlg_confirm_delete_file_text);
		repeatItemText = resources.getString(R.string.file_submit_repeat_item);
		statusReadyText = resources.getString(R.string.file_submit_status_ready);
		statusWaitingText = resources.getString(R.string.file_submit_status_waiting);
		statusSubmittedText = resources.getString(R.string.file_submit_status_submitted);
		statusSubmittingText = resources.getString(R.string.file_submit_status_submitting);
		sizeCalculateMsg = resources.getString(R.string.file_size_calculate_msg);
		fileToPrefix = resources.getString(R.string.frm_classroom_file_to);
	}

	/**
	 * Returns the screen to its base state: it closes all three dialogs, hides the file browser
	 * and marks the progress dialog as dismissed. Buttons and rows are redrawn only while the
	 * service is connected and its state after login is FileSubmit.
	 */
	@Override
	public final void refresh()
	{
		Log.d("belrenor", "FrmClassroomFileSubmit, restoreUi()");
		
		sortDialog.dismiss();
		clearHistoryDialog.dismiss();
		deleteFileDialog.dismiss();
		fileBrowser.setVisibility(View.GONE);
		dialogDismissed = true;
		if (networkService.isConnected() && networkService.getStatusAfterLogin().compareTo(ClientStateType.FileSubmit) == 0)
		{
			refreshButtonStates();
		}
	}

	/**
	 * Disconnects all three signals and drops the service and binder references, so no method that
	 * reads mFileSubmitJNIBinder or networkService may run after this.
	 */
	@Override
	public final void release()
	{
		destroyed = true;
		networkService.signalSubmitEnabledChanged.disconnect(this);
		mFileSubmitJNIBinder.itemUuidObservers.disconnect(this);
		mFileSubmitJNIBinder.finishObservers.disconnect(this);
		mFileSubmitJNIBinder = null;
		networkService = null;
	}

	/**
	 * Under the lock, removes every row in state 20. The loop runs from the last index down, so a
	 * removal never shifts a row not yet visited; for states [20, 0, 20] it removes index 2, keeps
	 * 1, removes 0, and leaves [0].
	 */
	public final void slotDlgConfirmClearOk()
	{
		synchronized ( lock )
		{
			int size = fileListView.size() - 1;
			for ( int i = size; i >= 0; i-- )
			{
				TaskOptions opt = fileListView.getItem( i );
				if ( opt == null )
				{
					continue;
				}
				if ( ( (Integer) opt.items[ 4 ] ).intValue() == 20 )
				{
					removeFileItem( i );
				}
			}
			fileListView.refresh();
			updateClearButton();
		}
	}

	public final void slotDlgConfirmDeleteOk()
	{
	}

	/**
	 * The flag argument is ignored; the state is read again from the service and the binder.
	 */
	public final void slotEnableSubmit(Boolean loggedIn)
	{
		refreshButtonStates();
	}

	/**
	 * Also called by submitPendingFiles after a successful submitItems.
	 */
	public final void slotFileSubmitUpdateBtnState()
	{
		networkService.slotUpdateBarState();
	}

	/**
	 * Posts the row update for this UUID to the root view, so UpdateItemRunnable runs on the UI
	 * thread whichever thread the binder signals from.
	 */
	public final void slotFileSubmitUpdateItem(UUID key)
	{
		rootView.post( new UpdateItemRunnable(this, key) );
	}

	public final void slotListFileItemClicked( Integer index )
	{
	}

	/**
	 * Ignored while the file browser is open; otherwise deletes the row and its stored table under
	 * the lock and updates the clear button.
	 */
	public final void slotListFileItemDelClicked( Integer index )
	{
		if ( fileBrowser.getVisibility() != View.VISIBLE )
		{
			synchronized ( lock )
			{
				removeFileItem( index.intValue() );
				fileListView.refresh();
				updateClearButton();
			}
		}
	}

	/**
	 * Resets dialogDismissed, which the cancel paths set to true, shows the progress dialog with
	 * the size message, and scans the chosen items on a new thread, so this call returns at once.
	 */
	public final void slotSelectItemsDone( ArrayList<FileItem> fileItems )
	{
		dialogDismissed = false;
		progressDialog.setMessage( sizeCalculateMsg );
		progressDialog.show();
		new Thread( new FileScanRunnable(ClassroomFileSubmitForm.this, fileItems) ).start();
	}
}
