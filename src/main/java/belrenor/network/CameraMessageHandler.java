/*
 * Handler callback that forwards each message's what, arg1 and arg2 to the native feedback call
 * and always reports the message as handled.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class CameraMessageHandler implements Handler.Callback
{
	private CameraJNIBinder binder;

	CameraMessageHandler(CameraJNIBinder binder)
	{
	}

	@Override
	public final boolean handleMessage(Message msg) {
		CameraJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
		return true;
	}
}
