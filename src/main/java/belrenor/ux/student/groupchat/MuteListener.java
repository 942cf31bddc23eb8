/*
 * Forwards the mute bus event to the chat view, which enables or disables its input controls.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class MuteListener implements EventListener {
    private ChatView owner;

    MuteListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object msg) {
        // The payload must be a Boolean, where true means muted.
        owner.slotMuteWithSendButton((Boolean) msg);
    }
}
