/*
 * Click handler for the load-more row: each click posts EV_BLL_HISTORY_MESSAGE_GET_MORE_MESSAGE
 * with a null payload to the shared EventBus instance. The adapter argument is not kept.
 */
package belrenor.ux.student.groupchat.data;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class MoreMessageClickListener implements android.view.View.OnClickListener
{
    MoreMessageClickListener(MessageListItemAdapter messageAdapter)
    {
        
    }
    
    @Override
    public final void onClick(View v)
    {
        EventBus.getInstance().post(EventType.EV_BLL_HISTORY_MESSAGE_GET_MORE_MESSAGE, null);
    }
    
}
