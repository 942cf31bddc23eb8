/*
 * Switches the paint view to the small grid by calling the panel's setGridSmall on each click.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class GridSmallClickListener implements View.OnClickListener {
    private ChatPaintPanel2 panel;

    GridSmallClickListener(ChatPaintPanel2 chatPaintPanel) {
        this.panel = chatPaintPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.setGridSmall();
    }
}
