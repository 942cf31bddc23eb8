/*
 * When returning from the topic list, closes the pane if it is opened or opening; otherwise it
 * does nothing and, unlike the bottom-popup listener, posts no event.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class TopicListBackListener implements EventListener
{
    private GroupChatPane pane;

    TopicListBackListener(GroupChatPane pane)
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
    }
}
