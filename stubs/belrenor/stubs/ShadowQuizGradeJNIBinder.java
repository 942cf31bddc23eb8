package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind QuizGradeJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.QuizGradeJNIBinder.class)
public class ShadowQuizGradeJNIBinder {
    @Implementation
    protected static void JNIJTCUpdateString(String trueText, String falseText, String correctAnswersText, String correctAnswerText, String teacherText, String classText, String totalScoreText, String scoreText) {
        TeacherConsole.call("QuizGradeJNIBinder.JNIJTCUpdateString", null, trueText, falseText, correctAnswersText, correctAnswerText, teacherText, classText, totalScoreText, scoreText);
    }
}
