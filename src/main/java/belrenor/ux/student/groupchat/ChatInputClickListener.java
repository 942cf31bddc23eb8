/*
 * Handles a click on the call-text button by posting two events with no payload on the shared
 * EventBus: first the tablet pane open/close toggle, then the request to show the chat input pane.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class ChatInputClickListener implements View.OnClickListener {

    private ChatPaintPanel pane;

    ChatInputClickListener(ChatPaintPanel pane) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventBus.getInstance().post(EventType.EV_UI_TABLET_PANE_OPEN_CLOSE, (Object) null);
        EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_SHOW_INPUT_PANE, (Object) null);
    }
}
