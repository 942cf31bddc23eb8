/*
 * Click handler for the share-file button; it only posts the share-file pane toggle event through
 * ChatMainPane.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class ShareFileClickListener implements View.OnClickListener
{

	private ChatMainPane owner;

	ShareFileClickListener(ChatMainPane m)
	{
		owner = m;
	}

	public void onClick(View v)
	{
		ChatMainPane.toggleShareFilePane();
	}
}
