/*
 * Joins the topic when the jump event arrives; the payload must be the clicked item View, as
 * TopicItemClickListener posts it.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventListener;

final class TopicJumpListener implements EventListener
{

	private TopicChatListPane owner;

	TopicJumpListener(TopicChatListPane m)
	{
		owner = m;
	}

	@Override
	public final void onEvent(Object object)
	{
		owner.joinTopic((View) object);
	}
}
