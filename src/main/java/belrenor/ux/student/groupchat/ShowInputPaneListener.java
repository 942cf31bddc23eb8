/*
 * Shows the lower input pane when the show-input bus event fires, ignoring the payload.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventListener;

final class ShowInputPaneListener implements EventListener {
    private ChatView owner;

    ShowInputPaneListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object msg) {
        // This only shows the pane; none of the shown code hides it again.
        owner.downerPane.setVisibility(View.VISIBLE);
    }
}
