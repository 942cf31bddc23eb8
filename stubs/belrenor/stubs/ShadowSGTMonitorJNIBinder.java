package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTMonitorJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTMonitorJNIBinder.class)
public class ShadowSGTMonitorJNIBinder {
    @Implementation
    protected static void JNIJTCMonitorNext() {
        TeacherConsole.call("SGTMonitorJNIBinder.JNIJTCMonitorNext", null);
    }

    @Implementation
    protected static void JNIJTCMonitorPrev() {
        TeacherConsole.call("SGTMonitorJNIBinder.JNIJTCMonitorPrev", null);
    }

    @Implementation
    protected static void JNIJTCSetSwitchSecond(int nSecond) {
        TeacherConsole.call("SGTMonitorJNIBinder.JNIJTCSetSwitchSecond", null, nSecond);
    }

    @Implementation
    protected static void JNIJTCMainTimeFeedback(int nTime) {
        TeacherConsole.call("SGTMonitorJNIBinder.JNIJTCMainTimeFeedback", null, nTime);
    }

    @Implementation
    protected static void JNIJTCMonitorPlay() {
        TeacherConsole.call("SGTMonitorJNIBinder.JNIJTCMonitorPlay", null);
    }
}
