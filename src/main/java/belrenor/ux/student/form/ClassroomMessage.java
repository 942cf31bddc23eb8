/*
 * Drives the classroom chat screen. Lines typed here go through sendMessage, which appends them to
 * chatItems as own entries and hands them to the NetworkService; lines from the current channel
 * arrive on slotCmdMessage once attachService has connected it, and refresh rebuilds chatItems
 * from the service's stored history. ChatHistoryAdapter renders chatItems, SendClickListener uses
 * lastSentText, sentTimes and the block timer to pause repeated sends, and slotBlockMsg switches
 * input on or off when the service reports a block change.
 */
package belrenor.ux.student.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.NetworkService;
import belrenor.network.SettingsData;
import belrenor.util.StyleButton;

public final class ClassroomMessage extends FrameHelper {
	/**
	 * These keys must match the literals ChatHistoryAdapter reads for each row.
	 */
	private static final String MSG_KEY = "msg";
	private static final String IS_SELF_KEY = "isSelf";
	
	ListView chatListView;
	EditText inputEdit;
	private StyleButton sendButton;
	private StyleButton quickButton;
	
	NetworkService networkService;
	
	String selfSenderName;
	/**
	 * Backing list of the chat adapter; each map holds a ChatMessage and whether it was sent from
	 * here.
	 */
	final ArrayList<HashMap<String, Object>> chatItems = new ArrayList<HashMap<String, Object>>();
	
	String lastSentText = "";
	/**
	 * Newest-first times of repeated sends of lastSentText, kept by SendClickListener.
	 */
	ArrayList<Long> sentTimes = new ArrayList<Long>();
	
	/**
	 * Set when a repeat-send block starts; refresh cancels both so a pending unblock does not
	 * fire.
	 */
	Timer blockTimer;
	BlockTimerTask blockTask;
	
	CharSequence[] quickPhrases;
	AlertDialog quickDialog;
	
	/**
	 * chatListView and quickButton are used right after super, so they must be set by then. The
	 * six quick phrases go into the dialog in array order, so the dialog's item index also indexes
	 * quickPhrases.
	 */
	public ClassroomMessage(Activity activity) {
		super(activity);
		
        SimpleAdapter adapter = new ChatHistoryAdapter(
        		this,
        		this.activity,
        		chatItems,
        		0,
        		new String[0],
        		new int[0]);
        chatListView.setAdapter(adapter);
        
        AlertDialog.Builder builder = ViewHolder.createBuilder(this.activity);
        quickPhrases = new CharSequence[] { 
        		resources.getString(R.string.studinfo_1),
        		resources.getString(R.string.studinfo_2),
        		resources.getString(R.string.studinfo_3),
        		resources.getString(R.string.studinfo_4),
        		resources.getString(R.string.studinfo_5),
        		resources.getString(R.string.studinfo_6), 
         };
        
        DialogInterface.OnClickListener quickClick = new QuickPhraseListener(this);
        builder.setItems(quickPhrases, quickClick);
        quickDialog = builder.create();
        quickButton.setAlertDialog(quickDialog);
	}
	

	
	
	/**
	 * One timestamp serves both the shown time and the one passed to the service, so the local and
	 * stored copies agree.
	 */
	void sendMessage(String sendText) {
		long time = Calendar.getInstance().getTimeInMillis();
		
		ChatMessage message = new ChatMessage();
		message.sender = selfSenderName;
		message.time = formatTime(time);
		message.content = sendText;
		
		this.addChatItem(message, true);
		
		Log.i("belrenor", sendText);
		this.networkService.addChatMessage(selfSenderName, sendText, time);
		return;
	}
	

	/**
	 * The list changes on the calling thread; only the scroll to the newest row is posted to the
	 * UI thread.
	 */
	final void addChatItem(ChatMessage message, boolean isSelf) {
		HashMap<String, Object> messageItem = new HashMap<String, Object>();
		messageItem.put(MSG_KEY, message);
		messageItem.put(IS_SELF_KEY, isSelf);
		this.chatItems.add(messageItem);
		this.activity.runOnUiThread(new ScrollToBottomTask(this));
	}
	
	/**
	 * Uses the medium date and time style of the default locale, wrapped in parentheses.
	 */
	private static String formatTime(long timeMs) {
		Date date = new Date(timeMs);
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		return "(" + format.format(date).toString() + ")";
	}
	
	/**
	 * Incoming lines are credited to the current channel name and shown as not own.
	 */
	public void slotCmdMessage(String content, Long sendTime) {
		ChatMessage message = new ChatMessage();
		message.sender = this.networkService.getCurrentChannelName();
		message.time = formatTime(sendTime);
		message.content = content;
		
		this.addChatItem(message, false);
	}

	
	/**
	 * Disabling also hides the soft keyboard, so a locked field leaves no keyboard open.
	 */
	private void setInputEnabled(boolean enabled) {
		this.inputEdit.setFocusable(enabled);
		this.inputEdit.setFocusableInTouchMode(enabled);
		
		if (!enabled) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
		}
	}
	
	/**
	 * Holds the service list's lock while copying so it is not changed mid-iteration; enabled
	 * marks an entry as own, title is the sender and description the text.
	 */
	private void loadHistory() {
		LinkedList<SettingsData> historyList = this.networkService.getChatMessages();
		this.chatItems.ensureCapacity(historyList.size());
		synchronized (historyList) {
			for (SettingsData item : historyList) {
				ChatMessage message = new ChatMessage();
				message.sender = item.title;
				message.time = formatTime(item.timestamp);
				message.content = item.description;
				
				this.addChatItem(message, item.enabled);
			}
		}
	}
	
	private void clearHistory() {
		this.chatItems.clear();
	}
	

	@Override
	@SuppressLint("NewApi")
	public void initViews() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_message, null);
		rootView.addOnAttachStateChangeListener(new MessageAttachListener(this));
	}

	@Override
	public void attachService(Service service) {
		networkService = (NetworkService) service;
		networkService.signalChatMessage.a(this, "slotCmdMessage");
		
		networkService.signalBlockMsgChanged.a(this, "slotBlockMsg");
	}

	@Override
	public void initData() {
		chatListView = (ListView) rootView.findViewById(R.id.listChatHistory);
		inputEdit = (EditText) rootView.findViewById(R.id.editSend);
		sendButton = (StyleButton) rootView.findViewById(R.id.btnSend);
		quickButton = (StyleButton) rootView.findViewById(R.id.btnQuick);
		
		// Caps typed or set text at 400 characters.
		inputEdit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(400)
		});
		
		inputEdit.setHint(R.string.frm_classroom_message_editdefault);
	}

	@Override
	public void bindEvents() {
		inputEdit.setOnFocusChangeListener(new MessageFocusListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		quickButton.setOnClickListener(new QuickButtonListener(this));
	}

	@Override
	public void setupWindow() {
		selfSenderName = resources.getString(R.string.frm_classroom_msg_sender_me);
	}
	


	@Override
	public void refresh() {
		Log.d("belrenor", "FrmClassroomMessage, restoreUi()");
		
		if (this.blockTask != null) {
			this.blockTask.cancel();
		}
		
		if (this.blockTimer != null) {
			this.blockTimer.cancel();
		}
		
		this.setInputEnabled(false);
		
		// Only a connected client in the Message state gets input and history; otherwise input
		// stays off.
		if (networkService.isConnected() && networkService.getStatusAfterLogin().compareTo(ClientStateType.Message) == 0) {
			// Open input.
			this.slotBlockMsg(networkService.isBlockMsg());
			// This runs after slotBlockMsg, so focus is allowed again even while a block keeps the
			// widgets disabled.
			this.setInputEnabled(true);
			
			// Restore chat history
			this.clearHistory();
			// clearHistory runs just before, so repeated refreshes do not duplicate rows.
			this.loadHistory();
		}
	}

	@Override
	public void release() {
		networkService.signalChatMessage.a(this);
		networkService.signalBlockMsgChanged.a(this);
		networkService = null;
	}
	
	/**
	 * true disables the edit box and both buttons and hides the keyboard; false enables them
	 * again.
	 */
	public void slotBlockMsg(Boolean block) {
		inputEdit.setEnabled(!block);
		sendButton.setEnabled(!block);
		quickButton.setEnabled(!block);
		
		this.setInputEnabled(!block);
	}
}
