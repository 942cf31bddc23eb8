/*
 * Routes member open/close events from the event bus to the owner's selectPane with the member
 * tab.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class MemberPaneListener implements EventListener {
    private GroupChatPanePresenter owner;

    MemberPaneListener(GroupChatPanePresenter owner) { this.owner = owner; }

    @Override
    public void onEvent(Object sender) {
        owner.selectPane(PaneTab.MEMBER_INFO_SHOW);
    }
}
