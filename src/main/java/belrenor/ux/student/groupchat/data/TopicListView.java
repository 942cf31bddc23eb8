/*
 * Fills a GridView with topics through a TopicListItemAdapter installed by the constructor. Each
 * TopicInfo becomes a map of icon, name, count, id and the two click listeners under fixed string
 * keys. That map is appended to the adapter's data before flush refreshes it.
 */
package belrenor.ux.student.groupchat.data;

import android.view.View;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TopicListView {
	private GridView gridView = null;
	private View.OnClickListener listener = null;
	private View.OnClickListener gotoListener = null;

	/**
	 * The third argument becomes gotoListener, stored under topic_gomessage_listener, while the
	 * second goes under topic_listener.
	 */
	public TopicListView(GridView gridView, View.OnClickListener listener, View.OnClickListener onClickListener) {
		this.gridView = gridView;
		this.listener = listener;
		this.gotoListener = onClickListener;
		this.gridView.setAdapter(new TopicListItemAdapter(this.gridView.getContext()));
	}

	public final void clearTopics() {
		TopicListItemAdapter adapter = (TopicListItemAdapter) gridView.getAdapter();
		adapter.getData().clear();
		adapter.flush();
	}

	/**
	 * Flushes once after all rows are added, even for an empty list, whereas addTopic flushes per
	 * row; both must keep the same keys.
	 */
	public final void addTopics(List<TopicInfo> list) {
		TopicListItemAdapter adapter = (TopicListItemAdapter) gridView.getAdapter();
		Iterator<TopicInfo> iterator = list.iterator();
		while (iterator.hasNext()) {
			TopicInfo info = iterator.next();
			Map<String, Object> map = new HashMap<>();
			// The icon is whatever TopicImages holds at this moment, null if loadTopicIcon has not
			// run.
			map.put("topic_icon", TopicImages.topicIcon);
			map.put("topic_name", info.getName());
			map.put("topic_count", new Integer(info.getCount()));
			map.put("topic_listener", listener);
			map.put("topic_gomessage_listener", gotoListener);
			map.put("topic_id", new Integer(info.getId()));
			adapter.getData().add(map);
		}

		adapter.flush();
	}

	public final void addTopic(TopicInfo info) {
		TopicListItemAdapter adapter = (TopicListItemAdapter) gridView.getAdapter();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("topic_icon", TopicImages.topicIcon);
		map.put("topic_name", info.getName());
		map.put("topic_count", new Integer(info.getCount()));
		map.put("topic_listener", listener);
		map.put("topic_gomessage_listener", gotoListener);
		map.put("topic_id", new Integer(info.getId()));
		adapter.getData().add(map);
		adapter.flush();
	}
}
