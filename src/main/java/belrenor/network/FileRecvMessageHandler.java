/*
 * Handler callback that hands each queued Message's what, arg1 and arg2 to the native feedback
 * call and reports the message as handled.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class FileRecvMessageHandler implements Handler.Callback {

	private FileRecvJNIBinder binder;

	FileRecvMessageHandler(FileRecvJNIBinder binder) {
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// The call is static, so nothing here depends on instance state; returning true tells
		// Handler the message was consumed.
		FileRecvJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
		return true;
	}
}
