/*
 * Undoes one drawing step and updates the history buttons through the panel's undoStep.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    UndoClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.undoStep();
    }
}
