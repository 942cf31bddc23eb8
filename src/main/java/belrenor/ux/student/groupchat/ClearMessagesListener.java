/*
 * Clears the chat list when the messages-clear bus event fires, ignoring its payload.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ClearMessagesListener implements EventListener {
    private ChatView owner;

    ClearMessagesListener(ChatView chatView) {
        owner = chatView;
    }

    @Override
    public final void onEvent(Object msg) {
        owner.clearMessages();
    }
}
