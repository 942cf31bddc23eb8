package belrenor.ux.student.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.client.R;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** Quick response through the start: start, thinking time, buzz in, result, stop pass through the classroom's response frame. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFlowTest {
    private MainActivity activity;
    private TeacherConsole console;

    /** The program started, the student connected and the teacher's response panel started. */
    @Before
    public void start() {
        TeacherConsole.reset();
        activity = new StartHost().start();
        console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.send("Response", "NEV_RESPONSE_START", new byte[30]);
        StartHost.idle(1000);
    }

    /** STATE_CHANGED: code, state, request type, enabled, pad, winner id, 64-byte text. */
    static byte[] state(int state, int enabled, int winner, String text) {
        return new Packet().i(-1).i(state).i(0).i(enabled).i(0).i(winner).s(text, 64).bytes();
    }

    @Test
    public void startBuzzAndResultShowOnThePanel() {
        assertEquals("classroom", Pages.shown(activity));
        TextView tip = activity.findViewById(R.id.text_tip);
        CountDownView clock = activity.findViewById(R.id.count_down_view);
        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(2, 0, 0, ""));   // thinking
        assertEquals(activity.getString(R.string.frm_response_thinking), tip.getText().toString());
        console.send("Response", "NEV_RESPONSE_THINKING_TIME", new Packet().i(30000).i(12000).bytes());
        assertEquals(View.VISIBLE, clock.getVisibility());

        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(3, 0, 0, ""));   // selecting: buzz
        View buzz = activity.findViewById(R.id.btn_answer);
        assertEquals(View.VISIBLE, buzz.getVisibility());
        buzz.performClick();
        assertEquals(1, TeacherConsole.calls("ResponseJNIBinder.JNIJTCAnswerQuestion").size());

        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(5, 1, 99, "Ann"));  // finished
        assertEquals(activity.getString(R.string.frm_response_other_answer_correct, "Ann"), tip.getText().toString());

        console.send("Response", "NEV_RESPONSE_STOP", new byte[0]);
        StartHost.idle(1000);
        assertNull(activity.findViewById(R.id.text_tip));   // back to the classroom home
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1024dp-h640dp-land")
    public void rewardRowShowsOneCellPerReward() {
        // student info: mode, pad, group reward, reward 3, code, finished, enabled
        console.send("Response", "NEV_RESPONSE_CMD_STUDENT_INFO", new Packet().i(0).i(0).i(0).i(3).i(1).i(0).i(0).bytes());
        StartHost.idle(100);

        RewardView row = activity.findViewById(R.id.reward);
        int icon = activity.getResources().getDimensionPixelSize(R.dimen.dp64);
        int slots = Math.round((float) row.getWidth() / icon);
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        int left = (row.getWidth() - icon * slots) / 2 + icon / 2;
        int single = bitmap.getPixel(left, icon / 2);
        for (int i = 1; i <= 3; i++) {   // three single cells, then an empty one
            assertEquals("cell " + i, i < 3, bitmap.getPixel(left + i * icon, icon / 2) == single);
        }
    }
}
