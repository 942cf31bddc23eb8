/*
 * Forwards each message its Handler receives to the static
 * GroupTeachJNIBinder.JNIJTCPostMessageFeedback, passing only what, arg1 and arg2.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class GroupTeachMessageCallback implements Handler.Callback {

    private GroupTeachJNIBinder binder;

    GroupTeachMessageCallback(GroupTeachJNIBinder eventTriggerHandler) {
    }

    @Override
    public final boolean handleMessage(Message message) {
        GroupTeachJNIBinder.JNIJTCPostMessageFeedback(
                message.what,
                message.arg1, message.arg2);
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
