/*
 * Relays grading traffic between native code and the app: a result event decodes its bytes as
 * UTF-8 text and passes the string to resultNotifier, and a grade-start event sends eight
 * localized labels to native code. The static block loads the native library before any native
 * call, and NetworkService supplies the Resources that the labels come from.
 */
package belrenor.network;

import android.content.res.Resources;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import belrenor.classroom.client.R;

public class QuizGradeJNIBinder {

    private final NetworkService networkService;
    public final belrenor.liba.Signal resultNotifier = new belrenor.liba.Signal(String.class);

    static {
        System.loadLibrary("TestQuizGrade");
    }

    private native static void JNIJTCUpdateString(
            String trueText,
            String falseText,
            String correctAnswersText,
            String correctAnswerText,
            String teacherText,
            String classText,
            String totalScoreText,
            String scoreText
    );

    public QuizGradeJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * type must be a valid QuizGradeEvent ordinal, or values()[type] throws
     * ArrayIndexOutOfBoundsException; the declared exception comes from decoding with a named
     * charset.
     */
    public void JNICTJNativeNotify(int type, byte[] data) throws UnsupportedEncodingException {
        Log.d("belrenor", "QuizGradeJNIBinder, JNICTJNativeNotify() type:" + type);
        Log.d("belrenor", "QuizGradeJNIBinder, JNICTJNativeNotify() data len:" + data.length);

        switch (QuizGradeEvent.values()[type]) {
            case NEV_PROCESS_GETRESULT: {
                // "UTF8" is a Java alias for UTF-8, and the whole data array becomes one string.
                String resultString = new String(data, "UTF8");
                resultNotifier.a(new Object[]{resultString});
                break;
            }

            case NEV_FUNCTION_QUIZGRADE_START: {
                updateGradeStrings();
                break;
            }

            default:
                break;
        }
    }

    /**
     * The eight strings are passed by position in the order of JNIJTCUpdateString's parameters, so
     * both lists must stay in the same order.
     */
    public final void updateGradeStrings() {
        Resources resources = networkService.getResources();

        JNIJTCUpdateString(
                resources.getString(R.string.frm_grade_true),
                resources.getString(R.string.frm_grade_false),
                resources.getString(R.string.frm_grade_correctanswers),
                resources.getString(R.string.frm_grade_correctAnswer),
                resources.getString(R.string.frm_grade_teacher),
                resources.getString(R.string.frm_grade_class),
                resources.getString(R.string.frm_grade_totalscore),
                resources.getString(R.string.frm_grade_score)
        );
    }
}
