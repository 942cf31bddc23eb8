/*
 * Click handler for the history button; it only posts the history-pane toggle event through
 * ChatMainPane.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener
{

	private ChatMainPane owner;

	HistoryClickListener(ChatMainPane m)
	{
		owner = m;
	}

	public void onClick(View v)
	{
		ChatMainPane.toggleHistoryPane();
	}
}
