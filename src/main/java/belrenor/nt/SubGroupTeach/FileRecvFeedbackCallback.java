package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;

final class FileRecvFeedbackCallback implements Handler.Callback {
	private SGTFileRecvJNIBinder mBinder;

	FileRecvFeedbackCallback(SGTFileRecvJNIBinder binder) {
		
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		default:
			SGTFileRecvJNIBinder.JNIJTCPostMessageFeedback(
					msg.what, msg.arg1, msg.arg2);
		}
		return true;
	}
}
