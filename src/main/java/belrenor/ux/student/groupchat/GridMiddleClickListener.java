/*
 * Switches the paint view to the middle grid by calling the panel's setGridMiddle on each click.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridMiddleClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    GridMiddleClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.setGridMiddle();
    }
}
