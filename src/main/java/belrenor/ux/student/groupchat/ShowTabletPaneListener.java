/*
 * Opens or closes the tablet image pane on click, after first hiding the soft keyboard.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class ShowTabletPaneListener implements View.OnClickListener {
    private ChatView owner;

    ShowTabletPaneListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.togglePane(false);
    }
}
