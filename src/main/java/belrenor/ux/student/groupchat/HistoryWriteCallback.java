/*
 * Listener for the new-message-written-to-history event: only sets HistoryPanel's canLoadMore
 * flag, without reloading or redrawing the list.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

// & EV_BLL_NEW_MESSAGE_WRITE_TO_HISTORY_FILE
final class HistoryWriteCallback implements EventListener
{
    private HistoryPanel historyPanel;


    HistoryWriteCallback(HistoryPanel panel)
    {
    	this.historyPanel = panel;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	historyPanel.markLoadable();
	}
}
