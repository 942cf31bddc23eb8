/*
 * Shrinks, posts and clears the current drawing when insert is clicked, through the panel's
 * sendImage.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class InsertClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    InsertClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.sendImage();
    }
}
