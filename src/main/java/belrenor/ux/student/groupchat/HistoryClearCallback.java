/*
 * Listener for the history-clear event: empties the history adapter, while HistoryPanel's messages
 * list and page counters stay as they were.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

// & EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR
final class HistoryClearCallback implements EventListener
{
    private HistoryPanel historyPanel;

    
    HistoryClearCallback(HistoryPanel panel)
    {
    	this.historyPanel = panel;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	historyPanel.historyAdapter.clearMessages();
	}
}
