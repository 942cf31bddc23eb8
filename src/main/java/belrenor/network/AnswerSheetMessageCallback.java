/*
 * Forwards each message the Handler delivers to the native answer-sheet layer as its what, arg1
 * and arg2 values.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class AnswerSheetMessageCallback implements Handler.Callback
{
    private AnswerSheetJNIBinder binder;
    AnswerSheetMessageCallback(AnswerSheetJNIBinder paramAnswerSheetJNIBinder)
    {
    }

    @Override
    public final boolean handleMessage(Message paramMessage)
    {
        AnswerSheetJNIBinder.JNIJTCPostMessageFeedback(paramMessage.what, paramMessage.arg1, paramMessage.arg2);
        // True marks the message handled.
        return true;
    }
}
