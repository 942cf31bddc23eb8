/*
 * Removes the paint view's grid by calling the panel's setGridNull on each click.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridNullClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    GridNullClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.setGridNull();
    }
}
