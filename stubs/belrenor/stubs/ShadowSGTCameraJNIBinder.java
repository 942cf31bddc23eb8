package belrenor.stubs;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTCameraJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTCameraJNIBinder.class)
public class ShadowSGTCameraJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2) {
        TeacherConsole.call("SGTCameraJNIBinder.JNIJTCPostMessageFeedback", null, what, arg1, arg2);
    }

    @Implementation
    protected static void JNIJTCSetSurfaceView(Surface surface) {
        TeacherConsole.call("SGTCameraJNIBinder.JNIJTCSetSurfaceView", null, surface);
    }
}
