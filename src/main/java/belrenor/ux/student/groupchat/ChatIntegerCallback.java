/*
 * Event listener that casts its payload to Integer and inserts the matching system image at the
 * current selection of ChatView's edit text.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class ChatIntegerCallback implements EventListener
{
    private ChatView panel;


    ChatIntegerCallback(ChatView chatView)
    {
    	panel = chatView;
    }

    @Override
	public final void onEvent(Object i)
	{
    	panel.editText.insertSystemImageAtSelection((Integer)i);
	}
}
