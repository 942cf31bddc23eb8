package belrenor.stubs;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind ScreenCapJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.ScreenCapJNIBinder.class)
public class ShadowScreenCapJNIBinder {
    @Implementation
    protected static int JNIJTCGetHWRotation() {
        return (Integer) TeacherConsole.call("ScreenCapJNIBinder.JNIJTCGetHWRotation", 0);
    }

    @Implementation
    protected static void JNIJTCPutFrame(ByteBuffer pixels, int width, int height, int rowStride, boolean shot) {
        TeacherConsole.call("ScreenCapJNIBinder.JNIJTCPutFrame", null, pixels, width, height, rowStride, shot);
    }
}
