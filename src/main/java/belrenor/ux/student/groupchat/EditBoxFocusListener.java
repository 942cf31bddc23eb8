/*
 * Switches the background of ChatView's edit box container between a focused and a normal drawable
 * each time the watched view gains or loses focus.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.classroom.client.R;

final class EditBoxFocusListener implements View.OnFocusChangeListener
{
    private ChatView panel;


    EditBoxFocusListener(ChatView chatView)
    {
    	panel = chatView;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			panel.editTextParent.setBackgroundResource(R.drawable.chat_editbox_background_focus);
		}
		else
		{
			panel.editTextParent.setBackgroundResource(R.drawable.chat_editbox_background_normal);
		}
	}
}
