/*
 * Listener for the pane-update event: makes HistoryPanel post the XML history request on the
 * EventBus, with a null payload.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

//& EV_UI_HISTORY_MESSAGE_PANE_UPDATE
final class HistoryPaneUpdateCallback implements EventListener
{
    private HistoryPanel historyPanel;


    HistoryPaneUpdateCallback(HistoryPanel panel)
    {
    	this.historyPanel = panel;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	historyPanel.requestHistoryFile();
	}
}
