package belrenor.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import belrenor.liba.Signal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.yunos.vepsdk.VEPSDKMgr;

import belrenor.liba.RunningAppMonitor;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.stubs.VEPControllerStandIn;
import belrenor.stubs.WorkServiceStandIn;

/** Each teacher command family, sent by the console stand-in, reaches its NetworkService signal. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCommandsTest {

    /** Receives a signal's arguments. */
    public static final class Sink {
        final List<Object[]> got = new ArrayList<>();

        public void slot(Object a, Object b, Object c) {
            got.add(new Object[] {a, b, c});
        }

        Object first() {
            return got.get(got.size() - 1)[0];
        }
    }

    private ServiceController<NetworkService> controller;
    private NetworkService service;
    private TeacherConsole console;

    @Before
    public void start() {
        TeacherConsole.reset();
        // the host connects the bound work service, as the system would
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService"),
                new WorkServiceStandIn());
        controller = Robolectric.buildService(NetworkService.class).create();
        service = controller.get();
        console = new TeacherConsole(service);
    }

    @After
    public void stop() {
        console.send("BroadcastPassive", "NEV_FUNCTION_BROADCAST_STOP", new byte[0]);
    }

    private Sink sink(Signal signal) {
        Sink sink = new Sink();
        signal.connect(sink, "slot");
        return sink;
    }

    private void login() {
        console.send("Student", "NEV_CHANNEL_ARRIVE", new Packet().i(7).i(0).i(0x0100A8C0).s("Math", 64).bytes());
        service.connectChannel("7", "Tom");
        console.send("Student", "NEV_CONNECT_SUCCESS", new byte[0]);
    }

    @Test
    public void channelLoginAndConnectRequest() {
        Sink arrive = sink(service.signalChannelArrive);
        Sink loggedIn = sink(service.signalLoggedIn);
        login();
        assertArrayEquals(new Object[] {"7", "Math", "192.168.0.1"}, arrive.got.get(0));
        assertArrayEquals(new Object[] {7, "Tom", "Math"}, TeacherConsole.calls("StudentJNIBinder.JNIJTCConnect").get(0));
        assertEquals(1, loggedIn.got.size());
        assertTrue(service.isConnected());
    }

    @Test
    public void studentSendsHandUpAndChat() {
        login();
        Sink handup = sink(service.signalHandupChanged);
        service.switchHandup();
        assertEquals(Boolean.TRUE, handup.first());
        service.addChatMessage("Tom", "hello", 0L);
        assertEquals("hello", TeacherConsole.calls("StudentJNIBinder.JNIJTCSendChatMessage").get(0)[0]);
    }

    @Test
    public void chatRenameBlackScreenFromTeacher() {
        login();
        Sink chat = sink(service.signalChatMessage);
        Sink name = sink(service.signalNameChanged);
        console.send("Student", "NEV_CHAT_MESSAGE", new Packet().i(0).s("see page 4", 896).bytes());
        console.send("Student", "NEV_NAME_CHANGED", new Packet().s("Ann", 64).bytes());
        console.send("Student", "NEV_BLACKSCREEN", new Packet().i(1).i(2).i(3).i(4).s("eyes up", 64).bytes());
        assertEquals("see page 4", chat.first());
        assertEquals("Ann", name.first());
        assertTrue(service.blackScreenDialog != null);
    }

    @Test
    public void registerAndSignin() {
        login();
        Sink register = sink(service.signalRegisterStart);
        Sink signin = sink(service.signalSigninStart);
        console.send("Student", "NEV_REGISTER_START", new Packet().i(8).s("Ms Lee", 64).s("class 3", 64).bytes());
        console.send("Student", "NEV_SIGNIN_START", new Packet().i(0).i(2).bytes());
        assertEquals(1, register.got.size());
        assertEquals("Ms Lee", service.registerInfo.teacherName);
        assertEquals(2, ((SigninInfo) signin.first()).flags);
        assertTrue(service.signinFlagA);
    }

    @Test
    public void quizSurveyAnswerSheet() {
        login();
        Sink quiz = sink(service.signalQuizStart);
        Sink survey = sink(service.signalSurveyStart);
        Sink sheet = sink(service.signalAnswerSheetStart);
        console.send("QuizClient", "NEV_CMD_START",
                new Packet().i(1).i(0).i(600).i(225).u("Unit 2").u("").u("/q/unit2.qiz").u("u-1").bytes());
        console.send("Survey", "NEV_FUNCTION_SURVEY_START", new byte[0]);
        console.send("AnswerSheet", "NEV_FUNCTION_ANSWERSHEET_START", new byte[0]);
        QuizOpenRequest request = (QuizOpenRequest) quiz.first();
        assertEquals("/q/unit2.qiz", request.quizPath);
        assertEquals(600, request.quizTime);
        assertEquals(225, request.fontScale);
        assertEquals(1, survey.got.size());
        assertEquals(1, sheet.got.size());
    }

    @Test
    public void boardsChatAndGroupTeach() {
        login();
        Sink white = sink(service.signalWhiteBoardStart);
        Sink share = sink(service.signalShareBoardStart);
        Sink groupChat = sink(service.signalGroupChatStart);
        Sink groupTeach = sink(service.signalGroupTeachStart);
        Sink members = sink(service.signalMemberListChanged);
        console.send("WhiteBoard", "NEV_FUNCTION_WHITEBOARD_START", new byte[0]);
        console.send("ShareBoard", "NEV_FUNCTION_SHAREBOARD_START", new byte[0]);
        console.send("Chat", "NEV_FUNCTION_GROUPCHAT_START", new Packet().i(5).s("Tom", 66).i(9).s("Ms Lee", 66).bytes());
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_START", new Packet().i(5).bytes());
        console.send("GroupTeach", "NEV_FUNCTION_GROUPTEACH_ADDTEACHER",
                new Packet().i(9).z(6).i(0).i(0).s("Ms Lee", 66).z(8).bytes());
        assertEquals(1, white.got.size());
        assertEquals(1, share.got.size());
        assertEquals(1, groupChat.got.size());
        assertEquals(1, groupTeach.got.size());
        assertEquals(1, members.got.size());
        assertEquals("Ms Lee", NetworkService.teamMembers.get(0).displayName);
    }

    @Test
    public void broadcastMovieCameraResponseScreenCapFiles() {
        login();
        Sink capture = sink(service.signalScreenCapIntent);
        Sink submit = sink(service.signalFileSubmitShow);
        console.send("BroadcastPassive", "NEV_FUNCTION_BROADCAST_START", new Packet().i(1).s("", 64).bytes());
        assertTrue(service.isBroadcastActive());
        assertTrue(service.getBroadcastPassiveBinder().isFullScreen());
        console.send("NetMovie", "NEV_FUNCTION_START", new byte[0]);
        assertTrue(service.isNetMovieActive());
        console.send("Camera", "NEV_FUNCTION_START", new byte[0]);
        assertTrue(service.isCameraActive());
        console.send("Response", "NEV_RESPONSE_START", new Packet().i(0).i(0).i(0).i(1).i(0).i(1).i(0).h((short) 0).bytes());
        assertEquals(ClientStateType.Response, service.getStatusAfterLogin());
        console.send("ScreenCap", "NEV_FUNCTION_SCREENCAP_START", new byte[0]);
        assertTrue(capture.first() instanceof Intent);
        console.send("FileSubmit", "NEV_SUBMIT_SHOW", new byte[0]);
        assertEquals(1, submit.got.size());
    }

    @Test
    public void fileReceiveAndWhatTheStudentAnswersAndSubmits() {
        login();
        Sink recv = sink(service.signalFileRecvStart);
        console.send("FileRecv", "NEV_FUNCTION_FILERECV_START", new Packet().s("Ms Lee", 64).bytes());
        console.send("FileRecv", "NEV_RECV_GROUP_BEGIN", new byte[0]);
        assertEquals(1, recv.got.size());
        service.getSurveyBinder().setAnswer(3);
        console.send("Survey", "NEV_PROCESS_STOP", new byte[0]);
        assertEquals(3, TeacherConsole.calls("SurveyJNIBinder.JNIJTCSendAnswer").get(0)[0]);
        ConnectionInfo item = new ConnectionInfo();
        item.id = new UUID(1L, 2L);
        item.name = "essay.txt";
        ArrayList<ConnectionInfo> items = new ArrayList<>();
        items.add(item);
        FileSubmitJNIBinder.submitItems(items);
        assertEquals("essay.txt", TeacherConsole.calls("FileSubmitJNIBinder.JNIJTCSubmitListAddItem").get(0)[2]);
        assertEquals(1, TeacherConsole.calls("FileSubmitJNIBinder.JNIJTCStartSubmit").size());
    }

    @Test
    public void remoteSettingsReachTheWorkService() {
        console.send("Student", "NEV_SCREEN_BRIGHTNESS", new Packet().i(0).i(128).bytes());
        console.send("Student", "NEV_ITEM_ENABLE", new Packet().s("bluetooth", 64).i(0).bytes());
        assertArrayEquals(new Object[] {0, 128}, TeacherConsole.calls("WorkService.setScreenBrightness").get(0));
        assertArrayEquals(new Object[] {"bluetooth", false}, TeacherConsole.calls("WorkService.setItemEnabled").get(0));
    }

    @Test
    public void appRulesReachTheMonitor() throws ReflectiveOperationException {
        java.lang.reflect.Method allowed = RunningAppMonitor.class.getDeclaredMethod("isAllowed", String.class);
        allowed.setAccessible(true);
        RunningAppMonitor monitor = RunningAppMonitor.getInstance(service);
        // one rule (flags: active, by name, deny) naming com.example.game at offset 20
        console.play("AppPolicy NEV_FUNCTION_EXECUTE_RULE i:37 i:1 i:-2147483640 i:0 i:20 x:636f6d2e6578616d706c652e67616d6500");
        assertEquals(false, allowed.invoke(monitor, "com.example.game"));
        assertEquals(true, allowed.invoke(monitor, "com.example.notes"));
        console.play("AppPolicy NEV_FUNCTION_DOWNFILE_FALSE");
        assertEquals(true, allowed.invoke(monitor, "com.example.game"));
    }

    /**
     * The program started anew on a device with the VEP controller (its app monitor and VEP
     * delegate are held per process), the denying rule for com.example.game given, use control on.
     */
    private VEPControllerStandIn deviceWithPolicy() throws ReflectiveOperationException {
        VEPControllerStandIn device = new VEPControllerStandIn(RuntimeEnvironment.getApplication());
        for (Field field : new Field[] {RunningAppMonitor.class.getDeclaredField("instance"),
                VEPSDKMgr.class.getDeclaredField("mVEPApiDelegate")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        service = Robolectric.buildService(NetworkService.class).create().get();
        console = new TeacherConsole(service);
        console.play("AppPolicy NEV_FUNCTION_EXECUTE_RULE i:37 i:1 i:-2147483640 i:0 i:20 x:636f6d2e6578616d706c652e67616d6500");
        console.play("AppPolicy NEV_FUNCTION_EXECUTE_USECONTROL i:1");
        hostPages(device);
        return device;
    }

    /** The host pages the program started go to the device's host app, as on the device. */
    private static void hostPages(VEPControllerStandIn device) {
        ShadowLooper.idleMainLooper();
        Intent page;
        while ((page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            device.hostPage(page);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void deniedAppOpenedOnTheDeviceIsStopped() throws ReflectiveOperationException {
        VEPControllerStandIn device = deviceWithPolicy();
        device.open("com.example.game");
        hostPages(device);
        assertFalse(device.running().contains("com.example.game"));
        List<String> disabled = new ArrayList<>();
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().equals("belrenor.classroom.systemservice.procDisabled")) {
                disabled.add(sent.getStringExtra("pkg"));
            }
        }
        assertEquals(List.of("com.example.game"), disabled);
    }

    @Test
    public void forceStopStopsARunningApp() throws ReflectiveOperationException {
        VEPControllerStandIn device = deviceWithPolicy();
        device.open("com.example.notes");
        hostPages(device);
        assertTrue(device.running().contains("com.example.notes"));
        console.play("AppPolicy NEV_FUNCTION_FORCESTOP_PACKAGE s128:com.example.notes");
        hostPages(device);
        assertFalse(device.running().contains("com.example.notes"));
    }
}
