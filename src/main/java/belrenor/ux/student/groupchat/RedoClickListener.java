/*
 * Redoes one drawing step and updates the history buttons through the panel's redoStep.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    RedoClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.redoStep();
    }
}
