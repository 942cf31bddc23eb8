package belrenor.ux.student.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import belrenor.network.NetworkService;
import belrenor.network.QuizOpenRequest;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.stubs.WorkServiceStandIn;
import belrenor.ux.student.form.QuizFrame;

/** Classic quiz: the teacher's .qiz paper is shown, the student's answer is stored and sent on stop. */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** One group "Part A" with one single-choice question (5 points, options A/B, B correct). */
    static byte[] qiz() {
        Packet p = new Packet().i(1).h((short) 0).s("Quiz 1", 130).s("Class 2", 66).s("Ms Lee", 66)
                .h((short) 600).h((short) 0).z(16).h((short) 1).z(64).i(0);
        p.s("Part A", 514).h((short) 1);
        p.h((short) 0).h((short) 5).s("2 + 2 = ?", 2050).i(1 << 1).h((short) 2).s("3", 1026).s("4", 1026).i(0);
        return p.bytes();
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void startShowsQuestionsAndStopSendsTheStoredAnswer() throws Exception {
        TeacherConsole.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService"),
                new WorkServiceStandIn());
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        TeacherConsole console = new TeacherConsole(service);
        String path = new File(dir.getRoot(), "quiz1").getPath();
        java.nio.file.Files.write(new File(path + ".adf").toPath(), qiz());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuizFrame frame = new QuizFrame(activity);
        frame.attachService(service);
        List<Object> counts = new LinkedList<>();
        ((android.support.v4.media.a.s) field(field(frame, "quizView"), "itemCountListener")).connect(new Object() {
            public void slot(Integer n) { counts.add(n); }
        }, "slot");
        byte[] start = new Packet().i(1).i(0).i(600).i(225).u("Quiz 1").u("").u(path).u("uuid-1").bytes();
        console.send("QuizClient", "NEV_CMD_START", start);
        QuizOpenRequest request = service.getQuizClientBinder().quizInfo;
        frame.startQuiz2(request);
        for (int i = 0; i < 50 && counts.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        @SuppressWarnings("unchecked")
        LinkedList<QuestionItem> items = (LinkedList<QuestionItem>) field(frame, "items");
        SingleChoiceItem question = null;
        for (QuestionItem item : items) {
            if (item instanceof SingleChoiceItem) question = (SingleChoiceItem) item;
        }
        assertTrue(question != null && question.text.contains("2 + 2"));
        assertEquals(items.size(), counts.get(0));

        // The student picks option B; the item reports the change as a tap would.
        question.selectedIndex2 = 1;
        question.typeMap.a(new Object[] {question.pressedIndex, null});
        console.send("QuizClient", "NEV_CMD_STOP", new byte[0]);

        byte[] sent = (byte[]) TeacherConsole.calls("QuizClientJNIBinder.JNIJTCSendAnswer").get(0)[0];
        ByteBuffer b = ByteBuffer.wrap(sent).order(ByteOrder.LITTLE_ENDIAN);
        b.position(8);
        assertEquals(1, b.getShort());     // one answer record
        assertEquals(1, b.getInt());       // marked
        assertEquals(5, b.getShort());     // full score: B matches the key
        assertEquals(2, b.getInt());       // value "2" (mask of option B), 2 bytes
        b.getInt();
        assertEquals('2', b.getChar());
    }
}
