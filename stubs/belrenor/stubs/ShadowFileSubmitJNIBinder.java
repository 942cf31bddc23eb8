package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind FileSubmitJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.FileSubmitJNIBinder.class)
public class ShadowFileSubmitJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2) {
        TeacherConsole.call("FileSubmitJNIBinder.JNIJTCPostMessageFeedback", null, arg0, arg1, arg2);
    }

    @Implementation
    protected static boolean JNIJTCStartSubmit() {
        return (Boolean) TeacherConsole.call("FileSubmitJNIBinder.JNIJTCStartSubmit", false);
    }

    @Implementation
    protected static void JNIJTCSubmitListAddItem(long uuid_high, long uuid_low, String name, String url, long creation_time, int size_high) {
        TeacherConsole.call("FileSubmitJNIBinder.JNIJTCSubmitListAddItem", null, uuid_high, uuid_low, name, url, creation_time, size_high);
    }

    @Implementation
    protected static void JNIJTCSubmitListClearItem() {
        TeacherConsole.call("FileSubmitJNIBinder.JNIJTCSubmitListClearItem", null);
    }

    @Implementation
    protected static boolean JNIJTCIsCanSubmit() {
        return (Boolean) TeacherConsole.call("FileSubmitJNIBinder.JNIJTCIsCanSubmit", true);
    }

    @Implementation
    protected static boolean JNIJTCIsWaiting() {
        return (Boolean) TeacherConsole.call("FileSubmitJNIBinder.JNIJTCIsWaiting", false);
    }

    @Implementation
    protected static boolean JNIJTCIsRunning() {
        return (Boolean) TeacherConsole.call("FileSubmitJNIBinder.JNIJTCIsRunning", false);
    }

    @Implementation
    protected static void JNIJTCStopSubmit() {
        TeacherConsole.call("FileSubmitJNIBinder.JNIJTCStopSubmit", null);
    }
}
