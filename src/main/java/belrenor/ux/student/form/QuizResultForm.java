/*
 * Lists stored quiz result pages, sorts them, filters them by time range, opens one in a WebView,
 * and deletes one or all of them. loadFileList reads each .html name in the QuizResult folder and
 * pairs it with a .info file of little-endian ints holding the score, total and date. It keeps the
 * rows that pass withinIndex and adds them to the FileListView, and applySortOrder then orders
 * them by sortIndex. A delete click only stores the row in pendingDelete; the actual delete runs
 * when the confirm dialog's OK reaches slotDlgConfirmDeleteOk. The dialogs, the choice listeners
 * and this form share sortIndex, withinIndex and the label arrays.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.network.QuizResultInfo;
import belrenor.util.FileListView;
import belrenor.util.StyleButton;
import belrenor.util.TaskOptions;

public final class QuizResultForm extends FrameHelper {
	private NetworkService networkService;
	private ViewGroup fileListBorder;
	private ViewGroup webViewBorder;
	private FileListView fileListView;
	StyleButton sortButton;
	StyleButton withinButton;
	private StyleButton clearHistoryButton;
	private StyleButton backButton;
	private WebView webView;
	private String clearTitle;
	private String clearMessage;
	private String deleteTitle;
	private String deleteMessage;
	private String scoreLabel;
	/**
	 * Index into sortLabels and applySortOrder: 0 sorts by time, 1 by name, 2 by score.
	 */
	int sortIndex = 0;
	/**
	 * Index into withinLabels and the loadFileList filter: 0 day, 1 week, 2 month, and 3 shows
	 * every result.
	 */
	int withinIndex = 3;
	/**
	 * Holds the row index as an Integer and the full .html path between the delete click and the
	 * confirm OK; null means no delete is waiting.
	 */
	private Object[] pendingDelete;
	/**
	 * The comparators for sort indices 0, 1 and 2, built once and reused on every sort.
	 */
	private final SortByNumberComparator timeComparator = new SortByNumberComparator(
			this);
	private final FileNameComparator2 nameComparator = new FileNameComparator2(
			this);
	private final SortByIndexComparator scoreComparator = new SortByIndexComparator(
			this);
	AlertDialog clearHistoryDialog;
	private AlertDialog deleteFileDialog;
	CharSequence[] sortLabels;
	AlertDialog sortDialog;
	CharSequence[] withinLabels;
	AlertDialog withinDialog;
	
	/**
	 * Builds the clear, delete, sort and range dialogs, attaches them to their buttons, and then
	 * shows the list. The buttons and fileListView come from initData and the titles from
	 * setupWindow, so they must be set when super(activity) returns; otherwise these calls fail or
	 * the dialogs have no titles.
	 */
	public QuizResultForm(Activity activity) {
		super(activity);
		AlertDialog.Builder builder;
		builder= ViewHolder.createBuilder(activity);
		builder.setIcon(R.drawable.icon_alert);
		builder.setTitle(clearTitle);
		builder.setMessage(clearMessage);
		builder.setPositiveButton(resources.getString(R.string.btn_clearall),
				new ClearConfirmListener(this));
		builder.setNegativeButton(resources.getString(R.string.btn_cancel),
				null);
		clearHistoryDialog= builder.create();
		clearHistoryButton.setAlertDialog(clearHistoryDialog);
		AlertDialog.Builder builder2;
		builder2= ViewHolder.createBuilder(activity);
		builder2.setIcon(R.drawable.icon_alert);
		builder2.setTitle(deleteTitle);
		builder2.setMessage(deleteMessage);
		builder2.setPositiveButton(resources.getString(R.string.btn_ok),
				new DeleteConfirmListener(this));
		builder2.setNegativeButton(resources.getString(R.string.btn_cancel),
				null);
		deleteFileDialog = builder2.create();
		fileListView.setDialog(deleteFileDialog);
		sortLabels= new CharSequence[] {
				resources.getString(R.string.frm_classroom_sort_by_time),
				resources.getString(R.string.frm_classroom_sort_by_name),
				resources.getString(R.string.frm_classroom_sort_by_score) };
		AlertDialog.Builder builder3;
		builder3= ViewHolder.createBuilder(activity);
		// The dialog opens with row sortIndex checked, and SortChoiceListener2 handles picks.
		builder3.setSingleChoiceItems(sortLabels, sortIndex, new SortChoiceListener2(this));
		sortDialog = builder3.create();
		sortButton.setAlertDialog(sortDialog);
		// The button shows the label of the current choice; SortChoiceListener2 keeps it up to
		// date after a pick.
		sortButton.setText(sortLabels[sortIndex]);
		withinLabels = new CharSequence[] {
				resources.getString(R.string.frm_classroom_within_day),
				resources.getString(R.string.frm_classroom_within_week),
				resources.getString(R.string.frm_classroom_within_month),
				resources.getString(R.string.frm_classroom_within_all) };
		AlertDialog.Builder builder4;
		builder4= ViewHolder.createBuilder(activity);
		builder4.setSingleChoiceItems(withinLabels, withinIndex, new WithinChoiceListener2(this));
		withinDialog = builder4.create();
		withinButton.setAlertDialog(withinDialog);
		withinButton.setText(withinLabels[withinIndex]);
		// The form starts on the file list with the WebView hidden.
		setListMode(true);
	}
	
	/**
	 * Removes one result: the direct entries of the folder named after the page, then that folder,
	 * the page and the .info file. For "/d/QuizResult/q1.html" this means everything in
	 * "/d/QuizResult/q1", then the folder, then the page and "/d/QuizResult/q1.info". The path
	 * must contain ".html", or substring(0, -1) throws. Results of File.delete are not checked,
	 * and a folder that still holds a subfolder stays.
	 */
	private static void deleteQuizResult(String file) {
		// the resource folder has the page's name without ".html"
		String directoryPath = file.substring(0, file.lastIndexOf(".html"));
		File directory = new File(directoryPath);
		// list() returns null when the folder is missing or unreadable; in that case only the page
		// and the .info file are deleted.
		String components[] = directory.list();
		if (components != null) {
			for (String comp : components) {
				String cp = directoryPath + "/" + comp;
				File componentFile = new File(cp);
				componentFile.delete();
			}
		}
		directory.delete();
		File quizFile = new File(file);
		quizFile.delete();
		String infoFileName = directoryPath+".info";
		File infoFile = new File(infoFileName);
		infoFile.delete();
	}
	/**
	 * Repeats the constructor's dialog setup step for step and replaces the four dialogs and their
	 * button bindings with new ones built from the current strings and indices.
	 */
	private void createDialogs() {
		AlertDialog.Builder builder;
		builder= ViewHolder.createBuilder(activity);
		builder.setIcon(R.drawable.icon_alert);
		builder.setTitle(clearTitle);
		builder.setMessage(clearMessage);
		builder.setPositiveButton(resources.getString(R.string.btn_clearall),
				new ClearConfirmListener(this));
		builder.setNegativeButton(resources.getString(R.string.btn_cancel),
				null);
		clearHistoryDialog= builder.create();
		clearHistoryButton.setAlertDialog(clearHistoryDialog);
		AlertDialog.Builder builder2;
		builder2= ViewHolder.createBuilder(activity);
		builder2.setIcon(R.drawable.icon_alert);
		builder2.setTitle(deleteTitle);
		builder2.setMessage(deleteMessage);
		builder2.setPositiveButton(resources.getString(R.string.btn_ok),
				new DeleteConfirmListener(this));
		builder2.setNegativeButton(resources.getString(R.string.btn_cancel),
				null);
		deleteFileDialog = builder2.create();
		fileListView.setDialog(deleteFileDialog);
		sortLabels= new CharSequence[] {
				resources.getString(R.string.frm_classroom_sort_by_time),
				resources.getString(R.string.frm_classroom_sort_by_name),
				resources.getString(R.string.frm_classroom_sort_by_score) };
		AlertDialog.Builder builder3;
		builder3= ViewHolder.createBuilder(activity);
		builder3.setSingleChoiceItems(sortLabels, sortIndex, new SortChoiceListener2(this));
		sortDialog = builder3.create();
		sortButton.setAlertDialog(sortDialog);
		sortButton.setText(sortLabels[sortIndex]);
		withinLabels = new CharSequence[] {
				resources.getString(R.string.frm_classroom_within_day),
				resources.getString(R.string.frm_classroom_within_week),
				resources.getString(R.string.frm_classroom_within_month),
				resources.getString(R.string.frm_classroom_within_all) };
		AlertDialog.Builder builder4;
		builder4= ViewHolder.createBuilder(activity);
		builder4.setSingleChoiceItems(withinLabels, withinIndex, new WithinChoiceListener2(this));
		withinDialog = builder4.create();
		withinButton.setAlertDialog(withinDialog);
		withinButton.setText(withinLabels[withinIndex]);
	}
	/**
	 * Rebuilds the list from disk: it clears the rows, adds each result that passes withinIndex,
	 * sorts them, and updates the clear button. Callers that change withinIndex must do so before
	 * calling this, as WithinChoiceListener2 does.
	 */
	final void loadFileList() {
		fileListView.clear();
		String quizResultDirectory = AppConfig.appDataPath + "/QuizResult/";
		File quizResultPath = new File(quizResultDirectory);
		String quizResultFiles[] = quizResultPath.list(new QuizFileFilter(this));
		// A missing or unreadable folder makes list() return null, so the list stays empty and the
		// clear button is disabled.
		if (quizResultFiles == null) {
			updateClearButton();
			return;
		}
		for (String quizFileName : quizResultFiles) {
			StringBuffer fullPathBuff = new StringBuffer(quizResultDirectory);
			int cPos = quizFileName.lastIndexOf(".html");
			// For "q1.html", cPos is 2 and the info path is the folder plus "q1.info"; a name that
			// is only ".html" has cPos 0 and gives the folder plus ".info".
			if (cPos > 0) {
				String fileName = quizFileName.substring(0, cPos);
				fullPathBuff.append(fileName);
			}
			fullPathBuff.append(".info");
			String fullPath = fullPathBuff.toString();
			QuizResultInfo QuizResultInfo = new QuizResultInfo();
			try {
				FileInputStream fileInputStream = new FileInputStream(fullPath);
				FileChannel fileChannel = fileInputStream.getChannel();
				// The buffer is sized by available(); a file shorter than the 32 bytes of eight
				// ints makes a getInt throw BufferUnderflowException, which the catch below
				// handles.
				ByteBuffer buf = ByteBuffer.allocate(fileInputStream
						.available());
				fileChannel.read(buf);
				fileChannel.close();
				fileInputStream.close();
				buf.flip();
				// The fields are 4-byte little-endian ints at offsets 0, 4, up to 28, read in the
				// order score, total, year, month, day, hour, minute, second.
				buf.order(ByteOrder.LITTLE_ENDIAN);
				QuizResultInfo.score = buf.getInt();
				QuizResultInfo.total = buf.getInt();
				QuizResultInfo.year = buf.getInt();
				QuizResultInfo.month = buf.getInt();
				QuizResultInfo.day = buf.getInt();
				QuizResultInfo.hour = buf.getInt();
				QuizResultInfo.minute = buf.getInt();
				QuizResultInfo.second = buf.getInt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The month is passed unchanged, so it is read as zero-based (0 is January).
			// GregorianCalendar is lenient, so out-of-range fields roll over rather than throw.
			GregorianCalendar calendar = new GregorianCalendar(
					QuizResultInfo.year, QuizResultInfo.month,
					QuizResultInfo.day, QuizResultInfo.hour,
					QuizResultInfo.minute, QuizResultInfo.second);
			Calendar tmpNow = Calendar.getInstance();
			Log.d("belrenor", "loadFileList Info, y:" + calendar.get(Calendar.YEAR) + " m:" + calendar.get(Calendar.MONTH)
					+ " d:" + calendar.get(Calendar.DATE)+ " wy:" + calendar.get(Calendar.WEEK_OF_YEAR));
			Log.d("belrenor", "loadFileList Now, y:" + tmpNow.get(Calendar.YEAR) + " m:" + tmpNow.get(Calendar.MONTH)
					+ " d:" + tmpNow.get(Calendar.DATE)+ " wy:" + tmpNow.get(Calendar.WEEK_OF_YEAR));
			// Day keeps entries with the same year, month and date. Week keeps entries with the
			// same WEEK_OF_YEAR that are less than eight days from now. Month keeps
			// entries with the same year and month. Any other index keeps everything.
			boolean shouldContinue;
			if (withinIndex == 0) {
				shouldContinue = calendar.get(Calendar.YEAR) == tmpNow.get(Calendar.YEAR) &&
						calendar.get(Calendar.MONTH) == tmpNow.get(Calendar.MONTH) &&
						calendar.get(Calendar.DATE) == tmpNow.get(Calendar.DATE);
			} else {
				if (withinIndex == 1) {
					// The 8-day bound, 691,200,000 ms, keeps a result from the same week number of
					// a different year from passing.
					shouldContinue = calendar.get(Calendar.WEEK_OF_YEAR) == tmpNow.get(Calendar.WEEK_OF_YEAR) &&
							Math.abs(tmpNow.getTimeInMillis() - calendar.getTimeInMillis()) < 8L * 24 * 60 * 60 * 1000;
				} else {
					if (withinIndex == 2) {
						shouldContinue = calendar.get(Calendar.YEAR) == tmpNow.get(Calendar.YEAR) &&
								calendar.get(Calendar.MONTH) == tmpNow.get(Calendar.MONTH);
					} else {
						shouldContinue = true;
					}
				}
			}
			// For each kept row, items holds the full .html path, the time in ms and the score;
			// the click, delete and clear slots read items[0]. With scoreLabel "Score", a score of
			// 7 and a total of 10, directoryPath becomes "Score 7/10".
			if (shouldContinue) {
				TaskOptions taskOptions= new TaskOptions();
				taskOptions.type = R.drawable.classroom_file_recv_file;
				taskOptions.title= quizFileName;
				taskOptions.message = " ";
				taskOptions.directoryPath = scoreLabel + " "+ QuizResultInfo.score + "/"
						+ QuizResultInfo.total;
				Date tDate = new Date(calendar.getTimeInMillis());
				taskOptions.extension= DateFormat.getMediumDateFormat(activity)
						.format(tDate).toString()
						+ " "
						+ DateFormat.getTimeFormat(activity).format(tDate).toString();
				taskOptions.items = new Object[3];
				taskOptions.items[0] = quizResultDirectory + quizFileName;
				taskOptions.items[1] = calendar.getTimeInMillis();
				taskOptions.items[2] = QuizResultInfo.score;
				fileListView.addItem(taskOptions);
			}
		}
		// Sorting runs once after every row is added, and the clear button is then enabled only if
		// at least one row passed the filter.
		applySortOrder();
		updateClearButton();
	}
	/**
	 * Re-sorts the rows already in the list without rereading any files; an index outside 0 to 2
	 * only refreshes the view.
	 */
	final void applySortOrder() {
		switch (sortIndex) {
			case 0: {
				fileListView.sort(timeComparator);
				break;
			}
			case 1: {
				fileListView.sort(nameComparator);
				break;
			}
			case 2: {
				fileListView.sort(scoreComparator);
				break;
			}
			default: {
				fileListView.refresh();
				break;
			}
		}
	}
	private void updateClearButton() {
		clearHistoryButton.setEnabled(fileListView.size() > 0);
	}
	@Override
	public void initViews() {
		rootView= (ViewGroup) inflater.inflate(R.layout.frm_classroom_quiz_result, null);
	}
	@Override
	public void attachService(Service s) {
		networkService = (NetworkService) s;
	}

	public void loadPage(String path) {
		String url = "file://" + path;
		webView.clearView();
		webView.loadUrl(url);
	}
	
	/**
	 * Shows exactly one of the file list and the WebView, each together with its border: true
	 * shows the list and false shows the page.
	 */
	public void setListMode(boolean listMode) {
		int listModeFlag;
		int webViewFlag;
		if (listMode) {
			listModeFlag = View.VISIBLE;
			webViewFlag = View.GONE;
		} else {
			listModeFlag = View.GONE;
			webViewFlag = View.VISIBLE;
		}
		fileListBorder.setVisibility(listModeFlag);
		fileListView.setVisibility(listModeFlag);
		webViewBorder.setVisibility(webViewFlag);
		webView.setVisibility(webViewFlag);
	}
	@Override
	public void initData() {
		fileListBorder = (ViewGroup) rootView.findViewById(R.id.layoutFileListBorder);
		webViewBorder = (ViewGroup) rootView.findViewById(R.id.layoutWebViewBorder);
		sortButton = (StyleButton) rootView.findViewById(R.id.btnSort);
		withinButton = (StyleButton) rootView.findViewById(R.id.btnWithin);
		clearHistoryButton = (StyleButton) rootView
				.findViewById(R.id.btnClearHistory);
		backButton = (StyleButton) rootView.findViewById(R.id.btnBack);
		fileListView = (FileListView) rootView.findViewById(R.id.fileListView);
		// The strings match the slotListFileItemClicked and slotListFileItemDelClicked methods of
		// this class.
		fileListView.selectedIndices.a(this, "slotListFileItemClicked");
		fileListView.pendingIndices.a(this, "slotListFileItemDelClicked");
		webView = (WebView) rootView.findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		// Built-in zoom controls let the user scale result pages in the WebView.
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
	}

	@Override
	public void bindEvents() {
		sortButton.setOnClickListener(new ShowSortDialogListener(this));
		withinButton.setOnClickListener(new ShowWithinDialogListener(this));
		clearHistoryButton.setOnClickListener(new ShowClearDialogListener(this));
		backButton.setOnClickListener(new ListModeClickListener(this));
	}

	@Override
	public void setupWindow() {
		// The dialogs take their titles and messages from these strings, and loadFileList uses
		// scoreLabel for each row's score text.
		clearTitle = resources.getString(R.string.dlg_confirm_clear_history_title);
		clearMessage = resources.getString(R.string.dlg_confirm_clear_history_text);
		deleteTitle = resources.getString(R.string.dlg_confirm_delete_file_title);
		deleteMessage = resources.getString(R.string.dlg_confirm_delete_file_text);
		scoreLabel = resources.getString(R.string.frm_grade_score);
	}
	@Override
	public void refresh() {
		Log.d("belrenor", "FrmClassroomQuizResult, restoreUi()");
		// Closes any open clear or delete prompt so that it does not stay open after the refresh.
		clearHistoryDialog.dismiss();
		deleteFileDialog.dismiss();

		boolean isMatch = false;
		// The list is reloaded only when the service reports the quiz result screen: the
		// after-login state when connected, and the home-screen state otherwise.
		if (networkService.isConnected()) {
			isMatch = networkService.getStatusAfterLogin().compareTo(
					ClientStateType.QuizResult) == 0;
		} else {
			isMatch = networkService.getStatusBeforeLogin().compareTo(
					HomeScreenType.QuizResult) == 0;
		}

		if (isMatch) {
			loadFileList();
			setListMode(true);
		}
	}

	@Override
	public void release() {
		networkService = null;
	}
	
	/**
	 * Deletes the files for every row currently in the list, taking row 0 each time until none are
	 * left. Results hidden by the range filter are not in the list, so they stay on disk.
	 */
	public void slotDlgConfirmClearOk() {
		int num = fileListView.size();
		while (num != 0) {
			TaskOptions item = fileListView.getItem(0);
			deleteQuizResult(String.valueOf(item.items[0]));
			fileListView.removeAt(0);
			num = fileListView.size();
		}
		fileListView.refresh();
		updateClearButton();
	}
	public void slotDlgConfirmDeleteOk() {
		// Does nothing if no delete is waiting. The stored index is used unchanged, so the rows
		// must not change between the delete click and OK.
		if (pendingDelete != null) {
			int index = (Integer) pendingDelete[0];
			String fileName = (String) pendingDelete[1];
			deleteQuizResult(fileName);
			fileListView.removeAt(index);
			fileListView.refresh();
			pendingDelete = null;
			updateClearButton();
		}
	}
	/**
	 * The signal carries the row index; the row's page opens in the WebView and the form switches
	 * to page mode.
	 */
	public void slotListFileItemClicked(Integer signal) {
		int n = signal.intValue();
		TaskOptions fileInProgress = fileListView.getItem(n);
		String fullPath = String.valueOf(fileInProgress.items[0]);
		loadPage(fullPath);
		setListMode(false);
	}
	/**
	 * Stores the row and its path instead of deleting right away, then asks for confirmation.
	 * Cancel leaves pendingDelete set until the next delete click replaces it.
	 */
	public void slotListFileItemDelClicked(Integer signal) {
		int n = signal.intValue();
		TaskOptions fileInProgress = fileListView.getItem(n);
		String fullPath = String.valueOf(fileInProgress.items[0]);
		pendingDelete = new Object[2];
		pendingDelete[0] = signal;
		pendingDelete[1] = fullPath;
		deleteFileDialog.show();
	}
}
