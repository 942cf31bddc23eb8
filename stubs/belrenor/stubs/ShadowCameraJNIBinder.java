package belrenor.stubs;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind CameraJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.CameraJNIBinder.class)
public class ShadowCameraJNIBinder {
    @Implementation
    protected static void JNIJTCSetSurfaceView(Surface surface) {
        TeacherConsole.call("CameraJNIBinder.JNIJTCSetSurfaceView", null, surface);
    }

    @Implementation
    protected static byte[] JNIJTCGetBitmap() {
        return (byte[]) TeacherConsole.call("CameraJNIBinder.JNIJTCGetBitmap", null);
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2) {
        TeacherConsole.call("CameraJNIBinder.JNIJTCPostMessageFeedback", null, arg0, arg1, arg2);
    }
}
