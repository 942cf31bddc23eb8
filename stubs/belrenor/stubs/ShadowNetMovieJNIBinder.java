package belrenor.stubs;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind NetMovieJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.NetMovieJNIBinder.class)
public class ShadowNetMovieJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int msg, int arg1, int arg2) {
        TeacherConsole.call("NetMovieJNIBinder.JNIJTCPostMessageFeedback", null, msg, arg1, arg2);
    }

    @Implementation
    protected static void JNIJTCSetSurfaceView(Surface surface) {
        TeacherConsole.call("NetMovieJNIBinder.JNIJTCSetSurfaceView", null, surface);
    }
}
