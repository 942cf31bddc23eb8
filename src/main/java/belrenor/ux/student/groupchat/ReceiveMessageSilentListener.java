/*
 * Turns a muted-receive bus event into an appended chat message, without the bus announcement.
 */
package belrenor.ux.student.groupchat;

import belrenor.network.FontTagPacket;
import belrenor.ux.student.groupchat.a.EventListener;

final class ReceiveMessageSilentListener implements EventListener {
    private ChatView owner;

    ReceiveMessageSilentListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object msg) {
        Object[] v = (Object[]) msg;
        // Same payload as ReceiveMessageListener; false tells slotRecvMessage not to post
        // EV_UI_MESSAGE_SEND.
        owner.slotRecvMessage((FontTagPacket) v[0], (Boolean) v[1], false);
    }
}
