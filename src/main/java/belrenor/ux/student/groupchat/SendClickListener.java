/*
 * Sends the edit box contents when the send button is clicked.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    private ChatView owner;

    SendClickListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.sendMessage();
    }
}
