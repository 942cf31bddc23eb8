/*
 * Forwards each handler message's what, arg1 and arg2 to the native feedback call; returning true
 * tells the Handler the message is handled.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class ShareBoardMessageCallback implements Handler.Callback
{
	private ShareBoardJNIBinder binder;

	ShareBoardMessageCallback(ShareBoardJNIBinder binder)
	{}

	public final boolean handleMessage(Message msg)
	{
		ShareBoardJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1,
				msg.arg2);
		return true;
	}
}
