package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;

final class NetMovieFeedbackCallback implements Handler.Callback {
	private SGTNetMovieJNIBinder mBinder;

	NetMovieFeedbackCallback(SGTNetMovieJNIBinder binder) {
		
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		default:
			SGTNetMovieJNIBinder.JNIJTCPostMessageFeedback(
					msg.what, msg.arg1, msg.arg2);
		}
		return true;
	}
}
