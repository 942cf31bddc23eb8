/*
 * Click handler for the member-info button; it only posts the member-info pane toggle event
 * through ChatMainPane.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class MemberInfoClickListener implements View.OnClickListener
{

	private ChatMainPane owner;

	MemberInfoClickListener(ChatMainPane m)
	{
		owner = m;
	}

	public void onClick(View v)
	{
		ChatMainPane.toggleMemberInfoPane();
	}
}
