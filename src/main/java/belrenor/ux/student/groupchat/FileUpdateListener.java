/*
 * Listener for share-file pane update events; its onEvent body is empty, so the event has no
 * effect here.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class FileUpdateListener implements EventListener {
    private ShareFilePresenter owner;

    FileUpdateListener(ShareFilePresenter owner) { this.owner = owner; }

    @Override
    public void onEvent(final Object sender) {
    }
}
