/*
 * Closes the pane if it is opened or opening, then asks the chat main pane to show its input pane.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;

final class ChatMainPaneInputListener implements EventListener
{
    private GroupChatPane pane;

    ChatMainPaneInputListener(GroupChatPane pane)
    {
        this.pane = pane;
    }

    @Override
    public final void onEvent(Object data)
    {
    	PaneState state = pane.paneController.getState();
        if ((PaneState.PANE_OPENED == state) || (PaneState.PANE_OPENING == state)) {
        	pane.paneController.close();
        }
        // This is posted whether or not a close was needed, so the input pane is requested from
        // any pane state.
        EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE, null);
    }
}
