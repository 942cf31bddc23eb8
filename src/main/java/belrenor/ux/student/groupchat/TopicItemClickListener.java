/*
 * Turns a grid item click into an EventBus jump event carrying the clicked view, which
 * TopicJumpListener passes to TopicChatListPane.joinTopic; position and id are not used.
 */
package belrenor.ux.student.groupchat;

import android.view.View;
import android.widget.AdapterView;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class TopicItemClickListener implements AdapterView.OnItemClickListener
{

	private TopicChatListPane owner;

	TopicItemClickListener(TopicChatListPane m)
	{
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		EventBus.getInstance().post(EventType.EV_UI_TOPIC_ITEM_CLICK_TO_CALL_JUMP_TO_MAIN_CHAT_VIEW, view);
	}
}
