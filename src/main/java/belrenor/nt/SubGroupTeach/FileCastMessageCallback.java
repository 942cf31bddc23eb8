package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;

final class FileCastMessageCallback implements Handler.Callback {
	private SGTFileCastJNIBinder mBinder;

	FileCastMessageCallback(SGTFileCastJNIBinder binder) {
		
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		default:
			SGTFileCastJNIBinder.JNIJTCPostMessageFeedback(
					msg.what, msg.arg1, msg.arg2);
		}
		return true;
	}
}
