/*
 * Closes an open or opening right pane on a close-popup event: reselecting currentPane through
 * selectPane takes its close branch, while a closed pane is left alone.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ClosePopupListener implements EventListener {
    private GroupChatPanePresenter owner;

    ClosePopupListener(GroupChatPanePresenter owner) { this.owner = owner; }

    @Override
    public void onEvent(Object sender) {
        PaneState state = owner.pane.getState();
        if (PaneState.PANE_OPENED == state || PaneState.PANE_OPENING == state) {
            owner.selectPane(owner.currentPane);
        }
    }
}
