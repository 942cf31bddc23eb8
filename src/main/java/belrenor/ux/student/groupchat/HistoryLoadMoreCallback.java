/*
 * Listener for the load-more event: moves HistoryPanel to its next page, which rebuilds the list
 * with one more page of messages.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

// & EV_BLL_HISTORY_MESSAGE_GET_MORE_MESSAGE
final class HistoryLoadMoreCallback implements EventListener
{
    private HistoryPanel historyPanel;


    HistoryLoadMoreCallback(HistoryPanel panel)
    {
    	this.historyPanel = panel;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	historyPanel.nextPage();
	}
}
