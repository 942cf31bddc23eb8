package belrenor.ux.student.groupteach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.network.NetworkService;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.util.FileBrowser;
import belrenor.ux.student.form.FrmGroupTeach;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** Group teaching jobs driven through the teacher's console stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupTeachJobsTest {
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
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_START", new Packet().i(3).bytes());
        // JoinGroupEvent: ip, 6-byte mac, type, flags, name (66 bytes), long
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_EV_JOINGROUPCHAT",
                new Packet().i(0x0A000021).z(6).i(0).i(1).s("Alice", 66).l(0).bytes());
        StartHost.idle(1000);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The texts of every row of every list or grid under the view. */
    private static List<String> rowTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.addAll(StartHost.visibleTexts(list.getAdapter().getView(i, null, (ViewGroup) list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void groupTeachStartShowsTheMembers() {
        assertEquals("groupteach", Pages.shown(activity));
        View content = StartHost.shownRoot(activity).findViewById(R.id.group_content);
        assertTrue("group_content has room", content.getHeight() > 0);
        // the member grid lays out its rows only where it has room
        assertTrue(StartHost.visibleTexts(content).contains("Alice"));
    }

    @Test
    public void leaderMaskEnablesSilentAndTapSends() {
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_EV_JOINGROUPCHAT",
                new Packet().i(0x0A000022).z(6).i(0).i(0).s("Carol", 66).l(0).bytes());
        TeacherConsole.answer("GroupTeachJNIBinder.JNIJTCIsFunctionEnable", true);
        // mask bits as the requests use them: 0x20 silent (and unsilent), 0x400 camera
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_SET_LEADER_FUNCTION_MASK", new Packet().i(0x420).bytes());
        StartHost.idle(1000);
        View root = StartHost.shownRoot(activity);
        assertTrue(root.findViewById(R.id.layout_control_bar).isShown());
        assertTrue(root.findViewById(R.id.btn_unsilent).isEnabled());
        assertTrue(root.findViewById(R.id.btn_live).isEnabled());
        assertFalse(root.findViewById(R.id.btn_movie).isEnabled());
        View silent = root.findViewById(R.id.btn_silent);
        assertTrue(silent.isEnabled());
        silent.performClick();
        List<Object[]> calls = TeacherConsole.calls("GroupTeachJNIBinder.JNIJTCRequestFunction");
        assertEquals(1, calls.size());
        assertEquals(32L, calls.get(0)[0]);
        assertArrayEquals(new int[] {0x0A000022}, (int[]) calls.get(0)[2]);
    }

    @Test
    public void receivedFileLandsInTheReceiveList() throws ReflectiveOperationException {
        console.send("SGTFileRecv", "NEV_FUNCTION_FILERECV_START", new Packet().s("Mr Li", 66).bytes());
        console.send("SGTFileRecv", "NEV_RECV_GROUP_BEGIN", new byte[0]);
        // attribute, size (little-endian ints), 260-byte UTF-8 path, result code
        ByteBuffer ready = ByteBuffer.allocate(4 + 4 + 260 + 4).order(ByteOrder.LITTLE_ENDIAN);
        ready.putInt(0).putInt(1234).put("/sdcard/recv/notes.txt".getBytes(StandardCharsets.UTF_8));
        ready.position(268);
        ready.putInt(0);
        console.send("SGTFileRecv", "NEV_RECV_GROUP_READY", ready.array());
        StartHost.idle(1000);
        GroupTeachFileRecv recv = (GroupTeachFileRecv) field(field(activity, "groupTeachPage"), "fileRecvController");
        assertEquals(1, recv.fileList.size());
        assertEquals("notes.txt", recv.fileList.getItem(0).title);
        assertTrue(recv.fileList.getItem(0).message.contains("Mr Li"));
    }

    /** The student adds that file (at the storage root) to the file cast list through the file browser. */
    private void addFileToCast(ClassroomFileSubmitFrame frame, String name) throws Exception {
        new File(AppConfig.externalStorageRoot, name).createNewFile();
        int rows = frame.fileListView.size();
        assertTrue(StartHost.click(activity, "btnAdd"));
        ListView list = (ListView) frame.fileBrowser.findViewById(R.id.fileListView);
        FileBrowser.FileAdapter adapter = (FileBrowser.FileAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (StartHost.visibleTexts(row).contains(name)) {
                ((CheckBox) row.findViewById(R.id.checkBox)).performClick();
            }
        }
        assertTrue(StartHost.click(activity, "btnDone"));
        for (int i = 0; i < 250 && frame.fileListView.size() == rows; i++) {
            Thread.sleep(20);
            StartHost.idle(20);
        }
        StartHost.idle(100);
    }

    /** On the file cast page, the sort option labelled by name puts the rows in name order. */
    @Test
    public void fileCastSortByNameSortsByName() throws Exception {
        console.send("SGTFileCast", "NEV_FUNCTION_FILECAST_START", new byte[0]);
        StartHost.idle(100);
        ClassroomFileSubmitFrame frame = (ClassroomFileSubmitFrame) field(field(activity, "groupTeachPage"), "fileCastController");
        addFileToCast(frame, "b.txt");
        addFileToCast(frame, "a.txt");
        assertEquals("b.txt", frame.fileListView.getItem(0).title);
        assertTrue(StartHost.click(activity, "btnSort"));
        assertEquals(activity.getString(R.string.frm_classroom_sort_by_name), frame.sortOptions[1]);
        frame.sortDialog.getListView().performItemClick(null, 1, 1);
        assertEquals("a.txt", frame.fileListView.getItem(0).title);
        assertEquals("b.txt", frame.fileListView.getItem(1).title);
    }

    /** After the group teaching page is released (as the screen's destroy does), the teacher's end of a file cast is handled without a crash. */
    @Test
    public void fileCastFinishAfterPageReleased() throws ReflectiveOperationException {
        ((FrmGroupTeach) field(activity, "groupTeachPage")).release();
        console.send("SGTFileCast", "NEV_FUNCTION_FINISHED", new byte[0]);
        StartHost.idle(100);
    }
}
