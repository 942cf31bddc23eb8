package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind GroupTeachJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.GroupTeachJNIBinder.class)
public class ShadowGroupTeachJNIBinder {
    @Implementation
    protected static long JNIJTCGetFunctionRequestRet() {
        return (Long) TeacherConsole.call("GroupTeachJNIBinder.JNIJTCGetFunctionRequestRet", 0L);
    }

    @Implementation
    protected static void JNIJTCRequestFunction(long function, int source, int[] members) {
        TeacherConsole.call("GroupTeachJNIBinder.JNIJTCRequestFunction", null, function, source, members);
    }

    @Implementation
    protected static int JNIJTCGetSourceIp() {
        return (Integer) TeacherConsole.call("GroupTeachJNIBinder.JNIJTCGetSourceIp", 0);
    }

    @Implementation
    protected static boolean JNIJTCIsFunctionEnable(long function) {
        return (Boolean) TeacherConsole.call("GroupTeachJNIBinder.JNIJTCIsFunctionEnable", false, function);
    }

    @Implementation
    protected static int JNIJTCGetLeaderFuncionMask() {
        return (Integer) TeacherConsole.call("GroupTeachJNIBinder.JNIJTCGetLeaderFuncionMask", 0);
    }

    @Implementation
    protected static long JNIJTCGetFunction() {
        return (Long) TeacherConsole.call("GroupTeachJNIBinder.JNIJTCGetFunction", 0L);
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int msg, int arg1, int arg2) {
        TeacherConsole.call("GroupTeachJNIBinder.JNIJTCPostMessageFeedback", null, msg, arg1, arg2);
    }

    @Implementation
    protected static void JNIJTCMainTimeFeedback(int timerId) {
        TeacherConsole.call("GroupTeachJNIBinder.JNIJTCMainTimeFeedback", null, timerId);
    }
}
