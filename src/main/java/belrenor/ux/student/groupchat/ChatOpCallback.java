/*
 * Event listener that hands its payload unchanged to ChatView.handleOperation, which decides what
 * it means.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ChatOpCallback implements EventListener
{
    private ChatView panel;


	ChatOpCallback(ChatView chatView)
	{
		panel = chatView;
	}

    @Override
	public final void onEvent(Object i)
	{
    	panel.handleOperation(i);
	}
}
