/*
 * Caches the views of one chat list row so they can be reused: the row root, two title TextViews
 * and two ChatEditText fields. The adapter argument given to the constructor is not stored.
 */
package belrenor.ux.student.groupchat.data;

import android.view.View;
import android.widget.TextView;

import belrenor.ux.student.groupchat.ChatEditText;

final class MessageViewHolder
{
    private MessageViewHolder(MessageListItemAdapter adapter)
    {
        
    }
    MessageViewHolder(MessageListItemAdapter adapter, byte marker)
    {
        this(adapter);
    }
    public ChatEditText editText = null;
    public TextView titleView = null;
    public View rootView = null;
    public TextView secondTitleView = null;
    public ChatEditText secondEditText = null;
}
