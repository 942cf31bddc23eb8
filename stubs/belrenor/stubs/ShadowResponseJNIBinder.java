package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind ResponseJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.ResponseJNIBinder.class)
public class ShadowResponseJNIBinder {
    @Implementation
    protected static void JNIJTCRequestClientInfo() {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCRequestClientInfo", null);
    }

    @Implementation
    protected static void JNIJTCAnswerQuestion(int deviceId, String shortAnswer) {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCAnswerQuestion", null, deviceId, shortAnswer);
    }

    @Implementation
    protected static void JNIJTCStartBroadcastPassive(byte[] portData) {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCStartBroadcastPassive", null, portData);
    }

    @Implementation
    protected static void JNIJTCStopBroadcastPassive() {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCStopBroadcastPassive", null);
    }

    @Implementation
    protected static void JNIJTCStartMonitorPassive(byte[] portData) {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCStartMonitorPassive", null, portData);
    }

    @Implementation
    protected static void JNIJTCStopMonitorPassive() {
        TeacherConsole.call("ResponseJNIBinder.JNIJTCStopMonitorPassive", null);
    }
}
