/*
 * Routes the tablet open/close event to switchView with the tablet view, which opens, switches or
 * closes the pane.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class TabletPaneListener implements EventListener
{
    private GroupChatPane pane;

    TabletPaneListener(GroupChatPane pane)
    {
        this.pane = pane;
    }

    @Override
    public final void onEvent(Object data)
    {
        pane.switchView(ViewMode.TABLET_VIEW_SHOW);
    }
}
