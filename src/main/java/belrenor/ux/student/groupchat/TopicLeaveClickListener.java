/*
 * Click handler for a topic's leave button; it forwards the view, whose plain tag holds the topic
 * id, to leaveTopic.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class TopicLeaveClickListener implements View.OnClickListener
{

	private TopicChatListPane owner;

	TopicLeaveClickListener(TopicChatListPane owner2)
	{
		owner = owner2;
	}

	public final void onClick(View view)
	{
		owner.leaveTopic(view);
	}
}
