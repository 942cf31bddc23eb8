package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTFileCastJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTFileCastJNIBinder.class)
public class ShadowSGTFileCastJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2) {
        TeacherConsole.call("SGTFileCastJNIBinder.JNIJTCPostMessageFeedback", null, what, arg1, arg2);
    }

    @Implementation
    protected static void JNIJTCStopCast() {
        TeacherConsole.call("SGTFileCastJNIBinder.JNIJTCStopCast", null);
    }

    @Implementation
    protected static void JNIJTCCastListClearItem() {
        TeacherConsole.call("SGTFileCastJNIBinder.JNIJTCCastListClearItem", null);
    }

    @Implementation
    protected static void JNIJTCCastListAddItem(long id_msb, long id_lsb, String filename, String hint, long lastModified, int length) {
        TeacherConsole.call("SGTFileCastJNIBinder.JNIJTCCastListAddItem", null, id_msb, id_lsb, filename, hint, lastModified, length);
    }

    @Implementation
    protected static boolean JNIJTCStartCast() {
        return (Boolean) TeacherConsole.call("SGTFileCastJNIBinder.JNIJTCStartCast", false);
    }
}
