/*
 * Turns a received-message bus event into an appended chat message that is also announced on the
 * bus.
 */
package belrenor.ux.student.groupchat;

import belrenor.network.FontTagPacket;
import belrenor.ux.student.groupchat.a.EventListener;

final class ReceiveMessageListener implements EventListener {
    private ChatView owner;

    ReceiveMessageListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object msg) {
        // The payload must be an Object array holding the packet first and the mark Boolean
        // second.
        Object[] v = (Object[]) msg;
        owner.slotRecvMessage((FontTagPacket) v[0], (Boolean) v[1], true);
    }
}
