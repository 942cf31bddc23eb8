package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SurveyJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.SurveyJNIBinder.class)
public class ShadowSurveyJNIBinder {
    @Implementation
    protected static int JNIJTCGetDuration() {
        return (Integer) TeacherConsole.call("SurveyJNIBinder.JNIJTCGetDuration", 0);
    }

    @Implementation
    protected static void JNIJTCSendAnswer(int answer) {
        TeacherConsole.call("SurveyJNIBinder.JNIJTCSendAnswer", null, answer);
    }

    @Implementation
    protected static boolean JNIJTCIsVote() {
        return (Boolean) TeacherConsole.call("SurveyJNIBinder.JNIJTCIsVote", false);
    }

    @Implementation
    protected static int JNIJTCGetState() {
        return (Integer) TeacherConsole.call("SurveyJNIBinder.JNIJTCGetState", 0);
    }
}
