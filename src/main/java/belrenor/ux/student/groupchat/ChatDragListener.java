/*
 * Passes every drag event on the view it is attached to into ChatView.handleDragEvent.
 */
package belrenor.ux.student.groupchat;

import android.view.DragEvent;
import android.view.View;

final class ChatDragListener implements View.OnDragListener
{
    private ChatView panel;


    ChatDragListener(ChatView chatView)
    {
    	panel = chatView;
    }
    
	@Override
	public final boolean onDrag(View v, DragEvent e)
	{
		panel.handleDragEvent(e);
		// Returning true accepts the drag, so the view keeps receiving the later events of that
		// drag.
		return true;
	}
}
