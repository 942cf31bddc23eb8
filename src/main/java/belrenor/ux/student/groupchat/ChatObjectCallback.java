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
    	// Going back to the topic list drops the input focus and the keyboard.
    	panel.clearInputFocusOnDetach();
	}
}
