package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind AnswerSheetJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.AnswerSheetJNIBinder.class)
public class ShadowAnswerSheetJNIBinder {
    @Implementation
    protected static String JNIJTCGetTestGuid() {
        return (String) TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCGetTestGuid", null);
    }

    @Implementation
    protected static byte[] JNIJTCGetTestGuidByte() {
        // the library gives the paper's 16-byte guid
        return (byte[]) TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCGetTestGuidByte", new byte[16]);
    }

    @Implementation
    protected static int JNIJTCGetWorkingQuestionId() {
        return (Integer) TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCGetWorkingQuestionId", 0);
    }

    @Implementation
    protected static void JNIJTCMainTimeFeedback(int timerId) {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCMainTimeFeedback", null, timerId);
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int eventType, int objectId, int extraId) {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCPostMessageFeedback", null, eventType, objectId, extraId);
    }

    @Implementation
    protected static void JNIJTCRecvResult() {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCRecvResult", null);
    }

    @Implementation
    protected static void JNIJTCResultReceived() {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCResultReceived", null);
    }

    @Implementation
    protected static void JNIJTCSetAnswer(int questionId, int length, byte[] answerData) {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCSetAnswer", null, questionId, length, answerData);
    }

    @Implementation
    protected static void JNIJTCSetAnswerCompleted(int paperId) {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCSetAnswerCompleted", null, paperId);
    }

    @Implementation
    protected static void JNIJTCSetWorkingQuestion(int paperId) {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCSetWorkingQuestion", null, paperId);
    }

    @Implementation
    protected static void JNIJTCStopResult() {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCStopResult", null);
    }

    @Implementation
    protected static void JNIJTCSubmit() {
        TeacherConsole.call("AnswerSheetJNIBinder.JNIJTCSubmit", null);
    }
}
