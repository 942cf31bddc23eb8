/*
 * Handles each message on the handler's thread by passing its what, arg1 and arg2 to the camera
 * binder's native feedback call, and always reports it as handled.
 */
package belrenor.nt.SubGroupTeach;

import android.os.Handler;
import android.os.Message;

final class CameraFeedbackCallback implements Handler.Callback {
	private SGTCameraJNIBinder mBinder;

	CameraFeedbackCallback(SGTCameraJNIBinder binder) {
		
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		default:
			SGTCameraJNIBinder.JNIJTCPostMessageFeedback(
					msg.what, msg.arg1, msg.arg2);
		}
		return true;
	}
}
