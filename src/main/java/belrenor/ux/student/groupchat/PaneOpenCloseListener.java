/*
 * Routes the emotion open/close event to switchView with the emotion view, which opens, switches
 * or closes the pane.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class PaneOpenCloseListener implements EventListener
{
    private GroupChatPane pane;

    PaneOpenCloseListener(GroupChatPane pane)
    {
        this.pane = pane;
    }

    @Override
    public final void onEvent(Object data)
    {
        pane.switchView(ViewMode.EMOTION_VIEW_SHOW);
    }
}
