/*
 * Runs on a Timer thread and sends a fresh Message with what set to 1 to the edit text's handler,
 * so the handling runs on that handler's thread rather than the timer's.
 */
package belrenor.ux.student.groupchat;

import android.os.Message;

import java.util.TimerTask;

final class ChatEditTextTimerTask extends TimerTask
{
	private ChatEditText editText;


	ChatEditTextTimerTask(ChatEditText edittext)
	{
		editText = edittext;
	}

	@Override
	public final void run()
	{
		Message msg = new Message();
        msg.what = 1;

        editText.handler.sendMessage(msg);
	}
}
