/*
 * Runs the student group chat screen: an input box with emotion and image panes, and a list of
 * messages. A send turns the edit box into a packet of text plus one data block per image and
 * emits it over the chat binder. Incoming packets are rebuilt into messages by inserting their
 * blocks into a scratch edit box. Every appended message is also stored in
 * GroupChatState.messages, which slotMessageFromback replays into the list. The small listener
 * classes route clicks and bus events into this class. attachService must run before any send.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import belrenor.ux.student.groupchat.data.ChatMessageList;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.AppSettingsPacket;
import belrenor.network.ChatJNIBinder;
import belrenor.network.DataBlock;
import belrenor.network.FontTagPacket;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.ChatFiles;
import belrenor.ux.student.groupchat.data.ChatLogger;
import belrenor.ux.student.groupchat.data.ChatMessage;
import belrenor.ux.student.groupchat.data.FileUtils;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.GroupChatStrings;
import belrenor.ux.student.groupchat.data.GroupImageProperty;
import belrenor.ux.student.groupchat.data.MessageImage;
import belrenor.ux.student.groupchat.data.MessageTalk;
import belrenor.ux.student.groupchat.data.MessageTitle;
import belrenor.ux.student.groupchat.data.TextStyles;

public final class ChatView extends FrameHelper {
	//data
	ChatJNIBinder          chatBinder;
	// view
	private NetworkService networkService;
	private View placeholderView;
	private View         emotionButton           = null;
	private View         tabletButton            = null;
	/**
	 * Package-private so the listener classes can reach it; ImageInsertListener inserts images
	 * into it directly.
	 */
	ChatEditText         editText                = null;
	private ListView     messageList             = null;
	private View         sendButton              = null;
	/**
	 * Adapter over messageList; it is created in the constructor once the views have been found.
	 */
	ChatMessageList    messageAdapter          = null;
	/**
	 * Made visible by ShowInputPaneListener.
	 */
	RelativeLayout downerPane             = null;
	RelativeLayout editTextParent         = null;

	//dialogs
	private EmotionPickerDialog emotionPopup;
	/**
	 * Both dialogs are attached to their StyleButton in the constructor and cancelled by
	 * slotMuteWithSendButton when they are showing.
	 */
	private ImageInsertDialog   tabletPopup;

	public ChatView(Activity p, ViewGroup holder) {
		super(p, holder);
		
		// rootView comes from FrameHelper, and every view looked up here is used right below, so
		// each id must exist in the layout.
		downerPane = (RelativeLayout) rootView.findViewById(R.id.chat_layout_downer_pane);
		emotionButton = rootView.findViewById(R.id.chat_image_button_call_emotion);
		tabletButton = rootView.findViewById(R.id.chat_image_button_call_tablet);
		editText = (ChatEditText) rootView.findViewById(R.id.chat_chat_edit_text_message_edit);
		messageList = (ListView) rootView.findViewById(R.id.chat_messagelist_message_show);
		sendButton = rootView.findViewById(R.id.chat_button_send_message);
		editTextParent = (RelativeLayout) rootView.findViewById(R.id.chat_editText_parent_layout);

		emotionButton.setOnClickListener(new ShowEmotionPaneListener(this));
		tabletButton.setOnClickListener(new ShowTabletPaneListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		editText.setOnDragListener(new ChatDragListener(this));
		editText.setOnTouchListener(new ChatTouchListener(this));
		editText.setOnFocusChangeListener(new EditBoxFocusListener(this));

		// Nine bus subscriptions follow, each a small listener that holds this view and forwards
		// the event payload to one of its methods.
		EventBus.getInstance().register(EventType.EV_UI_EMOTION_SELECT, new ChatIntegerCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM       , new ChatObjectCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_CHAT_MAIN_PANE_GO_TO      , new ChatOpCallback(this));
		EventBus.getInstance().register(EventType.EV_BLL_IMAGE_INSERT_IMAGE_INTO_EDITTEXT, new ImageInsertListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE  , new ShowInputPaneListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR   , new ClearMessagesListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_MUTE_PROCESS                    , new MuteListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MESSAGE                 , new ReceiveMessageListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MUTE                    , new ReceiveMessageSilentListener(this));

		//初始化popup
		messageAdapter = new ChatMessageList(messageList);
		// The casts below require both buttons to be StyleButton instances in the layout.
		emotionPopup = EmotionPickerDialog.create(p);
		tabletPopup = ImageInsertDialog.create(p);

		((StyleButton) tabletButton).setAlertDialog(tabletPopup);
		((StyleButton) emotionButton).setAlertDialog(emotionPopup);
	}

	private static String saveImageBytes(byte[] bytes) {
		String imageDir = ChatFiles.getImageDirectory();
		File dirFile = new File(imageDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		String result = imageDir + UUID.randomUUID().toString() + ".png";
		if (!FileUtils.saveBytes(bytes, result)) {
			result = null;
		}

		return result;
	}

	//拖拽在编辑框时的处理，拖拽回调
	void handleDragEvent(DragEvent event) {
		// Acts only when a drag ends successfully and its local state is a View; that view's
		// emotion number is then inserted into the edit box, and every other action does nothing.
		final int action = event.getAction();
		ChatLogger.log(event.toString());

		switch(action) {
			case DragEvent.ACTION_DRAG_ENDED:
			{
				final boolean result = event.getResult();
				if (result)
				{
					final Object state = event.getLocalState();
					if (state instanceof View) {
						final View holdingImage = (View) state;

						// The tag must hold an Integer, since it is unboxed straight to int.
						final int emotionNumber = (Integer) holdingImage.getTag(R.id.list_item_tag_face_item_image_id);
						editText.insertSystemImage(emotionNumber);
					}
				}
			}
			/* fall through */
			default:
			{
			}
		}
	}

	static void requestKeyboardPopupOnTouch(MotionEvent e) {
		// Posts only on ACTION_DOWN, so one touch gesture yields one request rather than one for
		// each move or up event.
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			EventBus.getInstance().post(EventType.EV_UI_SOFT_KEYBOARD_POPUP_REQUEST, null);
		}
	}

	private void appendMessageFromEvent(Object msg) {
		appendMessage((ChatMessage) msg);
	}

	/**
	 * Hides the soft keyboard, then waits 100 ms and posts the open/close event: true gives the
	 * emotion pane and false the tablet pane. If the sleep is interrupted, no event is posted.
	 */
	void togglePane(boolean emotion) {
		InputMethodManager imm = (InputMethodManager) activity
		                         .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		try {
			Thread.sleep(100);
			final EventType eventName = emotion ? EventType.EV_UI_EMOTION_PANE_OPEN_CLOSE : EventType.EV_UI_TABLET_PANE_OPEN_CLOSE;
			EventBus.getInstance().post(eventName , null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final void hideKeyboard(boolean hideView) {
		final InputMethodManager inputManager = (InputMethodManager) activity
		                                  .getSystemService(Context.INPUT_METHOD_SERVICE);
		// Used by refresh, clearInputFocus and clearInputFocusOnDetach after the edit box drops
		// focus.
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	//编辑框的“发送”被点击后的操作，向服务器传输数据
	void sendMessage() {
		// Whitespace-only text fails the trim test, so a toast is shown and nothing is sent or
		// cleared.
		if(editText.getText().toString().trim().length() > 0 && editText.getText().length() > 0) {
			final long sendTime = System.currentTimeMillis();

			final MessageTitle msgTitle = new MessageTitle(
			    activity.getString(R.string.frm_groupchat_speaker_me),
			    TextStyles.titleStyle);

			final MessageTalk msgTalk = MessageTalk.fromEditable(
			                                editText.getEditableText(),
			                                TextStyles.bodyStyle);
			final ChatMessage msg = new ChatMessage(msgTitle, msgTalk);
			// Id 0 marks a message sent by this user; received messages get 1, 2 or 3 in
			// slotRecvMessage.
			msg.setId(0);

			final AppSettingsPacket packet = new AppSettingsPacket();
			final String fromEditText = msgTalk.text;
			packet.setName(fromEditText);
			final List<MessageImage> mImages = msgTalk.getImages();
			// One block per image in the talk, in order; the packet name carries the plain text.
			final DataBlock[] pImages = new DataBlock[mImages.size()];
			int ix = 0;
			for (MessageImage fromTalk : mImages)
			{
				final DataBlock frmImage = pImages[ix] = new DataBlock();
				final GroupImageProperty mImgStruct = fromTalk.getImageProperty();
				if(mImgStruct.isEmotionImage()) {
					frmImage.type = 0;
					// Each block stores its image position minus its own ordinal, and the receiver
					// adds the ordinal back. For example, images at 3 and 7 are stored as 3 and 6
					// and restored as 3 and 7.
					frmImage.index = (short) (fromTalk.getImageIndex() - ix);
					frmImage.value = mImgStruct.getEmotionId();
				} else {
					try (final FileInputStream fis = new FileInputStream(
						    mImgStruct.getPath())) {
						// For a picture, type 1 carries the file's bytes; emotions above use type
						// 0 with only the emotion id.
						final int bufferLen = fis.available();
						final byte[] buffer = new byte[bufferLen];
						fis.read(buffer);

						frmImage.type = 1;
						frmImage.data = buffer;
						frmImage.index = (short) (fromTalk.getImageIndex() - ix);
						frmImage.length = buffer.length;
					} catch (Exception ex) {
						ex.printStackTrace();
						// If any image file cannot be read, the method returns before emitting, so
						// the text stays in the box and nothing is appended.
						return;
					}
				}
				++ix;
			}

			packet.entryCount = (short) pImages.length;
			packet.entries = pImages;

			//使用jni传输数据
			chatBinder.sendMessageSignal.emit(new Object[]{packet});

			// The timestamp was taken before the packet was built, so it marks the moment of the
			// send click.
			msg.setTimestamp(sendTime);

			// The local copy is appended after the emit, then announced on the bus; only after
			// that are the keyboard hidden and the box emptied.
			appendMessage(msg);
			EventBus.getInstance().post(EventType.EV_UI_MESSAGE_SEND, msg);

			//CloseSoftInput
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken() , InputMethodManager.RESULT_UNCHANGED_SHOWN);
			// clean up
			editText.setText("");
		} else {
			String noContextPrompt = GroupChatStrings.noMessageContextPrompt;
			Toast.makeText(activity, noContextPrompt, Toast.LENGTH_LONG).show();
		}
	}

	private void appendMessage(ChatMessage msg) {
		// Adds the message to the visible list, scrolls to it, and records it in the shared state
		// list that slotMessageFromback replays.
		messageAdapter.addMessage(msg);
		messageAdapter.scrollToBottom();
		GroupChatState.messages.add(msg);
	}

	//初始化（未调用）
	private void initAll() {
		downerPane = (RelativeLayout) rootView.findViewById(R.id.chat_layout_downer_pane);
		emotionButton = rootView.findViewById(R.id.chat_image_button_call_emotion);
		tabletButton = rootView.findViewById(R.id.chat_image_button_call_tablet);
		editText = (ChatEditText) rootView.findViewById(R.id.chat_chat_edit_text_message_edit);
		messageList = (ListView) rootView.findViewById(R.id.chat_messagelist_message_show);
		sendButton = rootView.findViewById(R.id.chat_button_send_message);
		editTextParent = (RelativeLayout) rootView.findViewById(R.id.chat_editText_parent_layout);

		emotionButton.setOnClickListener(new ShowEmotionPaneListener(this));
		tabletButton.setOnClickListener(new ShowTabletPaneListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		editText.setOnDragListener(new ChatDragListener(this));
		editText.setOnTouchListener(new ChatTouchListener(this));
		editText.setOnFocusChangeListener(new EditBoxFocusListener(this));

		EventBus.getInstance().register(EventType.EV_UI_EMOTION_SELECT, new ChatIntegerCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM       , new ChatObjectCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_CHAT_MAIN_PANE_GO_TO      , new ChatOpCallback(this));
		EventBus.getInstance().register(EventType.EV_BLL_IMAGE_INSERT_IMAGE_INTO_EDITTEXT, new ImageInsertListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE  , new ShowInputPaneListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR   , new ClearMessagesListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_MUTE_PROCESS                    , new MuteListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MESSAGE                 , new ReceiveMessageListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MUTE                    , new ReceiveMessageSilentListener(this));

		messageAdapter = new ChatMessageList(messageList);
	}

	private static void doNothing() {
		return;
	}

	private void bindListeners() {
		emotionButton.setOnClickListener(new ShowEmotionPaneListener(this));
		tabletButton.setOnClickListener(new ShowTabletPaneListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));

		editText.setOnDragListener(new ChatDragListener(this));
		editText.setOnTouchListener(new ChatTouchListener(this));
		editText.setOnFocusChangeListener(new EditBoxFocusListener(this));
	}

	private void findViews() {
		downerPane = (RelativeLayout) rootView.findViewById(R.id.chat_layout_downer_pane);
		emotionButton = rootView.findViewById(R.id.chat_image_button_call_emotion);
		tabletButton = rootView.findViewById(R.id.chat_image_button_call_tablet);
		editText = (ChatEditText) rootView.findViewById(R.id.chat_chat_edit_text_message_edit);
		messageList = (ListView) rootView.findViewById(R.id.chat_messagelist_message_show);
		sendButton = rootView.findViewById(R.id.chat_button_send_message);
		editTextParent = (RelativeLayout) rootView.findViewById(R.id.chat_editText_parent_layout);
	}

	private void initAdapter() {
		messageAdapter = new ChatMessageList(messageList);
	}

	private void registerEvents() {
		EventBus.getInstance().register(EventType.EV_UI_EMOTION_SELECT, new ChatIntegerCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM       , new ChatObjectCallback(this));
		EventBus.getInstance().register(EventType.EV_UI_TOPIC_CHAT_MAIN_PANE_GO_TO      , new ChatOpCallback(this));
		EventBus.getInstance().register(EventType.EV_BLL_IMAGE_INSERT_IMAGE_INTO_EDITTEXT, new ImageInsertListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE  , new ShowInputPaneListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR   , new ClearMessagesListener (this));
		EventBus.getInstance().register(EventType.EV_BLL_MUTE_PROCESS                    , new MuteListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MESSAGE                 , new ReceiveMessageListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_RECIVER_MUTE                    , new ReceiveMessageSilentListener(this));
	}

	void clearMessages() {
		// The shared list is replaced with a new one rather than cleared, so any holder of the old
		// list keeps its contents.
		messageAdapter.clearMessages();
		GroupChatState.messages = new ArrayList<ChatMessage>();
	}

	//pop显示表情包
	private void showEmotionPane() {
		togglePane(true);
	}

	//pop显示平板図片
	private void showTabletPane() {
		togglePane(false);
	}

	//清除edit焦点
	private void clearInputFocus() {
		editText.clearFocus();
		hideKeyboard(false);
	}

	/**
	 * Opening the chat pane drops the input focus and the keyboard.
	 */
	final void handleOperation(Object data) {
		clearInputFocus();
	}

	//不隐藏layout
	void clearInputFocusOnDetach() {
		editText.clearFocus();
		hideKeyboard(false);
	}

	//以下是重写的方法
	@Override
	public final void initViews() {}

	@Override
	public final void attachService(Service s) {
		// The binder connects slots by method name, so these strings must match the public slot
		// methods below. Both the receive and topic signals reach the two-argument
		// slotRecvMessage.
		networkService = (NetworkService) s;
		chatBinder = networkService.getChatBinder();
		chatBinder.receiveMessageSignal.connect(this , "slotRecvMessage");
		chatBinder.topicMessageSignal.connect(this, "slotRecvMessage");
		chatBinder.restoreUiSignal.connect(this, "slotMessageFromback");
	}

	@Override
	public final void initData() {}

	@Override
	public final void bindEvents() {}

	@Override
	public final void setupWindow() {}

	@Override
	public final void refresh() {
		editText.clearFocus();
		hideKeyboard(false);
	}

	@Override
	public final void release() {
		// Disconnects all three signals that attachService connected, then drops the service.
		chatBinder = networkService.getChatBinder();
		chatBinder.receiveMessageSignal.disconnect(this);
		chatBinder.topicMessageSignal.disconnect(this);
		chatBinder.restoreUiSignal.disconnect(this);
		networkService = null;
	}

	//以下是自定义的槽
	public final void slotMessageFromback() {
		// Re-adds every stored message to the adapter; nothing happens when the list is empty.
		if (GroupChatState.messages.size() > 0) {
			messageAdapter.addMessages(GroupChatState.messages);
		}
	}

	public final void slotMuteWithSendButton(Boolean isMute) {
		// A true flag disables the send, emotion and tablet controls and the edit box, and false
		// enables them again. Open dialogs are cancelled either way and are not reopened.
		sendButton.setEnabled( !  isMute);
		emotionButton.setEnabled( !  isMute);
		tabletButton.setEnabled( !  isMute);
		editText.setEnabled( !  isMute);
		if (emotionPopup.isShowing()) {
			emotionPopup.cancel();
		}

		if (tabletPopup.isShowing()) {
			tabletPopup.cancel();
		}
	}

	public final void slotRecvMessage(FontTagPacket packet, Boolean mark) {
		// Signal-driven receipts always announce the message on the bus.
		slotRecvMessage(packet, mark, true);
	}

	public final void slotRecvMessage(FontTagPacket packet, Boolean mark, boolean updateLiveMessage) {
		String fileName = "GroupChat";
		// The flags field is read as the sender id and looked up in GroupChatState; an unknown
		// sender yields null, and the whole message is dropped.
		final int senderIp = packet.flags;
		final String editString = packet.faceName;
		final short imageCount = packet.count;
		DataBlock[] imageArray = packet.entries;

		Log.d(fileName , "FrmChatView recMessage dwSenderIp:" + senderIp
		      + " message:" + editString
		      + " wImageCount:" + imageCount
		      + "  wTextLenth:" + packet.nameLength);

		//通过IP获取name
		String name = GroupChatState.getNameById(senderIp);

		//构建message的title
		if (name != null) {
			final long sendTime = System.currentTimeMillis();
			MessageTitle msgTitle = new MessageTitle(name,
			                                         TextStyles.titleStyle);


			//构建message的talk，由edit构建
			int blockPtr   = 0;
			// Scratch edit box used only to rebuild the text with its inline images before
			// converting it to a MessageTalk.
			ChatEditText buffEdit = new ChatEditText(activity, null);
			buffEdit.setText(editString);

			// Walks at most count blocks and never past the array, and none when entries is null.
			final int blockCount = imageArray == null ? 0 : Math.min(imageCount, imageArray.length);
			while (blockPtr < blockCount) {

				// Null blocks are skipped, but they still use up their ordinal.
				if (imageArray[blockPtr] == null) {
					++blockPtr;
					continue;
				}

				// Undoes the sender's offset by adding the ordinal back. A position past the
				// current text length, or below zero, is skipped, while a position equal to the
				// length appends at the end.
				final int insertAt = imageArray[blockPtr].index + blockPtr;
				if (insertAt < 0 || insertAt > buffEdit.getText().length()) {
					++blockPtr;
					continue;
				}

				// Type 0 inserts the emotion by its id, type 1 inserts a picture, and any other
				// type is passed over.
				if (imageArray[blockPtr].type == 0) {
					buffEdit.insertSystemImageAt(imageArray[blockPtr].value,
					                    imageArray[blockPtr].index + blockPtr);
				} else if (imageArray[blockPtr].type == 1) {
					byte[] buffArray = imageArray[blockPtr].data;

					String imageDir = ChatFiles.getImageDirectory();
					File dirFile = new File(imageDir);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}

					// Each received picture gets a fresh random-UUID .png name, so repeated bytes
					// never overwrite an earlier file.
					String localImagePath = imageDir
					                        + UUID.randomUUID().toString()
					                        + ".png";

					// When saving fails, the path becomes null and is still passed to
					// insertImageAt.
					if (!FileUtils.saveBytes(buffArray , localImagePath)) {
						localImagePath = null;
					}

					Log.d(fileName , "FrmChatView recMessage imgPath:" + localImagePath);

					buffEdit.insertImageAt(localImagePath,
					                    imageArray[blockPtr].index + blockPtr);
				}

				++blockPtr;
			}

			final MessageTalk msgTalk = MessageTalk.fromEditable
                                        (buffEdit.getEditableText(),
                                         TextStyles.bodyStyle);
			final ChatMessage msg = new ChatMessage(msgTitle, msgTalk);

			// Ids: 2 when the sender equals GroupChatState.sessionState, 1 otherwise, and 3 when
			// mark is set, which overrides both.
			if (senderIp                                == GroupChatState.sessionState) {
				msg.setId(2);
			}
			else {
				msg.setId(1);
			}

			if (mark) {
				msg.setId(3);
			}

			msg.setTimestamp(sendTime);
			appendMessage(msg);
			// The silent path still appends and stores the message; it only skips the bus
			// announcement.
			if (updateLiveMessage) {
				EventBus.getInstance().post(EventType.EV_UI_MESSAGE_SEND, msg);
			}
		}
	}
}
