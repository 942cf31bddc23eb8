package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind ChatJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.ChatJNIBinder.class)
public class ShadowChatJNIBinder {
    @Implementation
    protected static void JNIJTCMainTimeFeedback(int timeValue) {
        TeacherConsole.call("ChatJNIBinder.JNIJTCMainTimeFeedback", null, timeValue);
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int msgId, int wParam, int lParam) {
        TeacherConsole.call("ChatJNIBinder.JNIJTCPostMessageFeedback", null, msgId, wParam, lParam);
    }

    @Implementation
    protected static int JNIJTCSendChatMessage(byte[] data, int[] dwReceiver) {
        return (Integer) TeacherConsole.call("ChatJNIBinder.JNIJTCSendChatMessage", 0, data, dwReceiver);
    }

    @Implementation
    protected static void JNIJTCTopicChatJoinGroup(int dwGroupId) {
        TeacherConsole.call("ChatJNIBinder.JNIJTCTopicChatJoinGroup", null, dwGroupId);
    }

    @Implementation
    protected static void JNIJTCTopicChatLeaveGroup(int dwGroupId) {
        TeacherConsole.call("ChatJNIBinder.JNIJTCTopicChatLeaveGroup", null, dwGroupId);
    }
}
