/*
 * Receives paint-attribute events from the event bus and hands each payload to the chat paint
 * panel, which applies its flagged attributes.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class AttributeSetListener implements EventListener {
    private ChatPaintPanel2 panel;

    AttributeSetListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onEvent(Object object) {
        this.panel.applyAttributes(object);
    }
}
