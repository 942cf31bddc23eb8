/*
 * Shows chat history in a ListView, newest message first, a page of PAGE_SIZE at a time. The
 * constructor finds the list, registers five EventBus listeners that call back into this panel,
 * and wraps the list in a ChatMessageList adapter. A replayed list arrives through setMessages,
 * which computes the page count and rebuilds the view; each load-more event raises pageIndex and
 * rebuilds it. The view always holds pages 0 through pageIndex, so refreshHistory clears the
 * adapter and adds again from the newest message each time.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import belrenor.ux.student.groupchat.data.ChatMessageList;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.data.ChatMessage;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class HistoryPanel extends FrameHelper
{
	/**
	 * Sets both the page count and where the shown range ends, so changing it while pages are
	 * shown moves the page boundaries.
	 */
	static int PAGE_SIZE = 20;
	
	private ListView historyList = null;
	/**
	 * Package-visible so HistoryClearCallback can clear it directly.
	 */
	ChatMessageList historyAdapter = null;

	// 包含历史记录的所有数据的集合
	List<ChatMessage> messages = null;
	// 记录当前位于第几页
	int pageIndex = 0;
	// 记录总共有多少页
	int pageCount = 0;
	/**
	 * Set true by each write-to-history event and false each time a replayed list is installed.
	 */
	boolean canLoadMore = true;


	public HistoryPanel(Activity act, ViewGroup panelView)
	{
		super(act, panelView);
		initHistoryPane();
	}

	private void initHistoryPane()
	{
		historyList = (ListView) rootView.findViewById(R.id.chat_messagelist_history_message);

		registerEvents();

		historyAdapter = new ChatMessageList(historyList);
	}

	/**
	 * @param obj 对话消息列表
	 */
	@SuppressWarnings("unchecked")
	void setMessages(Object obj)
	{
		// The replay payload must be a List of ChatMessage or null; anything else throws
		// ClassCastException on first use.
		messages = (List<ChatMessage>) obj;

		// The page count is the ceiling of size / PAGE_SIZE: 45 messages give 44 / 20 + 1 = 3
		// pages, 40 give 2. A non-empty list keeps the current pageIndex, so a second replay shows
		// as many pages as before.
		if (messages == null || messages.isEmpty())
		{
			// With pageCount 0, refreshHistory only clears the list.
			pageIndex = pageCount = 0;
		}
		else
		{
			// 向上取整
			pageCount = (messages.size() - 1) / PAGE_SIZE + 1;
		}

		canLoadMore = false;
		// true scrolls the rebuilt list to the top.
		refreshHistory(true);
	}

	private void refreshHistory(boolean fromBegin)
	{
		if (pageCount == 0)
		{
			historyAdapter.clearMessages();
			return;
		}

		// 每次刷新, 先清空Adapter数据, 再重新添加需要显示的项目
		historyAdapter.clearMessages();

		// The end of the shown range: pageIndex 1 with 45 messages gives 40; pageIndex 2 gives 60,
		// capped at 45.
		int endIndex = (pageIndex + 1) * PAGE_SIZE;
		if (endIndex >= messages.size())
		{
			endIndex = messages.size();
		}

		// 从末尾倒序取出前(pageIndex + 1)页的消息
		List<ChatMessage> md = new ArrayList<ChatMessage>();
		
		// k is the last index, so i = 0 takes the newest message; with endIndex 40 and 45 messages
		// this copies indices 44 down to 5.
		for (int i = 0, k = messages.size() - 1; i < endIndex; ++i)
		{
			md.add(messages.get(k - i));
		}

		historyAdapter.addMessages(md);

		// Requires more than one page, a full page boundary and unshown messages: 40 of 45 passes,
		// 45 of 45 and 40 of 40 do not.
		if (messages.size() > PAGE_SIZE && endIndex >= (pageIndex + 1) * PAGE_SIZE && endIndex % PAGE_SIZE == 0 && endIndex < messages.size())
		{
			// 只有当还有数据可加载时才执行
			historyAdapter.addLoadMoreItem();
		}

		// Only a replay scrolls to the top; a load-more rebuild skips the scroll.
		if (fromBegin)
		{
			historyAdapter.scrollToTop();
		}
	}

	private static void beforeInitHistoryPane()
	{
	}

	private static void afterInitHistoryPane()
	{
	}

	/**
	 * 初始化历史面板的列表视图
	 */
	private void findHistoryList()
	{
		historyList = (ListView) rootView.findViewById(R.id.chat_messagelist_history_message);
	}

	/**
	 * 初始化历史面板的adapter
	 */
	private void createHistoryAdapter()
	{
		historyAdapter = new ChatMessageList(historyList);
	}

	/**
	 * Each listener holds this panel and calls back into it when its event is posted.
	 */
	private void registerEvents()
	{
        // & EV_UI_HISTORY_MESSAGE_PANE_UPDATE的处理函数
        EventBus.getInstance().register(EventType.EV_UI_HISTORY_MESSAGE_PANE_UPDATE, new HistoryPaneUpdateCallback(this));

        // & EV_BLL_NEW_MESSAGE_WRITE_TO_HISTORY_FILE的处理函数
        EventBus.getInstance().register(EventType.EV_BLL_NEW_MESSAGE_WRITE_TO_HISTORY_FILE, new HistoryWriteCallback(this));

        // & EV_BLL_HISTORY_MESSAGE_FROM_XML_REPLAY的处理函数
        EventBus.getInstance().register(EventType.EV_BLL_HISTORY_MESSAGE_FROM_XML_REPLAY, new HistoryReplayCallback(this));

        // & EV_BLL_HISTORY_MESSAGE_GET_MORE_MESSAGE的处理函数
        EventBus.getInstance().register(EventType.EV_BLL_HISTORY_MESSAGE_GET_MORE_MESSAGE, new HistoryLoadMoreCallback(this));

        // & EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR的处理函数
        EventBus.getInstance().register(EventType.EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR, new HistoryClearCallback(this));
	}

	/**
	 * Reads canLoadMore but posts the request in every case, with a null payload.
	 */
	void requestHistoryFile()
	{
		boolean loadable = canLoadMore;
		EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_FROM_XML_REQUEST, (Object) null);
	}

	/**
	 * Called for each write-to-history event via HistoryWriteCallback.
	 */
	void markLoadable()
	{
		canLoadMore = true;
	}

	void nextPage()
	{
		// pageIndex has no upper bound; past the last page endIndex stays capped at the message
		// count, so the shown list stops growing.
		pageIndex++;
		refreshHistory(false);
	}

	/**
	 * FrameHelper lifecycle hooks are no-ops here; all setup happens in the constructor.
	 */
	@Override
	public final void initViews()
	{
	}

	@Override
	public final void attachService(Service svc)
	{
	}

	@Override
	public final void initData()
	{
	}

	@Override
	public final void bindEvents()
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
	}
}
