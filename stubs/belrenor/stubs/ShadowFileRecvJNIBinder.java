package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind FileRecvJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.FileRecvJNIBinder.class)
public class ShadowFileRecvJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2) {
        TeacherConsole.call("FileRecvJNIBinder.JNIJTCPostMessageFeedback", null, arg0, arg1, arg2);
    }
}
