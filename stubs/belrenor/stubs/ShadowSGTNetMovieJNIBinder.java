package belrenor.stubs;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTNetMovieJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTNetMovieJNIBinder.class)
public class ShadowSGTNetMovieJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2) {
        TeacherConsole.call("SGTNetMovieJNIBinder.JNIJTCPostMessageFeedback", null, what, arg1, arg2);
    }

    @Implementation
    protected static void JNIJTCSetSurfaceView(Surface view) {
        TeacherConsole.call("SGTNetMovieJNIBinder.JNIJTCSetSurfaceView", null, view);
    }
}
