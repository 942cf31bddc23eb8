/*
 * Keeps the views of one member row together with the GroupTeachItemData they show.
 * GroupTeachItemTouchListener reads the holder from the row view's tag and uses it to update the
 * selection.
 */
package belrenor.ux.student.form;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belrenor.ux.student.groupchat.a.ChatEventController;
import belrenor.ux.student.groupteach.StateView;

public class GroupTeachItemHolder {
    public GroupTeachItemHolder() {
    }

    public GroupTeachItemHolder(FrmGroupTeach ref) {
    }
    public RelativeLayout container;
    public ImageView icon;
    public ImageView checkMark;
    public TextView nameText;
    public StateView onlineState;
    public StateView outlineState;
    public GroupTeachItemData item;
    public TextView infoText;
    private FrmGroupTeach teach;

    /**
     * @return 新建的群聊项实例
     */
    public static ChatEventController createChatItem() {
        // Returns a new ChatEventController on each call; nothing is cached or shared.
        return new ChatEventController();
    }
}
