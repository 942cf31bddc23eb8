package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind WhiteBoardJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.WhiteBoardJNIBinder.class)
public class ShadowWhiteBoardJNIBinder {
    @Implementation
    protected static int JNIJTCResetWhiteBoard() {
        return (Integer) TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCResetWhiteBoard", 0);
    }

    @Implementation
    protected static int JNIJTCSendShareBoardData(byte[] data, int dataLength) {
        TeacherConsole.echoGraph("WhiteBoard", data);
        return (Integer) TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCSendShareBoardData", 0, data, dataLength);
    }

    @Implementation
    protected static int JNIJTCCompress(byte[] input, byte[] output, int offset) {
        return (Integer) TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCCompress", 0, input, output, offset);
    }

    @Implementation
    protected static int JNIJTCUncompress(byte[] src, byte[] dst) {
        return (Integer) TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCUncompress", 0, src, dst);
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int type, int result, int param) {
        TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCPostMessageFeedback", null, type, result, param);
    }

    @Implementation
    protected static void JNIJTCMainTimeFeedback(int arg0) {
        TeacherConsole.call("WhiteBoardJNIBinder.JNIJTCMainTimeFeedback", null, arg0);
    }
}
