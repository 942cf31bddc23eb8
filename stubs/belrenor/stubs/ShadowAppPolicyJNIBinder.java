package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind AppPolicyJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.AppPolicyJNIBinder.class)
public class ShadowAppPolicyJNIBinder {
    @Implementation
    protected static void JNIJTCPostMessageFeedback(int type, int result, int param) {
        TeacherConsole.call("AppPolicyJNIBinder.JNIJTCPostMessageFeedback", null, type, result, param);
    }

    @Implementation
    protected static void JNIJTCApplyPolicy() {
        TeacherConsole.call("AppPolicyJNIBinder.JNIJTCApplyPolicy", null);
    }
}
