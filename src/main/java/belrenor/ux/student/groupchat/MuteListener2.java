/*
 * Passes the mute event's Boolean payload to the panel, which enables or disables insert from it.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class MuteListener2 implements EventListener {
    private ChatPaintPanel2 panel;

    MuteListener2(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onEvent(Object object) {
        this.panel.slotMuteWithSendButton((Boolean) object);
    }
}
