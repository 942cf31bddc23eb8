/*
 * Inserts a picture into the chat edit box when the image-insert bus event fires.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ImageInsertListener implements EventListener {
    private ChatView owner;

    ImageInsertListener(ChatView chatView) {
        owner = chatView;
    }

    @Override
    public final void onEvent(Object msg) {
        // The payload must be the picture's file path as a String.
        String path = (String) msg;
        owner.editText.insertImage(path);
    }
}
