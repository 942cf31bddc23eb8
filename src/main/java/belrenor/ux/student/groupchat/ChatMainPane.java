/*
 * Builds the group-chat main screen. The constructor looks up views in rootView, wires three
 * toolbar buttons and three pointer images, and creates three controllers: one for the chat area,
 * one inside a right-hand slide pane and one inside a slide-up pane. Button clicks leave only as
 * EventBus open/close events, and finger events come back through listeners that show the pointer
 * beside the active button. refresh reaches only the chat-area controller, while release and
 * attachService fan out to all three, which exist only after the constructor has run.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class ChatMainPane extends FrameHelper
{
	private ChatView mainController;
	private GroupChatPanePresenter historyController;
	private GroupChatPane bottomController;
	private RelativeLayout chatMainView = null;
	private ViewGroup leftLayout = null;
	private ViewGroup upperLayout = null;
	private ViewGroup mainLayout = null;
	private StyleButton memberInfoButton = null;
	private StyleButton shareFileButton = null;
	private StyleButton historyButton = null;
	private LinearLayout rootLayout;
	/**
	 * These pointers are package-visible so the finger listeners can switch them. Each listener
	 * hides the other two before setting its own, so at most one shows at a time.
	 */
	ImageView memberInfoFinger = null;
	ImageView shareFileFinger = null;
	ImageView historyFinger = null;

	private SlideUpPane bottomHost;

	public final void initViews()
	{
	}

	public final void bindEvents()
	{
	}

	public final void initData()
	{
	}

	public final void setupWindow()
	{
	}

	public final void refresh()
	{

		// Only the chat-area controller is refreshed; the two slide-pane controllers are left as
		// they are.
		mainController.refresh();
	}

	public final void release()
	{
		historyController.release();
		mainController.release();
		bottomController.release();
	}

	public final void attachService(Service service)
	{
		historyController.attachService(service);
		mainController.attachService(service);
		bottomController.attachService(service);
	}

	public ChatMainPane(Activity activity, ViewGroup parent)
	{
		super(activity, parent);
		FrameLayout Main = null;

		upperLayout = (ViewGroup) rootView.findViewById(R.id.chat_layout_uper);
		mainLayout = (ViewGroup) rootView.findViewById(R.id.chat_layout_main);
		memberInfoButton = (StyleButton) rootView.findViewById(R.id.chat_image_button_member_info);

		shareFileButton = (StyleButton) rootView.findViewById(R.id.chat_image_button_share_file);

		historyButton = (StyleButton) rootView.findViewById(R.id.chat_image_button_history_message);

		memberInfoFinger = (ImageView) rootView.findViewById(R.id.chat_image_button_member_info_finger);

		shareFileFinger = (ImageView) rootView.findViewById(R.id.chat_image_button_share_file_finger);

		historyFinger = (ImageView) rootView.findViewById(R.id.chat_image_button_history_finger);


		// All three pointers start hidden until a finger event sets one.
		memberInfoFinger.setVisibility(View.INVISIBLE);
		shareFileFinger.setVisibility(View.INVISIBLE);
		historyFinger.setVisibility(View.INVISIBLE);

		chatMainView = (RelativeLayout) rootView
				.findViewById(R.id.chat_chat_main_view);

		rootView.findViewById(R.id.chat_messagelist_message_show_form);

		leftLayout = (ViewGroup) rootView.findViewById(R.id.chat_layout_main_left);

		// Each button gets a tooltip from a string resource, and its click listener only calls one
		// of the static toggle methods below.
		memberInfoButton.showResourcePopup(R.string.frm_groupchat_button_tip_memberinfo, null);
		shareFileButton.showResourcePopup(R.string.frm_groupchat_button_tip_sharedfile, null);
		historyButton.showResourcePopup(R.string.frm_groupchat_button_tip_historymessage, null);
		memberInfoButton.setOnClickListener(new MemberInfoClickListener(this));
		shareFileButton.setOnClickListener(new ShareFileClickListener(this));
		historyButton.setOnClickListener(new HistoryClickListener(this));

		// Each finger event carries a Boolean that its listener uses to show or hide the matching
		// pointer.
		EventBus
				.getInstance()
				.register(EventType.EV_UI_SHARE_FILE_BUTTON_FINGER_OPEN_CLOSE,
						new ShareFingerListener(this));
		EventBus
				.getInstance()
				.register(EventType.EV_UI_HISTORY_MESSAGE_BUTTON_FINGER_OPEN_CLOSE,
						new HistoryFingerListener(this));
		EventBus
				.getInstance()
				.register(EventType.EV_UI_MEMBER_INFO_BUTTON_FINGER_OPEN_CLOSE,
						new MemberInfoFingerListener(this));

		mainController = new ChatView(this.activity, chatMainView);

		// The side pane is 7/24 of the display width, multiplied before the integer division so
		// precision is kept; for example, 1920 px gives 1920*7/24 = 560 px.
		int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
		RightSlidePane RightSlidePane = new RightSlidePane(this.activity, chatMainView, screenWidth * 7 / 24, -1);

		leftLayout.addView(RightSlidePane);

		// The member/file/history layout is sized to fill the slide pane. Its presenter is handed
		// the pane, and the layout becomes the pane's content.
		Main = (FrameLayout) inflater.inflate(R.layout.chat_member_file_history_pane, null);
		Main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		historyController = new GroupChatPanePresenter(this.activity, Main);

		historyController.setPane(RightSlidePane);
		RightSlidePane.setContent(Main);

		// The slide-up pane is added to mainLayout. Like the side pane, it receives a full-size
		// inflated layout and is handed to the controller of that layout.
		bottomHost = new SlideUpPane(this.activity, upperLayout, -1, 300);

		mainLayout.addView(bottomHost);

		Main = (FrameLayout) inflater.inflate(R.layout.chat_bottom_pane, null);
		Main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		bottomController = new GroupChatPane(this.activity, Main);

		bottomHost.setContent(Main);

		bottomController.setPaneController(bottomHost);
	}

	/**
	 * These methods are static and send no payload, so a click listener can request the toggle
	 * without a pane reference; the two methods below follow the same pattern.
	 */
	static void toggleMemberInfoPane()
	{
		EventBus.getInstance().post(EventType.EV_UI_MEMBER_INFO_PANE_OPEN_CLOSE, null);
	}

	static void toggleShareFilePane()
	{
		EventBus.getInstance().post(EventType.EV_UI_SHARE_FILE_PANE_OPEN_CLOSE, null);
	}

	static void toggleHistoryPane()
	{
		EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_PANE_OPEN_CLOSE, null);
	}



}
