/*
 * On click, posts EV_UI_TABLET_PANE_OPEN_CLOSE and then EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE,
 * both with null data, in that order. It never reads the pane.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class InputPaneClickListener
implements View.OnClickListener {
    private EraserControlPane pane;

    InputPaneClickListener(EraserControlPane eraserControlPane) {
    }

    @Override
    public final void onClick(View view) {
        EventBus.getInstance().post(EventType.EV_UI_TABLET_PANE_OPEN_CLOSE, null);
        EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE, null);
    }
}
