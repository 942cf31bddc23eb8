package belrenor.stubs;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTBroadcastPassiveJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTBroadcastPassiveJNIBinder.class)
public class ShadowSGTBroadcastPassiveJNIBinder {
    @Implementation
    protected static void JNIJTCSetSurface(Surface surface) {
        TeacherConsole.call("SGTBroadcastPassiveJNIBinder.JNIJTCSetSurface", null, surface);
    }
}
