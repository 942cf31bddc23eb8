package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind QuizClientJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.QuizClientJNIBinder.class)
public class ShadowQuizClientJNIBinder {
    @Implementation
    protected static void JNIJTCReportProgress(int kind, int current, int total) {
        TeacherConsole.call("QuizClientJNIBinder.JNIJTCReportProgress", null, kind, current, total);
    }

    @Implementation
    protected static void JNIJTCSendAnswer(byte[] data) {
        TeacherConsole.call("QuizClientJNIBinder.JNIJTCSendAnswer", null, data);
    }
}
