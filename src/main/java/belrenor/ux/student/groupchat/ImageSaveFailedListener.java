/*
 * Reacts to the image-send-failed bus event by showing the panel's toast. The event payload is
 * ignored.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ImageSaveFailedListener implements EventListener {
    private ChatPaintPanel2 panel;

    ImageSaveFailedListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onEvent(Object object) {
        this.panel.showSaveFailedToast();
    }
}
