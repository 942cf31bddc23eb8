/*
 * Forwards each Handler message's what, arg1 and arg2 to the static
 * AppPolicyJNIBinder.JNIJTCPostMessageFeedback call.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class PostMessageCallback implements Handler.Callback {
    private AppPolicyJNIBinder binder;

    PostMessageCallback(AppPolicyJNIBinder appPolicyJNIBinder) {
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        AppPolicyJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
        // Returning true marks the message as handled, so the Handler does not run its own
        // handleMessage.
        return true;
    }
}
