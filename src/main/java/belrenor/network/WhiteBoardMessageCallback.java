package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class WhiteBoardMessageCallback implements Handler.Callback
{
	private WhiteBoardJNIBinder binder;

	WhiteBoardMessageCallback(WhiteBoardJNIBinder binder)
	{}

	public final boolean handleMessage(Message msg)
	{
		// Forwards what, arg1 and arg2; returning true marks every message handled.
		WhiteBoardJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1,
				msg.arg2);
		return true;
	}
}
