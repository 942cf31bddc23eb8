/*
 * Forwards each message the Handler delivers to the native file-submit layer as its what, arg1 and
 * arg2 values.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class FileSubmitMessageCallback implements Handler.Callback {
    private FileSubmitJNIBinder binder;
    FileSubmitMessageCallback(FileSubmitJNIBinder paramFileSubmitJNIBinder) {
    }
    @Override
    public final boolean handleMessage(Message paramMessage) {
        FileSubmitJNIBinder.JNIJTCPostMessageFeedback(paramMessage.what, paramMessage.arg1, paramMessage.arg2);
        // True marks it handled.
        return true;
    }
}
