/*
 * Handler callback that passes each message's what, arg1 and arg2 to the native chat feedback and
 * always returns true.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class ChatMessageHandler implements Handler.Callback
{
	private ChatJNIBinder binder = null;

	ChatMessageHandler(ChatJNIBinder binder)
	{
	}

	@Override
	public final boolean handleMessage(Message msg) {
			ChatJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
		return true;
	}
}
