/*
 * Routes share-file open/close events from the event bus to the owner's selectPane with the file
 * tab.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class SharePaneListener implements EventListener {
    private GroupChatPanePresenter owner;

    SharePaneListener(GroupChatPanePresenter owner) { this.owner = owner; }

    @Override
    public void onEvent(Object sender) {
        owner.selectPane(PaneTab.SHARE_FILE_SHOW);
    }
}
