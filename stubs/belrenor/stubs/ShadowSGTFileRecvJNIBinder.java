package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTFileRecvJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTFileRecvJNIBinder.class)
public class ShadowSGTFileRecvJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2) {
        TeacherConsole.call("SGTFileRecvJNIBinder.JNIJTCPostMessageFeedback", null, what, arg1, arg2);
    }
}
