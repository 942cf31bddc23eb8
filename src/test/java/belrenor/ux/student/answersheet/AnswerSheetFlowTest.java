package belrenor.ux.student.answersheet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.network.NetworkService;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.stubs.WorkServiceStandIn;
import belrenor.ux.student.form.AnswerSheetView;

/** Answer sheet: the paper shows its items, an answer and the submit go out, the result shows the score. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetFlowTest {

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void paperAnswerSubmitAndResult() throws Exception {
        TeacherConsole.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService"),
                new WorkServiceStandIn());
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        TeacherConsole console = new TeacherConsole(service);
        TeacherConsole.answer("AnswerSheetJNIBinder.JNIJTCGetTestGuidByte", new byte[16]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.displayMetrics = activity.getResources().getDisplayMetrics();  // as the app's start does
        AnswerSheetView view = new AnswerSheetView(activity);
        view.attachService(service);
        AnswerSheetFrame frame = (AnswerSheetFrame) field(view, "testSheet");
        byte[] me = {1, 2, 3, 4, 5, 6};

        console.send("AnswerSheet", "NEV_FUNCTION_ANSWERSHEET_START", new byte[0]);
        console.send("AnswerSheet", "NEV_ANSWERSHEET_SET_ID", me);
        AnswerSheet paper = AnswerSheetCodecTest.paper();
        ImageBuffer body = new ImageBuffer();
        AnswerSheetCodec.encodeSheetInfo(body, paper);
        new File(AnswerSheetUtil.xmlGroupName).mkdirs();
        AnswerSheetCodecTest.paperFile(new File(AnswerSheetUtil.xmlGroupName, ".quizpapertemp"), body, 0);
        console.send("AnswerSheet", "NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED", new Packet().i(1).bytes());
        assertEquals(4, frame.answerItems.size());

        // The countdown the console starts shows on the sheet.
        belrenor.network.AnswerSheetJNIBinder binder = service.getAnswerSheetBinder();
        binder.JNICTJStartTimeCount(90);
        binder.onValueChanged(0);   // one tick
        assertEquals("00:01:29", ((TextView) frame.getRootView().findViewById(R.id.textLeftTime)).getText().toString());

        // True/false question 2: the student taps "true" in its answer panel.
        TrueFalseQuestion question = frame.sheetData.getQuestions().get(1).asPicture();
        frame.fillPopupHelper.setAnswer(question);
        frame.fillPopupHelper.getRootView().findViewById(R.id.answersheet_dlg_truefalse_answer_btn_correct).performClick();
        Object[] set = TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSetAnswer").get(0);
        assertEquals(2, set[0]);
        frame.noArgSignal.a(new Object[0]);
        assertEquals(1, TeacherConsole.calls("AnswerSheetJNIBinder.JNIJTCSubmit").size());

        // The marked result: 3 + 5 points for this student.
        Vector<StudentAnswer> answers = new Vector<>();
        for (int n = 1; n <= 2; n++) {
            StudentAnswer answer = new StudentAnswer();
            answer.setAnswerData("Tom", me);
            answer.setQuestionNumber(n);
            answer.setScore(n == 1 ? 3f : 5f);
            TrueFalseAnswer value = new TrueFalseAnswer();
            value.setAnswer(0);
            answer.setAnswer(value);
            answers.add(answer);
        }
        AnswerSheetTestInfo info = new AnswerSheetTestInfo();
        info.setTestTime("10:00");
        info.setClassModel("");
        BlankAnswer time = new BlankAnswer();   // this student's answering time, 1500 ms
        time.text = "Tom";
        time.imageBytes = me;
        time.index = 1500;
        info.setAnswers(new Vector<>(Arrays.asList(time)));
        ImageBuffer result = new ImageBuffer();
        AnswerSheetCodec.encodeFullSheet(result, paper, info, answers);
        ByteBuffer file = ByteBuffer.allocate(12 + result.length).order(ByteOrder.LITTLE_ENDIAN);
        AnswerSheetHeader header = new AnswerSheetHeader(1);
        header.pageCount = 3;
        header.dataLength = 12;
        header.write(file);
        file.put(result.buffer, 0, result.length);
        java.nio.file.Files.write(new File(AnswerSheetUtil.xmlGroupName, ".testresulttemp").toPath(), file.array());
        new File(AnswerSheetUtil.xmlExtraName).mkdirs();
        console.send("AnswerSheet", "NEV_ANSWERSHEET_RESULT_ARRIVED", new Packet().i(1).bytes());

        AnswerSheetResultView shown = (AnswerSheetResultView) field(view, "resultSheet");
        TextView score = shown.getRootView().findViewById(R.id.score);
        assertEquals(activity.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE, 8), score.getText().toString());
    }
}
