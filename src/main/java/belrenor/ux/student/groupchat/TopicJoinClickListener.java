/*
 * Click handler for a topic's join button; it forwards the clicked view to
 * TopicChatListPane.joinTopic.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class TopicJoinClickListener implements View.OnClickListener
{

	private TopicChatListPane owner;

	TopicJoinClickListener(TopicChatListPane m)
	{
		owner = m;
	}

	public final void onClick(View view)
	{
		owner.joinTopic(view);
	}
}
