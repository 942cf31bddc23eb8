/*
 * Clears the drawing pad when its button is clicked, by calling the panel's clearPaint.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    ClearClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.clearPaint();
    }
}
