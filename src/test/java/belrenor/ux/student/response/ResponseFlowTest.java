package belrenor.ux.student.response;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import belrenor.classroom.client.R;
import belrenor.network.NetworkService;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.stubs.WorkServiceStandIn;

/** Quick response: start, thinking time, buzz in, result, stop pass through ResponseClientPanel. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFlowTest {

    /** STATE_CHANGED: code, state, request type, enabled, pad, winner id, 64-byte text. */
    static byte[] state(int state, int enabled, int winner, String text) {
        return new Packet().i(-1).i(state).i(0).i(enabled).i(0).i(winner).s(text, 64).bytes();
    }

    @Test
    public void startBuzzAndResultShowOnThePanel() {
        TeacherConsole.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService"),
                new WorkServiceStandIn());
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        TeacherConsole console = new TeacherConsole(service);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResponseClientPanel panel = new ResponseClientPanel(activity);
        panel.attachService(service);
        View root = panel.getRootView();
        TextView tip = root.findViewById(R.id.text_tip);
        CountDownView clock = root.findViewById(R.id.count_down_view);

        console.send("Response", "NEV_RESPONSE_START", new byte[30]);
        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(2, 0, 0, ""));   // thinking
        assertEquals(activity.getString(R.string.frm_response_thinking), tip.getText().toString());
        console.send("Response", "NEV_RESPONSE_THINKING_TIME", new Packet().i(30000).i(12000).bytes());
        assertEquals(View.VISIBLE, clock.getVisibility());

        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(3, 0, 0, ""));   // selecting: buzz
        View buzz = root.findViewById(R.id.btn_answer);
        assertEquals(View.VISIBLE, buzz.getVisibility());
        buzz.performClick();
        assertEquals(1, TeacherConsole.calls("ResponseJNIBinder.JNIJTCAnswerQuestion").size());

        console.send("Response", "NEV_RESPONSE_STATE_CHANGED", state(5, 1, 99, "Ann"));  // finished
        assertEquals(activity.getString(R.string.frm_response_other_answer_correct, "Ann"), tip.getText().toString());

        panel.stopResponse();
        console.send("Response", "NEV_RESPONSE_STOP", new byte[0]);
    }
}
