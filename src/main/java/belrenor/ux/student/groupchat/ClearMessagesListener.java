package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ClearMessagesListener implements EventListener {
    private ChatView webSession;

    ClearMessagesListener(ChatView chatView) {
        webSession = chatView;
    }

    @Override
    public final void onEvent(Object msg) {
        // Clears the adapter and replaces the stored message list whenever the event arrives.
        webSession.clearMessages();
    }
}
