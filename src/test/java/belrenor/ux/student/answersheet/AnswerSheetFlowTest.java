package belrenor.ux.student.answersheet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belrenor.classroom.client.R;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** Answer sheet through the start: the paper shows its items, an answer and the submit go out, the result shows the score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land")
public class AnswerSheetFlowTest {

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void paperAnswerSubmitAndResult() throws Exception {
        TeacherConsole.reset();
        MainActivity activity = new StartHost().start();
        TeacherConsole console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("AnswerSheet NEV_FUNCTION_ANSWERSHEET_START");
        console.play("AnswerSheet NEV_ANSWERSHEET_SET_ID x:010203040506");
        // The paper of AnswerSheetCodecTest.paper(), which the native library writes before it notifies.
        console.play("AnswerSheet NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED i:1 < src/test/resources/start/answersheet-paper.bin");
        StartHost.idle(1000);
        assertEquals("answersheet", Pages.shown(activity));
        AnswerSheetFrame frame = (AnswerSheetFrame) field(field(activity, "answerSheetPage"), "testSheet");
        assertEquals(4, frame.answerItems.size());

        // The countdown the console starts shows on the sheet.
        belrenor.network.AnswerSheetJNIBinder binder = Pages.service(activity).getAnswerSheetBinder();
        binder.JNICTJStartTimeCount(90);
        binder.onValueChanged(0);   // one tick
        assertEquals("00:01:29", ((TextView) frame.getRootView().findViewById(R.id.textLeftTime)).getText().toString());

        // True/false question 2: the student taps "true" in its row, then submits and confirms.
        StartHost.click(activity, "btn_right");
        assertEquals(2, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSetAnswer").get(0)[0]);
        StartHost.click(activity, "btnSubmit");
        StartHost.click(activity, "button1");
        StartHost.idle(1000);
        assertEquals(1, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSubmit").size());

        // The marked result: 3 + 5 points for this student.
        console.play("AnswerSheet NEV_ANSWERSHEET_RESULT_ARRIVED i:1 < src/test/resources/start/answersheet-result.bin");
        TextView score = StartHost.shownRoot(activity).findViewById(R.id.score);
        assertEquals(activity.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE, 8), score.getText().toString());
    }
}
