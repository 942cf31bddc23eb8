/*
 * Forwards each message its Handler receives to the static
 * NetMovieJNIBinder.JNIJTCPostMessageFeedback, passing only what, arg1 and arg2.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class NetMovieMessageCallback implements Handler.Callback {

    private NetMovieJNIBinder binder;

    NetMovieMessageCallback(NetMovieJNIBinder eventTriggerHandler) {
    }

    @Override
    public final boolean handleMessage(Message message) {
        NetMovieJNIBinder.JNIJTCPostMessageFeedback(
                message.what,
                message.arg1, message.arg2);
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
