/*
 * Handles the bottom-popup close event: it closes the pane unless the pane is already closed or
 * closing, in which case it posts an already-closed event instead.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;

final class BottomPopupCloseListener implements EventListener
{
    private GroupChatPane pane;

    BottomPopupCloseListener(GroupChatPane pane)
    {
        this.pane = pane;
    }

    @Override
    public final void onEvent(Object data)
    {
        PaneState state = pane.paneController.getState();
        // A pane that is still sliding open counts as not closed, so it is closed too.
        if ((PaneState.PANE_CLOSEED != state) && (PaneState.PANE_CLOSEING != state)) {
        	pane.paneController.close();
        }
        else
        {
            EventBus.getInstance().post(EventType.EV_UI_BOTTOM_POPUP_PANE_ALREADY_CLOSED, null);
        }
    }
}
