package belrenor.ux.student.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** Classic quiz through the start: the teacher's .qiz paper is painted on the quiz page, the student's pick is sent on stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land", shadows = QuizFlowTest.ShadowPaintedSurface.class)
public class QuizFlowTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Texts the last frame painted inside the surface view's bounds. */
    static final List<String> painted = new CopyOnWriteArrayList<>();

    /** QuizView paints through its SurfaceHolder; Robolectric's holder gives no canvas, this one gives QuizView a bitmap's. */
    @Implements(SurfaceView.class)
    public static class ShadowPaintedSurface extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                if (!(realView instanceof QuizView)) return null;
                painted.clear();
                return new Canvas(Bitmap.createBitmap(Math.max(realView.getWidth(), 1), Math.max(realView.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        if (y > 0 && y <= getHeight()) painted.add(text);
                        super.drawText(text, x, y, paint);
                    }
                };
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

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
    public void startShowsTheQuestionAndStopSendsThePickedAnswer() throws Exception {
        TeacherConsole.reset();
        MainActivity activity = new StartHost().start();
        TeacherConsole console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        String path = new File(dir.getRoot(), "quiz1").getPath();
        java.nio.file.Files.write(new File(path + ".adf").toPath(), qiz());

        console.send("QuizClient", "NEV_CMD_START", new Packet().i(1).i(0).i(600).i(225).u("Quiz 1").u("").u(path).u("uuid-1").bytes());
        for (int i = 0; i < 50 && !painted.contains("4"); i++) {
            StartHost.idle(100);   // the paper loads on its own thread
            Thread.sleep(50);
        }
        assertEquals("quiz", Pages.shown(activity));
        assertTrue(painted.toString(), painted.contains("1. 2 + 2 = ?") && painted.contains("3") && painted.contains("4"));

        // The student taps option B ("4") on the painted paper.
        QuizView view = (QuizView) field(field(activity, "quizPage"), "quizView");
        SingleChoiceItem question = null;
        for (QuestionItem item : (QuestionItem[]) field(view, "items")) {
            if (item instanceof SingleChoiceItem) question = (SingleChoiceItem) item;
        }
        RectF b4 = question.regions[1].bounds;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b4.centerX(), b4.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, b4.centerX(), b4.centerY(), 0));
        assertEquals(1, question.chosenIndex);
        console.play("QuizClient NEV_CMD_STOP");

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
