/*
 * Shows the topic list in a grid and keeps it in step with the chat binder. attachService connects
 * slotWithTopicList to topicChangeSignal, and each signal adds, removes or recounts entries before
 * the adapter is flushed. joinTopic and leaveTopic update the shared GroupChatState index and
 * path, call the binder and flush the adapter. Item clicks reach joinTopic indirectly, posted on
 * the EventBus and handed back by TopicJumpListener, while the join and leave buttons call the
 * pane directly. attachService must run before joining, leaving or release, which use chatBinder
 * or networkService.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import belrenor.ux.student.groupchat.data.TopicListView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.ChatJNIBinder;
import belrenor.network.NamedValue;
import belrenor.network.NetworkService;
import belrenor.ux.student.groupchat.data.ChatLogger;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.GroupChatStrings;
import belrenor.ux.student.groupchat.data.TopicInfo;
import belrenor.ux.student.groupchat.data.TopicListItemAdapter;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class TopicChatListPane extends FrameHelper
{
	private TopicListView gestureHelper = null;

	GridView topicListView = null;

	ChatJNIBinder chatBinder;
	private NetworkService networkService;

	private View noTopicView = null;

	/**
	 * type selects the change as listed in the case comments below. Cases 1 to 4 read
	 * namedValue.value as the topic id, and case 1 also takes namedValue.label as the name.
	 */
	public final void slotWithTopicList(NamedValue namedValue, Integer type)
	{
		List<Map<String, Object>> items;
		TopicListItemAdapter adapter;
		if (namedValue != null)
		{
			Log.d("classapp", "FrmTopicChatList slotWithTopicList tTopic:"
					+ namedValue.value + " type:" + type);
		}
		adapter = (TopicListItemAdapter) topicListView.getAdapter();
		items = adapter.getData();

		switch (type) {
		// all topics cleared
		case 0:
			gestureHelper.clearTopics();
			noTopicView.setVisibility(View.VISIBLE);
			break;
		// topic added
		case 1:
		{
			TopicInfo topicInfo = new TopicInfo();
			topicInfo.setId(namedValue.value);
			topicInfo.setName(namedValue.label);
			topicInfo.clearCount(0);
			Log.d("classapp",
					"FrmTopicChatList TopicChatInfo:"
							+ topicInfo.toString() + " dwOnlineCount:"
							+ topicInfo.getCount());
			gestureHelper.addTopic(topicInfo);


			if (noTopicView.getVisibility() == View.VISIBLE)
			{
				noTopicView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		// member joined a topic
		case 2:

			// Finds the entry whose topic_id matches and raises its topic_count by one; an
			// unmatched id changes nothing.
			for (Map<String, Object> map : items)
			{
				if ((Integer) map.get("topic_id") != namedValue.value)
				{
					continue;
				}

				map.put("topic_count", (Integer) map.get("topic_count") + 1);
				break;
			}

			break;

		// member left a topic
		case 3:

			for (Map<String, Object> map : items)
			{
				if ((Integer) map.get("topic_id") != namedValue.value) { continue; }

				int count = (Integer) map.get("topic_count") - 1;
				// The count is clamped at zero, so a leave on a count of 0 gives -1 and is stored
				// as 0.
				count = (count < 0) ? 0 : count;

				map.put("topic_count", count);
				break;
			}

			break;

		// topic removed
		case 4:

			for (Map<String, Object> map : items)
			{
				if ((Integer) map.get("topic_id") != namedValue.value) { continue; }
				items.remove(map);
				// The loop stops right after the removal, so it never advances over the list it
				// has just changed.
				break;
			}

			if (items.size() <= 0)
			{
				noTopicView.setVisibility(View.VISIBLE);
			}

			// Removing the topic the user is in resets the current index to -100, the same value
			// leaveTopic sets.
			if (namedValue.value == GroupChatState.getCurrentIndex())
			{
				GroupChatState.setCurrentIndex(-100);
			}
			break;
		default:
			break;
		}

		// The flush runs for every type, unknown ones included.
		adapter.flush();
	}

	void joinTopic(View view)
	{
		int tag = (Integer) view.getTag(R.id.topic_chat_layout_topic_list_show);
		// Only a change of topic does the switch: it leaves the previous group unless the current
		// index is 0, then stores the new index and path and joins. Picking the current topic goes
		// straight to opening the chat.
		if (GroupChatState.getCurrentIndex() != tag)
		{
			ChatLogger.log("Level topic" + GroupChatState.getCurrentIndex());
			ChatLogger.log("join topic" + tag);
			if (GroupChatState.getCurrentIndex() != 0)
			{
				chatBinder.leaveTopicGroup(GroupChatState.getCurrentIndex());
			}
			GroupChatState.setCurrentIndex(tag);
			// The path is topicChatBarName, a dash, and the String stored under the view's
			// topic_chat_button_join_level_topic tag.
			GroupChatState.setCurrentPath(GroupChatStrings.topicChatBarName + "-"
					+ (String) view.getTag(R.id.topic_chat_button_join_level_topic));

			chatBinder.joinTopicGroup(tag);
		}

		openMainChat(view.getTag(R.id.topic_chat_text_view_topic_member_count));

		((TopicListItemAdapter) topicListView.getAdapter()).flush();
	}

	void openMainChat(Object object)
	{
		EventBus.getInstance().post(EventType.EV_UI_TOPIC_CHAT_MAIN_PANE_GO_TO, object);

		chatBinder.publishChatName(GroupChatState.getCurrentPath());
	}

	void leaveTopic(View view)
	{
		int tag = (Integer) view.getTag();
		EventBus.getInstance().post(EventType.EV_BLL_CLOSE_POPUP_PANE, null);
		ChatLogger.log("level topic" + GroupChatState.getCurrentIndex());

		// The index is reset before the binder call. Unlike joinTopic, this method reads the topic
		// id from the view's plain tag.
		GroupChatState.setCurrentIndex(-100);

		chatBinder.leaveTopicGroup(tag);

		chatBinder.publishChatName(GroupChatStrings.topicChatBarName);

		((TopicListItemAdapter) topicListView.getAdapter()).flush();
	}

	@Override
	public final void initViews()
	{

	}

	@Override
	public final void bindEvents()
	{

	}

	@Override
	public final void initData()
	{

	}

	@Override
	public final void setupWindow()
	{

	}

	@Override
	public final void refresh()
	{

	}

	@Override
	public final void release()
	{
		// Reads networkService, so release depends on attachService having run. It clears the
		// service but keeps chatBinder.
		chatBinder = networkService.getChatBinder();
		chatBinder.topicChangeSignal.disconnect(this);
		networkService = null;
	}

	@Override
	public final void attachService(Service service)
	{
		networkService = (NetworkService) service;
		chatBinder = networkService.getChatBinder();
		// the slot is looked up by its method name
		chatBinder.topicChangeSignal.connect(this,
				"slotWithTopicList");
	}

	public TopicChatListPane(Activity activity, ViewGroup parent)
	{
		super(activity, parent);

		topicListView = (GridView) rootView
				.findViewById(R.id.topic_chat_list_show);

		noTopicView = rootView.findViewById(R.id.chat_no_list_show);

		topicListView.setOnItemClickListener(new TopicItemClickListener(this));

		EventBus
				.getInstance()
				.register(EventType.EV_UI_TOPIC_ITEM_CLICK_TO_CALL_JUMP_TO_MAIN_CHAT_VIEW,
						new TopicJumpListener(this));

		gestureHelper = new TopicListView(topicListView, new TopicLeaveClickListener(this),
				new TopicJoinClickListener(this));
	}
}
