/*
 * Forwards each Handler message's what, arg1 and arg2 to
 * WksLicenseJNIBinder.JNIJTCPostMessageFeedback and reports the message as handled.
 */
package belrenor.liba;

import android.os.Handler;
import android.os.Message;

final class LicenseMessageHandler implements Handler.Callback
{
    private WksLicenseJNIBinder binder;

    LicenseMessageHandler(WksLicenseJNIBinder binder)
    {

    }


    @Override
    public final boolean handleMessage(Message msg)
    {
        WksLicenseJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);

        // Returning true keeps the Handler from also running its own handleMessage.
        return true;
    }
}
