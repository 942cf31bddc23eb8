package belrenor.ux.student.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private NetworkService service;
    private TeacherConsole console;

    @Before
    public void start() {
        TeacherConsole.reset();
        activity = new StartHost().start();
        service = activity.networkService;
        console = new TeacherConsole(service);
    }

    @Test
    public void startBindsServiceAndShowsClassroomHome() {
        assertNotNull("NetworkService bound", service);
        assertEquals("classroom", Pages.shown(activity));
    }

    @Test
    public void loginShowsLoggedInHome() {
        console.play("Student NEV_CONNECT_SUCCESS");
        StartHost.idle(1000);
        assertEquals("classroom", Pages.shown(activity));
        assertEquals(ClientStateType.HomeLogged, service.getStatusAfterLogin());
        assertTrue(StartHost.visibleTexts(StartHost.shownRoot(activity)).contains(activity.getString(belrenor.classroom.client.R.string.frm_classroom_home_raise_hand)));
    }

    @Test
    public void teacherCommandsSwitchPages() {
        console.play("Student NEV_CONNECT_SUCCESS");
        String[][] steps = {
                {"Survey NEV_FUNCTION_SURVEY_START", "survey"}, {"Survey NEV_FUNCTION_SURVEY_STOP", "classroom"},
                {"GroupTeach NEV_FUNCTION_GROUPTEACH_START i:1", "groupteach"}, {"GroupTeach NEV_FUNCTION_GROUPTEACH_STOP", "classroom"},
                {"ShareBoard NEV_FUNCTION_SHAREBOARD_START", "shareboard"}, {"ShareBoard NEV_FUNCTION_SHAREBOARD_STOP", "classroom"},
                {"WhiteBoard NEV_FUNCTION_WHITEBOARD_START", "whiteboard"}, {"WhiteBoard NEV_FUNCTION_WHITEBOARD_STOP", "classroom"},
                {"AnswerSheet NEV_FUNCTION_ANSWERSHEET_START", "answersheet"}, {"AnswerSheet NEV_FUNCTION_ANSWERSHEET_STOP", "classroom"},
                {"Student NEV_SIGNIN_START i:0 i:0", "signin"}, {"Student NEV_SIGNIN_RESET", "classroom"},
                {"Student NEV_DISCONNECTED", "classroom"}};
        for (String[] step : steps) {
            console.play(step[0]);
            StartHost.idle(1000);
            assertEquals(step[0], step[1], Pages.shown(activity));
        }
    }

    @Test
    public void screenCaptureRequestGoesThroughTheSystemPrompt() {
        android.content.Intent prompt = new android.content.Intent("android.media.projection.action.CAPTURE");
        service.signalScreenCapIntent.a(new Object[] {prompt});
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(belrenor.classroom.client.R.string.toast_user_denied_screen_sharing_permission),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classroomButtonsOpenTheirDialogs() {
        Object[][] clicks = {{belrenor.classroom.client.R.id.btnManual, ManualDialog.class},
                {belrenor.classroom.client.R.id.btnAbout, AboutDialog2.class}, {belrenor.classroom.client.R.id.btnEdit, LoginNameDialog.class}};
        for (Object[] click : clicks) {
            activity.findViewById((Integer) click[0]).performClick();
            StartHost.idle(100);
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(click[1], shown.getClass());
            assertTrue(shown.isShowing());
        }
    }

    /** restoreUi: client state -> page; a wrong branch shows another page. */
    @Test
    public void restoreRulesPickThePageForTheState() {
        console.play("Student NEV_CONNECT_SUCCESS");
        Object[][] logged = {{ClientStateType.Manual, "manual"}, {ClientStateType.Message, "classroom"},
                {ClientStateType.InSurvery, "survey"}, {ClientStateType.InGroupChat, "groupchat"},
                {ClientStateType.InGroupTeach, "groupteach"}, {ClientStateType.InShareBoard, "shareboard"},
                {ClientStateType.InWhiteBoard, "whiteboard"}, {ClientStateType.InAnswerSheet, "answersheet"},
                {ClientStateType.Signin, "signin"}, {ClientStateType.HomeLogged, "classroom"}};
        for (Object[] rule : logged) {
            service.setStatusAfterLogin((ClientStateType) rule[0]);
            activity.restoreUi();
            StartHost.idle(100);
            assertEquals(rule[0].toString(), rule[1], Pages.shown(activity));
        }
        // In a quiz the page follows the last quiz command: PAUSE shows the (paused) quiz page.
        service.getQuizClientBinder().command = belrenor.network.QuizClientEvent.NEV_CMD_PAUSE;
        service.setStatusAfterLogin(ClientStateType.InQuiz);
        activity.restoreUi();
        StartHost.idle(100);
        assertEquals("quiz", Pages.shown(activity));
        console.play("Student NEV_DISCONNECTED");
        Object[][] notLogged = {{HomeScreenType.Manual, "manual"}, {HomeScreenType.HomeLogin, "classroom"}};
        for (Object[] rule : notLogged) {
            service.setStatusBeforeLogin((HomeScreenType) rule[0]);
            activity.restoreUi();
            StartHost.idle(100);
            assertEquals(rule[0].toString(), rule[1], Pages.shown(activity));
        }
    }

    @Test
    public void tappingAListedClassAsksTheNameAndConnects() {
        LoginNameDialog dialog = tapListedClass(2); // the third of the four
        assertTrue(dialog.isShowing());
        dialog.setName("Tom");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartHost.idle(100);
        assertArrayEquals(new Object[] {7, "Tom", "Math"}, TeacherConsole.calls("StudentJNIBinder.JNIJTCConnect").get(0));
    }

    @Test
    public void aClassLeavingWhileTheNameIsAskedKeepsTheTappedClass() {
        // the student taps the last class, then the first one ends before the name is confirmed
        LoginNameDialog dialog = tapListedClass(3);
        console.play("Student NEV_CHANNEL_LEAVE i:5 i:0 i:16820416 s64:Art");
        StartHost.idle(100);
        dialog.setName("Tom");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartHost.idle(100);
        assertArrayEquals(new Object[] {8, "Tom", "Music"}, TeacherConsole.calls("StudentJNIBinder.JNIJTCConnect").get(0));
    }

    @Test
    public void windowedBroadcastOffersFullscreenUntilTheTeacherForcesIt() {
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("BroadcastPassive NEV_FUNCTION_BROADCAST_START i:0 s64:");
        StartHost.idle(1000);
        android.view.View fullscreen = activity.findViewById(belrenor.classroom.client.R.id.btnFullscreen);
        assertTrue(fullscreen.isShown());
        int windowed = StartHost.windowsAbove(activity).size();
        console.play("BroadcastPassive NEV_PARAMCHANGE i:1");
        assertFalse(fullscreen.isShown());
        assertEquals("licence tip full screen", windowed + 1, StartHost.windowsAbove(activity).size());
        console.play("BroadcastPassive NEV_PARAMCHANGE i:0");
        assertEquals("no tip back in the window", windowed, StartHost.windowsAbove(activity).size());
        console.play("BroadcastPassive NEV_FUNCTION_BROADCAST_STOP");
        StartHost.idle(1000);
        assertTrue("menu back", activity.findViewById(belrenor.classroom.client.R.id.btnManual).isShown());
    }

    @Test
    public void pickingOneFileInAFolderAddsItToTheSubmitList() throws Exception {
        java.io.File file = new java.io.File(belrenor.common.AppConfig.externalStoragePath, "Download/essay.txt");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), "essay".getBytes());
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("FileSubmit NEV_SUBMIT_SHOW");
        StartHost.idle(1000);
        activity.findViewById(belrenor.classroom.client.R.id.btnAdd).performClick();
        tapRow("Download", belrenor.classroom.client.R.id.layoutLeft);
        tapRow("essay.txt", belrenor.classroom.client.R.id.layoutCheckBox);
        activity.findViewById(belrenor.classroom.client.R.id.btnDone).performClick();
        Thread.sleep(500); // the size scan runs on its own thread
        StartHost.idle(1000);
        assertTrue(StartHost.visibleTexts(StartHost.shownRoot(activity)).contains("essay.txt"));
    }

    /** Taps (down, up) the row showing that name in the middle of its part. */
    private void tapRow(String name, int part) {
        android.widget.ListView list = activity.findViewById(belrenor.classroom.client.R.id.fileBrowser).findViewById(belrenor.classroom.client.R.id.fileListView);
        int position = 0;
        while (!name.equals(((belrenor.util.FileItem) list.getAdapter().getItem(position)).name)) {
            position++;
        }
        list.setSelection(position);
        StartHost.idle(100);
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        android.view.View view = row.findViewById(part);
        int[] at = new int[2];
        int[] rowAt = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] - rowAt[0] + view.getWidth() / 2f, at[1] - rowAt[1] + view.getHeight() / 2f, 0));
        }
        StartHost.idle(100);
    }

    /** Four classes arrive once the address poll finds the network; the student taps the middle of the one in that column (one row). */
    private LoginNameDialog tapListedClass(int column) {
        service.slotWifiStatusChanged(true);
        for (String name : new String[] {"5 s64:Art", "6 s64:Drama", "7 s64:Math", "8 s64:Music"}) {
            console.play("Student NEV_CHANNEL_ARRIVE i:" + name.replace(" ", " i:0 i:16820416 "));
        }
        StartHost.idle(100);
        android.widget.GridView grid = activity.findViewById(belrenor.classroom.client.R.id.gridTeachers);
        int item = activity.getResources().getDimensionPixelSize(belrenor.classroom.client.R.dimen.dp180);
        StartHost.touch(grid, (column * (item + grid.getHorizontalSpacing()) + item / 2) + "," + item / 2);
        return (LoginNameDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
