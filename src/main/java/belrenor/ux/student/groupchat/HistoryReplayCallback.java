/*
 * Listener for the XML history replay event: passes its payload, a List of ChatMessage or null, to
 * HistoryPanel.setMessages, which rebuilds the shown pages.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

// & EV_BLL_HISTORY_MESSAGE_FROM_XML_REPLAY
final class HistoryReplayCallback implements EventListener
{
    private HistoryPanel historyPanel;


    HistoryReplayCallback(HistoryPanel panel)
    {
    	this.historyPanel = panel;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	historyPanel.setMessages(obj);
	}
}
