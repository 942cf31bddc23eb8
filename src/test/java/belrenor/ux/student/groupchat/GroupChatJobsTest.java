package belrenor.ux.student.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;
import belrenor.ux.student.groupchat.data.ChatBaseAdapter;
import belrenor.ux.student.groupchat.data.GroupChatState;

/** Group chat jobs driven through the teacher's console stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
    private static final int ME = 0x0A00000B, TEACHER = 0x0A000001, ALICE = 0x0A000021;
    private MainActivity activity;
    private TeacherConsole console;

    @Before
    public void start() {
        activity = new StartHost().start();
        NetworkService service = Pages.service(activity);
        service.slotCmdLoggedin();
        StartHost.idle(1000);
        TeacherConsole.reset();
        console = new TeacherConsole(service);
    }

    private void startGroupChat() {
        // AccountInfo: own ip, own name (66 bytes), teacher ip, teacher name (66 bytes)
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_START", new Packet().i(ME).s("Bob", 66).i(TEACHER).s("Mr Li", 66).bytes());
        // GroupIdInfo: group id, group name, member name, flags (bit 2 = muted), short, long
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_EV_ASKGROUPID_RET",
                new Packet().i(7).s("Group A", 66).s("Bob", 66).i(0).h((short) 0).l(0).bytes());
        // JoinGroupEvent: ip, 6-byte mac, type, flags, name (66 bytes), long
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_EV_JOINGROUPCHAT", new Packet().i(ALICE).z(6).i(0).i(0).s("Alice", 66).l(0).bytes());
        StartHost.idle(1000);
    }

    private View root() {
        return StartHost.shownRoot(activity);
    }

    private static List<Map<String, Object>> rows(AdapterView<?> view) {
        return ((ChatBaseAdapter) view.getAdapter()).getData();
    }

    /** A FontTagPacket with text only: sender, length in UTF-16 units (text + CR LF), the text, a 92-byte LOGFONT, an int, no blocks. */
    private static byte[] textMessage(int sender, String text) {
        byte[] line = (text + "\r\n").getBytes(StandardCharsets.UTF_16LE);
        ByteBuffer b = ByteBuffer.allocate(4 + 2 + line.length + 92 + 4 + 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(sender).putShort((short) (line.length / 2)).put(line);
        return b.array();
    }

    @Test
    public void groupChatStartShowsGroupNameAndMembers() {
        startGroupChat();
        assertEquals("groupchat", Pages.shown(activity));
        assertEquals("Group A", ((TextView) root().findViewById(R.id.chat_text_view_title_bar)).getText().toString());
        boolean alice = false;
        for (Map<String, Object> row : rows((ListView) root().findViewById(R.id.chat_list_member_info))) {
            alice |= "Alice".equals(row.get("name"));
        }
        assertTrue("Alice in the member list", alice);
    }

    /** A member who leaves and joins again is listed again. */
    @Test
    public void memberWhoLeavesAndRejoinsIsListedAgain() {
        startGroupChat();
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_EV_LEAVEGROUPCHAT", new Packet().i(ALICE).bytes());
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_EV_JOINGROUPCHAT", new Packet().i(ALICE).z(6).i(0).i(0).s("Alice", 66).l(0).bytes());
        StartHost.idle(1000);
        boolean alice = false;
        for (Map<String, Object> row : rows((ListView) root().findViewById(R.id.chat_list_member_info))) {
            alice |= "Alice".equals(row.get("name"));
        }
        assertTrue("Alice in the member list", alice);
    }

    @Test
    public void receivedTextShowsInChatView() {
        startGroupChat();
        List<Map<String, Object>> rows = rows((ListView) root().findViewById(R.id.chat_messagelist_message_show));
        int before = rows.size();
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_ADDMESSAGE", textMessage(TEACHER, "Hello class"));
        assertEquals(before + 1, rows.size());
        assertEquals("Hello class", rows.get(before).get("talk_editable").toString());
        assertEquals("Mr Li", rows.get(before).get("title_editable").toString());
    }

    @Test
    public void sentTextReachesTheTeacher() {
        startGroupChat();
        ((TextView) root().findViewById(R.id.chat_chat_edit_text_message_edit)).setText("Hi teacher");
        root().findViewById(R.id.chat_button_send_message).performClick();
        List<Object[]> calls = TeacherConsole.calls("ChatJNIBinder.JNIJTCSendChatMessage");
        assertTrue(calls.size() >= 1);
        assertEquals(TEACHER, ((int[]) calls.get(0)[1])[0]);
        ByteBuffer data = ByteBuffer.wrap((byte[]) calls.get(0)[0]).order(ByteOrder.LITTLE_ENDIAN);
        byte[] text = new byte[data.getShort() * 2];
        data.get(text);
        assertEquals("Hi teacher\r\n", new String(text, StandardCharsets.UTF_16LE));
    }

    @Test
    public void topicIsCreatedAndJoined() throws ReflectiveOperationException {
        console.send("Chat", "NEV_FUNCTION_TOPICCHAT_START", new Packet().i(ME).s("Bob", 66).i(TEACHER).s("Mr Li", 66).bytes());
        // NamedValue: topic id, topic name (64 bytes)
        console.send("Chat", "NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_NEW_TOPIC", new Packet().i(42).s("Volcanoes", 64).bytes());
        StartHost.idle(1000);
        assertEquals("groupchat", Pages.shown(activity));
        AdapterView<?> grid = (AdapterView<?>) root().findViewById(R.id.topic_chat_list_show);
        assertEquals(1, rows(grid).size());
        assertEquals("Volcanoes", rows(grid).get(0).get("topic_name"));
        View item = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(item, 0, 0);
        StartHost.idle(1000);
        assertEquals(42, TeacherConsole.calls("ChatJNIBinder.JNIJTCTopicChatJoinGroup").get(0)[0]);
        // back to the topic list, then the page restores as after a switch
        root().findViewById(R.id.chat_button_go_topic_list).performClick();
        StartHost.idle(1000);
        Field page = MainActivity.class.getDeclaredField("groupChatPage");
        page.setAccessible(true);
        ((FrameHelper) page.get(activity)).refresh();
        assertEquals("groupchat", Pages.shown(activity));
    }

    /** The slide pane holding the view, once it has moved to an end (its steps run on a background thread). */
    private static SlidePane settledPane(View view) throws InterruptedException {
        while (!(view instanceof SlidePane)) {
            view = (View) view.getParent();
        }
        SlidePane pane = (SlidePane) view;
        for (int i = 0; i < 250 && pane.getState() != PaneState.PANE_OPENED && pane.getState() != PaneState.PANE_CLOSEED; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return pane;
    }

    @Test
    public void memberPaneOpensByItsButton() throws InterruptedException {
        startGroupChat();
        View members = root().findViewById(R.id.chat_list_member_info);
        assertEquals(PaneState.PANE_CLOSEED, settledPane(members).getState());
        root().findViewById(R.id.chat_image_button_member_info).performClick();
        SlidePane pane = settledPane(members);
        assertEquals(PaneState.PANE_OPENED, pane.getState());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) pane.getLayoutParams()).rightMargin);
        assertEquals(View.VISIBLE, root().findViewById(R.id.chat_layout_member_info).getVisibility());
    }

    @Test
    public void receivedTextIsRecordedInTheHistoryFolder() throws Exception {
        startGroupChat();
        File history = new File(GroupChatState.getStorageDir(), "history.txt");
        history.delete();
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_ADDMESSAGE", textMessage(TEACHER, "Page four"));
        assertTrue("history record written", history.exists());
        assertTrue(new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8).contains("Page four"));
    }

    @Test
    public void undoInTheDrawingDialogTakesBackTheStroke() {
        startGroupChat();
        ImageInsertDialog dialog = ImageInsertDialog.create(activity);
        dialog.show();
        StartHost.idle(500);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            dialog.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, actions[i], 20 + 30 * i, 20 + 20 * i, 0));
        }
        assertTrue("stroke drawn", dialog.paintView.canUndo());
        dialog.undoButton.performClick();
        assertTrue("undone stroke can be redone", dialog.paintView.canRedo());
        assertEquals(false, dialog.paintView.canUndo());
    }
}
