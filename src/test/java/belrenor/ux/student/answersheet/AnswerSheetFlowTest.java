package belrenor.ux.student.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.client.R;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/**
 * Answer sheet through the start: the paper shows its items, an answer, a handwritten answer and the
 * submit go out, the result shows the score and a row per question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerSheetFlowTest {

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private StartHost host;
    private MainActivity activity;
    private TeacherConsole console;

    /** Connected, with the answer sheet started. */
    private void startSheet() throws Exception {
        TeacherConsole.reset();
        host = new StartHost();
        activity = host.start();
        console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("AnswerSheet NEV_FUNCTION_ANSWERSHEET_START");
    }

    /** Connected, with the answer sheet's paper shown. */
    private void showPaper() throws Exception {
        startSheet();
        console.play("AnswerSheet NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED i:1 < src/test/resources/start/answersheet-paper.bin");
        StartHost.idle(1000);
    }

    /** The student submits and confirms. */
    private void submit() throws Exception {
        StartHost.click(activity, "btnSubmit");
        StartHost.click(activity, "button1");
        StartHost.idle(1000);
    }

    /** The console call goes out again every 5 s until the teacher's reply, then no more. */
    private void assertRepeatedUntil(String call, String reply) throws Exception {
        for (int again = 1; again <= 2; again++) {
            Thread.sleep(5200);
            StartHost.idle(100);
            assertEquals(1 + again, TeacherConsole.calls(call).size());
        }
        console.play(reply);
        Thread.sleep(5200);
        StartHost.idle(100);
        assertEquals(3, TeacherConsole.calls(call).size());
    }

    @Test
    public void paperAnswerSubmitAndResult() throws Exception {
        TeacherConsole.reset();
        MainActivity activity = new StartHost().start();
        TeacherConsole console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("AnswerSheet NEV_FUNCTION_ANSWERSHEET_START");
        console.play("AnswerSheet NEV_ANSWERSHEET_SET_ID x:010203040506");
        // AnswerSheetCodecTest.paper() and a handwritten no. 5, which the native library writes before it notifies.
        console.play("AnswerSheet NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED i:1 < src/test/resources/start/answersheet-paper.bin");
        StartHost.idle(1000);
        assertEquals("answersheet", Pages.shown(activity));
        AnswerSheetFrame frame = (AnswerSheetFrame) field(field(activity, "answerSheetPage"), "testSheet");
        assertEquals(5, frame.answerItems.size());

        // The countdown the console starts shows on the sheet.
        belrenor.network.AnswerSheetJNIBinder binder = Pages.service(activity).getAnswerSheetBinder();
        binder.JNICTJStartTimeCount(90);
        binder.onValueChanged(0);   // one tick
        assertEquals("00:01:29", ((TextView) frame.getRootView().findViewById(R.id.textLeftTime)).getText().toString());

        // True/false question 2: the student taps "true" in its row, then submits and confirms.
        StartHost.click(activity, "btn_right");
        assertEquals(2, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSetAnswer").get(0)[0]);

        // Handwritten question 5: the student opens its canvas, draws a pen stroke and is done; the
        // answer goes out as a PNG that shows the stroke.
        StartHost.click(activity, "answersheet_item_handwritting_imgView");
        StartHost.idle(100);
        DrawCanvas canvas = frame.handwritingView.canvas;
        long t = SystemClock.uptimeMillis();
        int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
        int[][] stroke = {{x - 100, y - 50}, {x, y}, {x + 100, y + 50}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, stroke[i][0], stroke[i][1], 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + 100, y + 50, 0));
        StartHost.click(activity, "btnHandWrittingConfirm");
        StartHost.idle(1000);
        List<Object[]> answers = TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSetAnswer");
        Object[] handwritten = answers.get(answers.size() - 1);
        assertEquals(5, handwritten[0]);
        int inked = inked(png((byte[]) handwritten[2]));
        assertTrue("stroke pixels " + inked, inked > 100);

        StartHost.click(activity, "btnSubmit");
        StartHost.click(activity, "button1");
        StartHost.idle(1000);
        assertEquals(1, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSubmit").size());

        // The marked result: 3 + 5 + 20 points for this student, a row for each of the 5 questions.
        console.play("AnswerSheet NEV_ANSWERSHEET_RESULT_ARRIVED i:1 < src/test/resources/start/answersheet-result.bin");
        TextView score = StartHost.shownRoot(activity).findViewById(R.id.score);
        assertEquals(activity.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE, 28), score.getText().toString());
        ViewGroup rows = StartHost.shownRoot(activity).findViewById(R.id.frm_answersheet_result_layout);
        assertEquals(5, rows.getChildCount());
        assertEquals("5.", ((TextView) rows.getChildAt(4).findViewById(R.id.lineNo)).getText().toString());
    }

    @Test
    public void paperWithAnUndecodablePageStillShows() throws Exception {
        showPaper();
        AnswerSheetFrame frame = (AnswerSheetFrame) field(field(activity, "answerSheetPage"), "testSheet");

        // Two page images: the first decodes, the second is not an image at all.
        File dir = Files.createTempDirectory("pages").toFile();
        File good = new File(dir, "1.png");
        File bad = new File(dir, "2.png");
        try (FileOutputStream out = new FileOutputStream(good)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        frame.sheetData.setOptionNames(Arrays.asList(good.getPath(), bad.getPath()));
        frame.setAnswerSheet(frame.sheetData);
        StartHost.idle(1000);
        assertNotNull(frame.paperView.pages.get(0).icon);
        assertNull(frame.paperView.pages.get(1).icon);
    }

    /** A native timer that is created and released stops firing, and the sheet's countdown keeps ticking. */
    @Test
    public void releasedNativeTimerStopsAndCountdownRuns() throws Exception {
        startSheet();
        belrenor.network.AnswerSheetJNIBinder binder = Pages.service(activity).getAnswerSheetBinder();
        binder.JNICTJStartTimeCount(90);
        binder.JNICTJCreateTimer(1, 50);
        binder.JNICTJReleaseTimer(1);
        Thread.sleep(1300);
        StartHost.idle(100);
        assertTrue(TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCMainTimeFeedback").isEmpty());
        assertTrue((Integer) field(binder, "remainingSeconds") < 90);
    }

    /** The screen closes while a submit waits for the teacher: its timeout later does nothing. */
    @Test
    public void submitTimeoutAfterTheScreenClosesDoesNothing() throws Exception {
        showPaper();
        submit();
        host.activityController.pause().stop().destroy();
        Thread.sleep(5500);
        StartHost.idle(100);
        assertEquals(1, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSubmit").size());
    }

    /** The teacher does not confirm a submit: it is sent again every 5 s until confirmed. */
    @Test
    public void unconfirmedSubmitIsResentUntilConfirmed() throws Exception {
        showPaper();
        submit();
        assertRepeatedUntil("AnswerSheetJNIBinder.JNIJTCSubmit", "AnswerSheet NEV_ANSWERSHEET_SUBMITED");
    }

    /** The result is asked for again every 5 s until it arrives, then no more. */
    @Test
    public void lostResultIsAskedForAgainUntilItArrives() throws Exception {
        startSheet();
        console.play("AnswerSheet NEV_ANSWERSHEET_RESULT_START");
        StartHost.idle(1000);
        assertRepeatedUntil("AnswerSheetJNIBinder.JNIJTCRecvResult",
                "AnswerSheet NEV_ANSWERSHEET_RESULT_ARRIVED i:1 < src/test/resources/start/answersheet-result.bin");
    }

    /** The student fills blank 1 of no. 3, then clears it again: the cleared blank goes out too. */
    @Test
    public void clearedBlankIsSentWhenItLosesFocus() throws Exception {
        showPaper();
        for (String text : new String[] {"Paris", ""}) {
            StartHost.touch(StartHost.shown(activity, "0"), "20,20");
            ((android.widget.EditText) StartHost.shown(activity, "0")).setText(text);
            StartHost.touch(StartHost.shown(activity, "1"), "20,20");
        }
        List<Object[]> answers = TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSetAnswer");
        assertEquals(2, answers.size());
        assertEquals(3, answers.get(1)[0]);
        AnswerSheetFrame frame = (AnswerSheetFrame) field(field(activity, "answerSheetPage"), "testSheet");
        assertEquals("", frame.sheetData.getQuestions().get(2).getAnswer().asCompletion().getAnswerText());
    }

    /** The result arrives before the teacher confirms the submit: it stays shown, nothing is resent. */
    @Test
    public void resultBeforeTheSubmitIsConfirmedStaysShown() throws Exception {
        showPaper();
        submit();
        console.play("AnswerSheet NEV_ANSWERSHEET_RESULT_ARRIVED i:1 < src/test/resources/start/answersheet-result.bin");
        Thread.sleep(5200);
        StartHost.idle(100);
        assertEquals(1, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSubmit").size());
        assertNotNull(StartHost.shownRoot(activity).findViewById(R.id.score));
    }

    static int inked(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        return count;
    }

    /** The PNG inside an encoded answer. */
    static Bitmap png(byte[] answer) {
        for (int i = 0; i + 4 < answer.length; i++) {
            if (answer[i] == (byte) 0x89 && answer[i + 1] == 'P' && answer[i + 2] == 'N' && answer[i + 3] == 'G') {
                return BitmapFactory.decodeByteArray(answer, i, answer.length - i);
            }
        }
        throw new AssertionError("no PNG in the answer");
    }
}
