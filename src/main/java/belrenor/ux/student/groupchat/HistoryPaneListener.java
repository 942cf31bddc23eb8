/*
 * Routes history open/close events from the event bus to the owner's selectPane with the history
 * tab.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class HistoryPaneListener implements EventListener {
    private GroupChatPanePresenter owner;

    HistoryPaneListener(GroupChatPanePresenter owner) { this.owner = owner; }

    @Override
    public void onEvent(Object sender) {
        owner.selectPane(PaneTab.HISTORY_MESSAGE_SHOW);
    }
}
