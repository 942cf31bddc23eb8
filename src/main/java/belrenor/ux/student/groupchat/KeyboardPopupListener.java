/*
 * On a soft-keyboard pop-up request, closes the pane if it is opened or opening; a closed or
 * closing pane is left as it is and no event is posted.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class KeyboardPopupListener implements EventListener
{
    private GroupChatPane pane;

    KeyboardPopupListener(GroupChatPane pane)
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
