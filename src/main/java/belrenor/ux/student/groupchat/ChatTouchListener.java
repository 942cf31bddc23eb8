/*
 * Touch listener that hands every touch event to ChatView.requestKeyboardPopupOnTouch.
 */
package belrenor.ux.student.groupchat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener
{
    private ChatView panel;
    
    

    ChatTouchListener(ChatView chatView)
    {
    	panel = chatView;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent e)
	{
		panel.requestKeyboardPopupOnTouch(e);
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
