/*
 * Opens or closes the emotion pane on click, after first hiding the soft keyboard.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class ShowEmotionPaneListener implements View.OnClickListener {
    private ChatView owner;

    ShowEmotionPaneListener(ChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.togglePane(true);
    }
}
