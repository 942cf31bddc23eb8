package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ChatObjectCallback implements EventListener
{
    private ChatView panel;


    ChatObjectCallback(ChatView chatView)
    {
    	panel = chatView;
    }

    @Override
	public final void onEvent(Object obj)
	{
    	// Passes the raw event payload through unchanged; the panel interprets its type.
    	panel.appendMessageFromEvent(obj);
	}
}
