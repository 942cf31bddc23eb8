/*
 * Switches the paint view to the big grid by calling the panel's setGridBig on each click.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridBigClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    GridBigClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.setGridBig();
    }
}
