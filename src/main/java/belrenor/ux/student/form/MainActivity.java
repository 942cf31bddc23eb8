/*
 * Runs the student client's main screen. It binds to NetworkService, connects the service's named
 * signals to its slot methods, and shows one of several page objects in the center content area,
 * picked from the state the service reports. Before onServiceStart runs, onDisconnected must have
 * created the pages and onError must have built the teacher-running and message dialogs.
 * onServiceStart then wires the signals, gives the service to every page and calls restoreUi, and
 * onServiceStop undoes each of those steps. On Android 6 and later, onStart walks a chain of
 * permission dialogs; each step returns early until its grant is present, then moves on to the
 * next. Most slots only post a page switch or redraw through runOnUiThread.
 */
package belrenor.ux.student.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.classroom.systemservice.MWRunningServiceInfo;
import belrenor.common.AppConfig;
import belrenor.liba.ActivityHelper;
import belrenor.liba.ActivityState;
import belrenor.liba.IntEventCallback;
import belrenor.liba.MonitorCallback;
import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.network.QuizClientEvent;
import belrenor.network.QuizOpenRequest;
import belrenor.network.SigninInfo;
import belrenor.permission.PermissionManager;
import belrenor.permission.PermissionStatus;
import belrenor.qizfile.Question;
import belrenor.util.BlackScreenController;
import belrenor.ux.student.answersheet.AnswerSheetUtil;

/**
 * Lint's NewApi warning is suppressed for the class; the calls that need Android 6, such as
 * checkSelfPermission, Settings.canDrawOverlays and getSystemService(Class), are each placed
 * inside a Build.VERSION.SDK_INT check by hand.
 */
@SuppressLint("NewApi")
public final class MainActivity extends ActivityHelper.ActivityWithService<NetworkService> implements MonitorCallback, IntEventCallback {
    /**
     * Page objects are created in onDisconnected, given the service in onServiceStart and released
     * in onServiceStop. They stay null until onDisconnected runs, and restoreUi and the slots use
     * them without null checks.
     */
    ManualPage manualPage;
    FrmClassroom classroomPage;
    QuizFrame quizPage;
    SurveyForm surveyPage;
    AnswerSheetView answerSheetPage;
    GroupChatView groupChatPage;
    FrmGroupTeach groupTeachPage;
    ShareBoardPanel shareBoardPage;
    StudentWhiteboard whiteBoardPage;
    ClassroomSigninForm signinPage;
    /**
     * Permission dialogs are built lazily on first need and then reused. The isShowing check
     * before each show keeps repeated onStart calls from showing the same dialog twice.
     */
    private AlertDialog notificationPolicyDialog;
    private AlertDialog floatWindowDialog;
    private AlertDialog systemPermissionDialog;
    private AlertDialog systemSettingsDialog;
    private int pendingValue;
    /**
     * Set in onServiceStart and cleared in onServiceStop. onPause, onResume, onKeyDown and
     * onActivityResult check it for null; the slots, restoreUi and showMessageIfAny use it
     * directly.
     */
    NetworkService networkService;
    /**
     * Built in onError; checkTeacherRunning calls show on it without a null check, so onError must
     * have run first.
     */
    private AlertDialog teacherRunningDialog;
    /**
     * A fresh LicenseDialog is created each time showLoginDialogIfNotLogged finds the licence not
     * accepted.
     */
    private LicenseDialog loginDialog;
    /**
     * Built in onError with no message; showMessageIfAny sets the text just before each show.
     */
    private AlertDialog messageDialog;
    ViewGroup centerContent;
    private static final int maxServiceCount = 100;
    private static final int maxListSize = 200;
    /**
     * Startup runnable created in onCreate. Below Android 6 it is posted with a one-second delay
     * and the field is cleared at once. On 6 and later onCreate leaves it in the field and does
     * not post it. clearInitTask sets it back to null.
     */
    Runnable initTask;
    private static String requestCodeKey = "request_code";
    private static int stateOff = 2;
    private static final int stateDefault = 2;
    private static int stateOn = 1;
    private static int modeOn = 1;
    private static int modeOff = 2;
    /**
     * checkWriteSettingsPermission sends message 1 here one second after it finds system-settings
     * writing allowed, which is the last step of the permission chain.
     */
    private Handler permissionHandler = new UiMessageHandler(this);
    /**
     * postDelayedRefresh sends message 0 here after 500 ms.
     */
    private Handler delayedHandler = new RefreshHandler(this);

    /**
     * Only the standard edition shows anything. When the licence is activated, it marks the
     * service as licensed and shows the licence-code text only if that text is non-empty. When not
     * activated, it shows the text without checking it. Both paths and the non-standard path
     * return false, so the result tells the caller nothing about whether a dialog appeared.
     */
    private boolean showMessageIfAny() {
        if (AppConfig.isStandardEdition()) {
            if (this.networkService.isLicenseActivated()) {
                this.networkService.setLicensed(true);
                if (!this.networkService.getLicenseCode().isEmpty()) {
                    this.messageDialog.setMessage(this.networkService.getLicenseCode());
                    this.messageDialog.show();
                }
            } else {
                this.messageDialog.setMessage(this.networkService.getLicenseCode());
                this.messageDialog.show();
            }
            return false;
        }
        return false;
    }

    /**
     * Posts ReloadRunnable to the UI thread, so a caller on any thread can ask for a redraw. Most
     * start and stop slots use this instead of choosing a page themselves.
     */
    final void refreshUi() {
        runOnUiThread(new ReloadRunnable(this));
    }

    /**
     * Each show*Ui helper posts its page-switch runnable through runOnUiThread instead of changing
     * views directly. If the caller is already on the UI thread, the switch runs at once.
     */
    private void showGroupChatUi() {
        runOnUiThread(new SwitchToViewFRunnable(this));
    }

    private void showGroupTeachUi() {
        runOnUiThread(new SwitchToViewGRunnable(this));
    }

    private void showShareBoardUi() {
        runOnUiThread(new SwitchToViewHRunnable(this));
    }

    private void showWhiteBoardUi() {
        runOnUiThread(new SwitchToViewIRunnable(this));
    }

    private void showAnswerSheetUi() {
        runOnUiThread(new SwitchToViewJRunnable(this));
    }

    private void showSigninUi() {
        runOnUiThread(new SwitchToSigninRunnable(this));
    }

    /**
     * Chooses the page from service state. When connected it uses the after-login ClientStateType;
     * otherwise it uses the before-login HomeScreenType. Each case requests the switch and then
     * calls refresh on the page directly. Off the UI thread, runOnUiThread only posts the switch,
     * so the refresh can run before the page is actually shown.
     */
    final void restoreUi() {
        boolean isLogged = this.networkService.isConnected();
        Log.d("belrenor", "MainActivity, restoreUi() isLogged:" + isLogged);
        if (isLogged) {
            ClientStateType loggedStatus = this.networkService.getStatusAfterLogin();
            Log.d("belrenor", "MainActivity, restoreUi() status:" + loggedStatus.toString());
            // Ten after-login states share the home page. For example, a connected client in state
            // FileRecv gets showHomeUi and then classroomPage.refresh.
            switch (loggedStatus) {
                case Manual:
                    showManualUi();
                    this.manualPage.refresh();
                    return;
                case HomeLogged:
                case Message:
                case FileSubmit:
                case FileRecv:
                case QuizResult:
                case ScrBroadcast:
                case NetMovie:
                case Camera:
                case Register:
                case Response:
                    showHomeUi();
                    this.classroomPage.refresh();
                    return;
                // The quiz page is chosen from the last quiz command held by the quiz binder, not
                // from the state alone. Pause and suspend each post their own runnable. Start,
                // resume and pause-restart reopen the quiz from getQuizInfo, and skip that when it
                // returns null. For any other command no page switch is requested, but
                // quizPage.refresh still runs.
                case InQuiz:
                    QuizClientEvent quizEvent = this.networkService.getQuizClientBinder().command;
                    if (quizEvent == QuizClientEvent.NEV_CMD_PAUSE) {
                        runOnUiThread(new QuizPauseRunnable(this));
                    } else if (quizEvent == QuizClientEvent.NEV_CMD_SUSPEND) {
                        runOnUiThread(new QuizSuspendRunnable(this));
                    } else if (quizEvent == QuizClientEvent.NEV_CMD_START || quizEvent == QuizClientEvent.NEV_CMD_RESUME || quizEvent == QuizClientEvent.NEV_CMD_PAUSERESTART) {
                        QuizOpenRequest quizInfo = this.networkService.getQuizInfo();
                        if (quizInfo != null) {
                            slotQuizStart(quizInfo);
                        }
                    }
                    this.quizPage.refresh();
                    return;
                case InSurvery:
                    showSurveyUi();
                    this.surveyPage.refresh();
                    return;
                case InGroupChat:
                    showGroupChatUi();
                    this.groupChatPage.refresh();
                    return;
                case InGroupTeach:
                    showGroupTeachUi();
                    this.groupTeachPage.refresh();
                    return;
                case InShareBoard:
                    showShareBoardUi();
                    this.shareBoardPage.refresh();
                    return;
                case InWhiteBoard:
                    showWhiteBoardUi();
                    this.whiteBoardPage.refresh();
                    return;
                case InAnswerSheet:
                    showAnswerSheetUi();
                    this.answerSheetPage.refresh();
                    return;
                // No refresh call here; the sign-in page is reset by slotSigninStart and
                // slotSigninStop instead.
                case Signin:
                    showSigninUi();
                    return;
                // States not listed leave whatever page is on screen.
                default:
                    return;
            }
        }
        // Not connected: only Manual and the four home variants switch pages; any other pre-login
        // status returns with no change.
        HomeScreenType loginStatus = this.networkService.getStatusBeforeLogin();
        Log.d("belrenor", "MainActivity, restoreUi() status:" + loginStatus.toString());
        switch (loginStatus) {
            case Manual:
                showManualUi();
                this.manualPage.refresh();
                return;
            case HomeCantLogin:
            case HomeLogin:
            case FileRecv:
            case QuizResult:
                showHomeUi();
                this.classroomPage.refresh();
                return;
            default:
                return;
        }
    }

    private void showManualUi() {
        runOnUiThread(new SwitchToViewBRunnable(this));
    }

    private void showHomeUi() {
        runOnUiThread(new SwitchToViewCRunnable(this));
    }

    private void showIdleUi() {
        runOnUiThread(new SwitchToViewDRunnable(this));
    }

    private void showSurveyUi() {
        runOnUiThread(new SwitchToViewERunnable(this));
    }

    /**
     * Besides the redraw, closes any share board popups, the same call slotShareBoardStop makes.
     */
    public final void slotCmdDisconnected() {
        refreshUi();
        this.shareBoardPage.dismissPopups();
    }

    /**
     * Only logs the call; neither argument is read.
     */
    public final void slotCmdMessage(String content, Long sentTime) {
        Log.d("belrenor", "MainActivity, slotCmdMessage()");
    }

    /**
     * Unlike most start slots, this switches straight to the survey page and then opens its
     * dialog, without going through refreshUi.
     */
    public final void slotCmdSurveyStart() {
        Log.d("belrenor", "MainActivity, slotCmdSurveyStart()");
        showSurveyUi();
        this.surveyPage.initDialog();
    }

    /**
     * When AppConfig.hideUiMode is 1, the redraw is delayed 500 ms through delayedHandler instead
     * of being posted at once. The group teach, white board, group chat, share board, file submit
     * and answer sheet stop slots make the same choice.
     */
    public final void slotCmdSurveyStop() {
        Log.d("belrenor", "MainActivity, slotCmdSurveyStop()");
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    /**
     * Hands the received question to the survey page, which shows it while the survey page is
     * current.
     */
    public final void slotCmdSurveyProcessStart(Question question) {
        Log.d("belrenor", "MainActivity, slotCmdSurveyProcessStart()");
        this.surveyPage.startQuestion(question);
    }

    /**
     * Ends the current survey question by asking the survey page to submit, passing true.
     */
    public final void slotCmdSurveyProcessStop() {
        Log.d("belrenor", "MainActivity, slotCmdSurveyProcessStop()");
        this.surveyPage.submit(true);
    }

    public final void slotFileRecvGroupBegin() {
        refreshUi();
    }

    public final void slotGroupTeachStart() {
        refreshUi();
    }

    public final void slotGroupTeachStop() {
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    public final void slotWhiteBoardStart() {
        refreshUi();
    }

    /**
     * The white board page is told to stop synchronously, before the redraw is posted or delayed.
     */
    public final void slotWhiteBoardStop() {
        this.whiteBoardPage.slotStopWhiteBoard();
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    public final void slotGroupChatStart() {
        refreshUi();
    }

    public final void slotGroupChatStop() {
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    public final void slotShareBoardStart() {
        refreshUi();
    }

    /**
     * Popups are closed before the redraw is requested, so they do not outlive the share board
     * page.
     */
    public final void slotShareBoardStop() {
        this.shareBoardPage.dismissPopups();
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    public final void slotFileSubmitShow() {
        refreshUi();
    }

    public final void slotFileSubmitStop() {
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    public final void slotAnswerSheetStart() {
        refreshUi();
    }

    public final void slotAnswerSheetStop() {
        if (AppConfig.hideUiMode == 1) {
            postDelayedRefresh();
        } else {
            refreshUi();
        }
    }

    /**
     * Password entry is enabled only when signinInfo.flags shares a set bit with
     * NetworkService.SIGNIN_FLAG_MASK; flags of 0 disable it. A null signinInfo throws a
     * NullPointerException here, after refreshUi and resetForm have already run.
     */
    public final void slotSigninStart(SigninInfo signinInfo) {
        refreshUi();
        this.signinPage.resetForm();
        this.signinPage.setPasswordEnabled((signinInfo.flags & NetworkService.SIGNIN_FLAG_MASK) != 0);
    }

    public final void slotSigninStop() {
        refreshUi();
        this.signinPage.resetForm();
    }

    /**
     * After requesting a redraw, passes the service's current signinFlagB value to the sign-in
     * page as its new state.
     */
    public final void slotSignoutConfirm() {
        Log.e("signin", "slotSignoutConfirm, mbShowSignInUI=" + this.networkService.signinFlagB);
        refreshUi();
        this.signinPage.updateSigninState(Boolean.valueOf(this.networkService.signinFlagB));
    }

    /**
     * Connected to signalMemberUpdate; the Boolean argument is not read and the call only redraws.
     */
    public final void slotWifiStatusChanged(Boolean b) {
        Log.d("belrenor", "MainActivity, slotWifiStatusChanged()");
        refreshUi();
    }

    /**
     * Also called by restoreUi when the stored quiz command is start, resume or pause-restart, so
     * a reopened activity shows the running quiz again.
     */
    public final void slotQuizStart(QuizOpenRequest info) {
        Log.d("belrenor", "MainActivity, slotQuizStart()");
        runOnUiThread(new ShowQuizRunnable(this, info));
    }

    public final void slotQuizResume(QuizOpenRequest info) {
        Log.d("belrenor", "MainActivity, slotQuizResume()");
        runOnUiThread(new LoadResumeRunnable(this, info));
    }

    /**
     * Unlike the other stop slots, quiz stop ignores AppConfig.hideUiMode and always posts its
     * runnable at once.
     */
    public final void slotQuizClientStop() {
        Log.d("belrenor", "MainActivity, slotQuizClientStop()");
        runOnUiThread(new ReloadAfterSwitchRunnable(this));
    }

    /**
     * Triggered by the classroom page's no-argument signal. It sets both the before-login and
     * after-login statuses to Manual, so restoreUi picks the manual page whether or not the client
     * is connected.
     */
    public final void slotFrmClassroomManual() {
        this.networkService.setStatusBeforeLogin(HomeScreenType.Manual);
        this.networkService.setStatusAfterLogin(ClientStateType.Manual);
        refreshUi();
    }

    /**
     * Connected to signalServiceStop: stops the service and then closes this activity.
     */
    public final void slotTerminateOwn() {
        NetworkService.stop(this);
        finish();
    }

    /**
     * Tests bit 2 of ApplicationInfo.flags, which is FLAG_DEBUGGABLE. Any exception leaves the
     * result false.
     */
    private static boolean isDebuggable(Context context) {
        boolean x = false;
        try {
            x = (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Flags of 0 ask for no extra package data. NameNotFoundException leaves packageInfo null, so
     * an absent package returns false after printing the stack trace.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            Log.e("mytest", "not installed");
            return false;
        }
        Log.e("mytest", "is installed");
        return true;
    }

    /**
     * Request code 1 sends the result to onScreenCapResult in onActivityResult; code 2, used by
     * slotRequestScreenShot, sends it to onScreenShotResult.
     */
    public final void slotRequestScreenCap(Intent intent) {
        startActivityForResult(intent, 1);
    }

    public final void slotRequestScreenShot(Intent intent) {
        startActivityForResult(intent, 2);
    }

    /**
     * Connected to the classroom page's boolean signal; the empty body means a full-screen change
     * causes no action here.
     */
    public final void slotFrmClassroomMovieFullScreen(Boolean isFullscreen) {
    }

    public static void doNothing() {
    }

    /**
     * The message page's view was attached to or detached from the window.
     */
    public static void onMessageViewAttachChanged() {
        Log.d("belrenor", "MainActivity, onMessageViewAttachChanged()");
    }

    /**
     * The register form's view was attached to or detached from the window.
     */
    public static void onFormViewAttachChanged() {
        Log.d("belrenor", "MainActivity, onFormViewAttachChanged()");
    }

    /**
     * Each call queues another message 0. Nothing removes earlier ones, so two stops within 500 ms
     * produce two delayed refreshes.
     */
    private void postDelayedRefresh() {
        this.delayedHandler.sendEmptyMessageDelayed(0, 500L);
    }

    /**
     * The runnable argument is ignored; the method clears activity.initTask and always returns
     * null.
     */
    static Runnable clearInitTask(MainActivity activity, Runnable runnable) {
        activity.initTask = null;
        return null;
    }

    /**
     * Two reflective steps, each with its own catch so a failure in the first does not skip the
     * second. The first makes PackageParser$Package's String constructor accessible. The second
     * gets the current ActivityThread and sets its mHiddenApiWarningShown field to true. Failures
     * only print a stack trace.
     */
    private static void disableHiddenApiWarning() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the two buttons. The positive
     * button runs the given callback through PermissionClickListener, and the negative one closes
     * the app.
     */
    private AlertDialog.Builder buildPermissionDialog(ActionCallback callback, int msgId) {
        return new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name).setMessage(msgId).setCancelable(false).setPositiveButton(R.string.btn_ok, new PermissionClickListener(this, callback)).setNegativeButton(R.string.close_app, new FinishClickListener(this));
    }

    /**
     * Runs the same chain as onStart: notification-policy access, then overlay permission, then
     * checkPermissionGrants. A missing grant shows its dialog and returns. The chain continues
     * only when the method is called again after the user grants access.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!((NotificationManager) getSystemService("notification")).isNotificationPolicyAccessGranted()) {
                if (this.notificationPolicyDialog == null) {
                    this.notificationPolicyDialog = buildPermissionDialog(new NotificationPolicyAction(this), R.string.notification_policy_permission).create();
                    this.notificationPolicyDialog.setCanceledOnTouchOutside(false);
                }
                if (!this.notificationPolicyDialog.isShowing()) {
                    this.notificationPolicyDialog.show();
                    return;
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    if (this.floatWindowDialog == null) {
                        this.floatWindowDialog = buildPermissionDialog(new OverlayAction(this), R.string.float_window_permission).create();
                        this.floatWindowDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!this.floatWindowDialog.isShowing()) {
                        this.floatWindowDialog.show();
                        return;
                    }
                    return;
                }
                checkPermissionGrants();
            }
        }
    }

    /**
     * Starts the chain at the overlay step, skipping notification-policy access. It then runs the
     * four-permission check inline, with the same logic as checkPermissionGrants, and ends in
     * checkWriteSettingsPermission.
     */
    private void checkAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (this.floatWindowDialog == null) {
                    this.floatWindowDialog = buildPermissionDialog(new OverlayAction(this), R.string.float_window_permission).create();
                    this.floatWindowDialog.setCanceledOnTouchOutside(false);
                }
                if (!this.floatWindowDialog.isShowing()) {
                    this.floatWindowDialog.show();
                    return;
                }
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A value of 0 means all four of location, storage, camera and audio are allowed;
                // any other value shows the system permission dialog. If getPackageInfo throws,
                // the value stays -1 and the dialog is shown.
                int hasPermission = -1;
                // With PermissionStatus.QK360 the four app-op modes are read through
                // AppOpsManager.checkOp, where 0 is MODE_ALLOWED. Otherwise checkSelfPermission is
                // used, where 0 is PERMISSION_GRANTED.
                if (PermissionManager.getInstance().getStatus() == PermissionStatus.QK360) {
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        Log.d("belrenor", "sdkversion:---" + packageInfo.applicationInfo.targetSdkVersion);
                        AppOpsManager appOpsManager = getSystemService(AppOpsManager.class);
                        if (appOpsManager.checkOp("android:coarse_location", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:camera", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:record_audio", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:write_external_storage", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0) {
                            hasPermission = 0;
                        } else {
                            hasPermission = 1;
                        }
                        Log.d("belrenor", "hasPermission:---" + hasPermission + " checkOp(Manifest.permission.ACCESS_COARSE_LOCATION):" + appOpsManager.checkOp("android:coarse_location", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.WRITE_EXTERNAL_STORAGE):" + appOpsManager.checkOp("android:write_external_storage", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.RECORD_AUDIO):" + appOpsManager.checkOp("android:record_audio", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.CAMERA):" + appOpsManager.checkOp("android:camera", packageInfo.applicationInfo.uid, packageInfo.packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean hasLocation = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
                    boolean hasStorage = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                    boolean hasCamera = checkSelfPermission("android.permission.CAMERA") == 0;
                    if (hasLocation && hasStorage && hasCamera && checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                        hasPermission = 0;
                    } else {
                        hasPermission = -1;
                    }
                    Log.d("belrenor", "hasPermission:" + hasPermission + " checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION):" + checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") + " checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE):" + checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") + " checkSelfPermission(Manifest.permission.RECORD_AUDIO):" + checkSelfPermission("android.permission.RECORD_AUDIO") + " checkSelfPermission(Manifest.permission.CAMERA):" + checkSelfPermission("android.permission.CAMERA"));
                }
                if (hasPermission != 0) {
                    if (this.systemPermissionDialog == null) {
                        this.systemPermissionDialog = buildPermissionDialog(new PermissionRequestAction(this), R.string.system_permission).create();
                        this.systemPermissionDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!this.systemPermissionDialog.isShowing()) {
                        this.systemPermissionDialog.show();
                        return;
                    }
                    return;
                }
                // All four grants are present, so the chain moves to the system-settings write
                // step.
                checkWriteSettingsPermission();
            }
        }
    }

    private void checkPermissionGrants() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts at -1 and becomes 0 only when all four checks pass. For example, camera
            // denied in the checkSelfPermission path leaves -1. A NameNotFoundException in the
            // app-op path also leaves -1, so the dialog is shown.
            int hasPermission = -1;
            // The two branches read the same four permissions from different sources, as in
            // checkAllPermissions: app-op modes for QK360, runtime grants otherwise.
            if (PermissionManager.getInstance().getStatus() == PermissionStatus.QK360) {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    Log.d("belrenor", "sdkversion:---" + packageInfo.applicationInfo.targetSdkVersion);
                    AppOpsManager appOpsManager = getSystemService(AppOpsManager.class);
                    if (appOpsManager.checkOp("android:coarse_location", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:camera", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:record_audio", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0 && appOpsManager.checkOp("android:write_external_storage", packageInfo.applicationInfo.uid, packageInfo.packageName) == 0) {
                        hasPermission = 0;
                    } else {
                        hasPermission = 1;
                    }
                    Log.d("belrenor", "hasPermission:---" + hasPermission + " checkOp(Manifest.permission.ACCESS_COARSE_LOCATION):" + appOpsManager.checkOp("android:coarse_location", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.WRITE_EXTERNAL_STORAGE):" + appOpsManager.checkOp("android:write_external_storage", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.RECORD_AUDIO):" + appOpsManager.checkOp("android:record_audio", packageInfo.applicationInfo.uid, packageInfo.packageName) + " checkOp(Manifest.permission.CAMERA):" + appOpsManager.checkOp("android:camera", packageInfo.applicationInfo.uid, packageInfo.packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                boolean hasLocation = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
                boolean hasStorage = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                boolean hasCamera = checkSelfPermission("android.permission.CAMERA") == 0;
                if (hasLocation && hasStorage && hasCamera && checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    hasPermission = 0;
                } else {
                    hasPermission = -1;
                }
                Log.d("belrenor", "hasPermission:" + hasPermission + " checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION):" + checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") + " checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE):" + checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") + " checkSelfPermission(Manifest.permission.RECORD_AUDIO):" + checkSelfPermission("android.permission.RECORD_AUDIO") + " checkSelfPermission(Manifest.permission.CAMERA):" + checkSelfPermission("android.permission.CAMERA"));
            }
            // Any non-zero value stops the chain here, with the dialog shown until the user acts
            // on it.
            if (hasPermission != 0) {
                if (this.systemPermissionDialog == null) {
                    this.systemPermissionDialog = buildPermissionDialog(new PermissionRequestAction(this), R.string.system_permission).create();
                    this.systemPermissionDialog.setCanceledOnTouchOutside(false);
                }
                if (!this.systemPermissionDialog.isShowing()) {
                    this.systemPermissionDialog.show();
                    return;
                }
                return;
            }
            checkWriteSettingsPermission();
        }
    }

    /**
     * Last step of the permission chain. If writing system settings is already allowed, message 1
     * goes to permissionHandler after 1000 ms; otherwise its dialog is shown, and it is reused on
     * later calls.
     */
    private void checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = Settings.System.canWrite(this);
            Log.d("belrenor", "requestModifySystemPermission permission:" + permission);
            if (permission) {
                this.permissionHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                if (this.systemSettingsDialog == null) {
                    this.systemSettingsDialog = buildPermissionDialog(new WriteSettingsAction(this), R.string.system_settings_permission).create();
                    this.systemSettingsDialog.setCanceledOnTouchOutside(false);
                }
                if (!this.systemSettingsDialog.isShowing()) {
                    this.systemSettingsDialog.show();
                }
            }
        }
    }

    private void exitApp() {
        finish();
    }

    /**
     * Runs only if the teacher package is installed. It asks the service's work binder for up to
     * 100 running services and shows teacherRunningDialog at the first one whose process name
     * equals the teacher package, ignoring case. A null list counts as empty. Any exception, such
     * as a null binder or process name, is printed and otherwise ignored.
     */
    private void checkTeacherRunning() {
        if (isPackageInstalled(this, "belrenor.classroom.teacher")) {
            try {
                List<MWRunningServiceInfo> vecRunningService = this.networkService.getWorkServiceBinder().getRunningServices(100);
                int size = vecRunningService != null ? vecRunningService.size() : 0;
                for (int i = 0; i < size; i++) {
                    if (vecRunningService.get(i).process.equalsIgnoreCase("belrenor.classroom.teacher")) {
                        this.teacherRunningDialog.show();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the icon_init drawable on layoutTextView at dp488 by dp114, converted to pixels for the
     * screen density, with 3 passed as the position argument.
     */
    private void showInitLogo() {
        AppConfig.setCompoundDrawable(this, (TextView) findViewById(R.id.layoutTextView), R.drawable.icon_init, 3, getResources().getDimensionPixelOffset(R.dimen.dp488), getResources().getDimensionPixelOffset(R.dimen.dp114));
    }

    /**
     * Returns true when it had to show the licence dialog; onServiceStart then skips
     * showMessageIfAny, and onLoginRetry shows the message once the licence is accepted.
     */
    private boolean showLoginDialogIfNotLogged() {
        if (!this.networkService.isLicenseAccepted()) {
            this.loginDialog = LicenseDialog.create(this);
            this.loginDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole content view with the base layout again and looks up centerContent
     * afresh, as onCreate does, so the old container reference is dropped.
     */
    @Override
    public final void unsetupService2() {
        setContentView(R.layout.avt_base);
        this.centerContent = (ViewGroup) findViewById(R.id.layoutCenterContent);
    }

    /**
     * The value goes straight to setRequestedOrientation, so it must be one of the ActivityInfo
     * screen-orientation constants.
     */
    @Override
    public final void onValue(int newValue) {
        setRequestedOrientation(newValue);
    }

    /**
     * Creates every page object and connects the classroom page's two signals. onServiceStart and
     * restoreUi use these pages, so this has to run before them.
     */
    @Override
    public final void onDisconnected() {
        this.manualPage = new ManualPage(this);
        this.quizPage = new QuizFrame(this);
        this.surveyPage = new SurveyForm(this);
        this.groupChatPage = new GroupChatView(this);
        this.groupTeachPage = new FrmGroupTeach(this);
        this.shareBoardPage = new ShareBoardPanel(this);
        this.whiteBoardPage = new StudentWhiteboard(this);
        this.answerSheetPage = new AnswerSheetView(this);
        this.signinPage = new ClassroomSigninForm(this);
        this.classroomPage = new FrmClassroom(this);
        // The slots are named by string, so these strings must match the method names
        // slotFrmClassroomManual and slotFrmClassroomMovieFullScreen exactly.
        this.classroomPage.noArgSignal.connect(this, "slotFrmClassroomManual");
        this.classroomPage.booleanSignal.connect(this, "slotFrmClassroomMovieFullScreen");
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onRefreshAll() {
        setupService2();
    }

    /**
     * Order matters here. Slots are connected and every page gets the service before restoreUi,
     * because restoreUi calls refresh on the pages. The pages must already exist, as created in
     * onDisconnected.
     */
    @Override
    public final void onServiceStart() {
        Log.d("belrenor", "MainActivity, onServiceConnected()");
        // Must be assigned before anything below, since every later step and the slots read this
        // field.
        this.networkService = getService();
        this.networkService.bindActivity(this, this);
        this.networkService.cancelNotification();
        // Every signal connected here is disconnected in onServiceStop; a new signal has to be
        // added to both lists, with the slot named exactly as its method.
        this.networkService.signalMemberUpdate.connect(this, "slotWifiStatusChanged");
        this.networkService.signalDisconnected.connect(this, "slotCmdDisconnected");
        this.networkService.signalQuizStop.connect(this, "slotQuizClientStop");
        this.networkService.signalQuizStart.connect(this, "slotQuizStart");
        this.networkService.signalQuizResume.connect(this, "slotQuizResume");
        this.networkService.signalSurveyStart.connect(this, "slotCmdSurveyStart");
        this.networkService.signalSurveyStop.connect(this, "slotCmdSurveyStop");
        this.networkService.signalSurveyBind.connect(this, "slotCmdSurveyProcessStart");
        this.networkService.signalSurveyBindB.connect(this, "slotCmdSurveyProcessStop");
        this.networkService.signalChatMessage.connect(this, "slotCmdMessage");
        this.networkService.signalFileRecvStart.connect(this, "slotFileRecvGroupBegin");
        this.networkService.signalFileSubmitShow.connect(this, "slotFileSubmitShow");
        this.networkService.signalFileStop.connect(this, "slotFileSubmitStop");
        this.networkService.signalGroupChatStart.connect(this, "slotGroupChatStart");
        this.networkService.signalGroupChatStop.connect(this, "slotGroupChatStop");
        this.networkService.signalGroupTeachStart.connect(this, "slotGroupTeachStart");
        this.networkService.signalGroupTeachStop.connect(this, "slotGroupTeachStop");
        this.networkService.signalShareBoardStart.connect(this, "slotShareBoardStart");
        this.networkService.signalShareBoardStop.connect(this, "slotShareBoardStop");
        this.networkService.signalWhiteBoardStart.connect(this, "slotWhiteBoardStart");
        this.networkService.signalWhiteBoardStop.connect(this, "slotWhiteBoardStop");
        this.networkService.signalAnswerSheetStart.connect(this, "slotAnswerSheetStart");
        this.networkService.signalAnswerSheetStop.connect(this, "slotAnswerSheetStop");
        this.networkService.signalSigninStart.connect(this, "slotSigninStart");
        this.networkService.signalSigninReset.connect(this, "slotSigninStop");
        this.networkService.signalSignoutConfirm.connect(this, "slotSignoutConfirm");
        this.networkService.signalServiceStop.connect(this, "slotTerminateOwn");
        this.networkService.signalScreenCapIntent.connect(this, "slotRequestScreenCap");
        this.networkService.signalScreenShotIntent.connect(this, "slotRequestScreenShot");
        // Screen capture is stopped and the screenshot flag is cleared before the pages are
        // attached and the UI is restored.
        this.networkService.stopScreenCap();
        this.networkService.clearScreenShotFlag();
        this.manualPage.attachService(this.networkService);
        this.classroomPage.attachService(this.networkService);
        this.quizPage.attachService(this.networkService);
        this.surveyPage.attachService(this.networkService);
        this.groupChatPage.attachService(this.networkService);
        this.groupTeachPage.attachService(this.networkService);
        this.shareBoardPage.attachService(this.networkService);
        this.whiteBoardPage.attachService(this.networkService);
        this.answerSheetPage.attachService(this.networkService);
        this.signinPage.attachService(this.networkService);
        // Pages already hold the service here, so the refresh calls inside restoreUi can reach it.
        restoreUi();
        this.networkService.setAppState(ActivityState.shown);
        // The teacher check comes before the licence dialog; either dialog may end up on screen
        // together with the other.
        checkTeacherRunning();
        if (!showLoginDialogIfNotLogged()) {
            showMessageIfAny();
        }
    }

    @Override
    public final void onServiceStop() {
        Log.d("belrenor", "MainActivity, onServiceDisconnecting()");
        if (this.networkService != null) {
            this.networkService.setAppState(ActivityState.destroyed);
            this.networkService.signalMemberUpdate.disconnect(this);
            this.networkService.signalDisconnected.disconnect(this);
            this.networkService.signalQuizStop.disconnect(this);
            this.networkService.signalQuizStart.disconnect(this);
            this.networkService.signalQuizResume.disconnect(this);
            this.networkService.signalSurveyStart.disconnect(this);
            this.networkService.signalSurveyStop.disconnect(this);
            this.networkService.signalSurveyBind.disconnect(this);
            this.networkService.signalSurveyBindB.disconnect(this);
            this.networkService.signalChatMessage.disconnect(this);
            this.networkService.signalFileRecvStart.disconnect(this);
            this.networkService.signalFileSubmitShow.disconnect(this);
            this.networkService.signalFileStop.disconnect(this);
            this.networkService.signalGroupChatStart.disconnect(this);
            this.networkService.signalGroupChatStop.disconnect(this);
            this.networkService.signalGroupTeachStart.disconnect(this);
            this.networkService.signalGroupTeachStop.disconnect(this);
            this.networkService.signalShareBoardStart.disconnect(this);
            this.networkService.signalShareBoardStop.disconnect(this);
            this.networkService.signalWhiteBoardStart.disconnect(this);
            this.networkService.signalWhiteBoardStop.disconnect(this);
            this.networkService.signalAnswerSheetStart.disconnect(this);
            this.networkService.signalAnswerSheetStop.disconnect(this);
            this.networkService.signalSigninStart.disconnect(this);
            this.networkService.signalSigninReset.disconnect(this);
            this.networkService.signalSignoutConfirm.disconnect(this);
            this.networkService.signalServiceStop.disconnect(this);
            this.networkService.signalScreenCapIntent.disconnect(this);
            this.networkService.signalScreenShotIntent.disconnect(this);
            this.manualPage.release();
            this.classroomPage.release();
            this.quizPage.release();
            this.surveyPage.release();
            this.answerSheetPage.release();
            this.groupChatPage.release();
            this.groupTeachPage.release();
            this.shareBoardPage.release();
            this.whiteBoardPage.release();
            this.signinPage.release();
            this.networkService.bindActivity((Activity) null, (IntEventCallback) null);
            this.networkService = null;
        }
    }

    @Override
    public final Class<NetworkService> getServiceClass() {
        return NetworkService.class;
    }

    @Override
    public final void onError() {
        this.teacherRunningDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name).setMessage(R.string.dlg_classroom_teacher_running).setPositiveButton(R.string.btn_yes, new RunNowClickListener(this)).setNegativeButton(R.string.btn_no, new TerminateClickListener(this)).setCancelable(false).create();
        this.messageDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name).setPositiveButton(R.string.btn_ok, new FinishIfIdleClickListener(this)).setCancelable(false).create();
    }

    /**
     * Marks the licence accepted on the service before showMessageIfAny, so that its
     * standard-edition check runs with the licence accepted.
     */
    public final void onLoginRetry() {
        this.networkService.acceptLicense();
        showMessageIfAny();
    }

    /**
     * Copies the Feature.dat asset into a hidden file under AppConfig.appDataPath, overwriting any
     * existing file. Only the byte count returned by each read is written, so a 2500-byte asset is
     * written as 1024, 1024 and 452 bytes. An IOException is printed and may leave a partial file.
     */
    public final void copyFeatureFile() {
        String featureFileString = AppConfig.appDataPath + "/.Feature.elcinfo";
        File featureFile = new File(featureFileString);
        try (InputStream is = getResources().getAssets().open("Feature.dat");
             FileOutputStream fos = new FileOutputStream(featureFile)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int rc = is.read(buffer);
                if (rc != -1) {
                    fos.write(buffer, 0, rc);
                } else {
                    is.close();
                    fos.close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("belrenor", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " mRefService=" + this.networkService);
        if (requestCode == 1) {
            if (this.networkService != null) {
                this.networkService.onScreenCapResult(resultCode, data);
            }
            // Any result but RESULT_OK shows the denied toast.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, getResources().getString(R.string.toast_user_denied_screen_sharing_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (this.networkService != null) {
                this.networkService.onScreenShotResult(resultCode, data);
            }
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, getResources().getString(R.string.toast_user_denied_screen_sharing_permission), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("belrenor", "Unknown request code: " + requestCode);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d("belrenor", "MainActivity:" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("belrenor", "MainActivity, onCreate()");
        super.onCreate(savedInstanceState);
        disableHiddenApiWarning();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A non-secure lock screen is dismissed when this window shows.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Gives AnswerSheetUtil the dp601 by dp451 sizes in pixels for the current density before
        // any answer sheet is built.
        AnswerSheetUtil.setSize(getResources().getDimensionPixelOffset(R.dimen.dp601), getResources().getDimensionPixelOffset(R.dimen.dp451));
        setContentView(R.layout.avt_base);
        this.centerContent = (ViewGroup) findViewById(R.id.layoutCenterContent);
        showInitLogo();
        this.initTask = new InitRunnable(this);
        // Only below Android 6 is the startup task scheduled here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.centerContent.postDelayed(this.initTask, 1000L);
            this.initTask = null;
        }
    }

    @Override
    public final void onDestroy() {
        Log.i("belrenor", "MainActivity, onDestroy()");
        super.onDestroy();
    }

    /**
     * While connected, the first back press is consumed, so back does
     * not leave the activity. With no service or no connection it behaves normally.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("belrenor", "MainActivity, onKeyDown() event:" + event.toString());
        // Only the first event of a press enters this branch. Repeats from holding back reach
        // super even while connected.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("belrenor", "MainActivity, onKeyDown() back");
            if (this.networkService == null || !this.networkService.isConnected()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onPause() {
        // The app state is set to paused before delayedFinish is called on the service; nothing
        // happens when no service is bound.
        super.onPause();
        Log.i("belrenor", "MainActivity, onPause()");
        if (this.networkService != null) {
            this.networkService.setAppState(ActivityState.paused);
            this.networkService.delayedFinish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled; results for any other code are ignored.
        if (requestCode == 2) {
            Log.d("belrenor", "onRequestPermissionsResult");
            int count = 0;
            for (int i = 0; i < grantResults.length; i++) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every entry was granted. For example, [0, -1, 0] sums to -1. An empty result
                // array also sums to 0, so it is treated as not granted below.
                count += grantResults[i];
                Log.d("belrenor", "grantResults: i:" + i + " value:" + grantResults[i]);
            }
            for (String s : permissions) {
                Log.d("belrenor", "permissions: s:" + s);
            }
            // All requested permissions granted moves the chain on to the system-settings write
            // step.
            if (count == 0 && grantResults.length > 0) {
                checkWriteSettingsPermission();
            } else {
                // Any denial, or an empty result, shows a toast and opens the permission settings
                // through PermissionManager.
                Toast.makeText(this, R.string.pls_set_permission, Toast.LENGTH_SHORT).show();
                PermissionManager.getInstance().openPermissionSettings(this);
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Log.i("belrenor", "MainActivity, onResume()");
        if (this.networkService != null) {
            if (this.networkService.isConnected()) {
                ClientStateType status = this.networkService.getStatusAfterLogin();
                if (status == ClientStateType.Message) {
                    restoreUi();
                }
                if (status == ClientStateType.InGroupChat) {
                    this.groupChatPage.slotReInit();
                }
            }
            // Runs whether or not the client is connected, as long as a service is bound.
            this.networkService.cancelNotification();
            this.networkService.setAppState(ActivityState.shown);
        }
        // The size is captured only while the static field is null, so the first resume's display
        // width and height are kept for the rest of the process, even after rotation.
        if (BlackScreenController.screenSize == null) {
            WindowManager wm = (WindowManager) getSystemService("window");
            Display d = wm.getDefaultDisplay();
            BlackScreenController.screenSize = new Point(d.getWidth(), d.getHeight());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("belrenor", "-----onStart-----");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!((NotificationManager) getSystemService("notification")).isNotificationPolicyAccessGranted()) {
                if (this.notificationPolicyDialog == null) {
                    this.notificationPolicyDialog = buildPermissionDialog(new NotificationPolicyAction(this), R.string.notification_policy_permission).create();
                    this.notificationPolicyDialog.setCanceledOnTouchOutside(false);
                }
                if (!this.notificationPolicyDialog.isShowing()) {
                    this.notificationPolicyDialog.show();
                    return;
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    if (this.floatWindowDialog == null) {
                        this.floatWindowDialog = buildPermissionDialog(new OverlayAction(this), R.string.float_window_permission).create();
                        this.floatWindowDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!this.floatWindowDialog.isShowing()) {
                        this.floatWindowDialog.show();
                        return;
                    }
                    return;
                }
                checkPermissionGrants();
            }
        }
    }

    @Override
    protected final void onUserLeaveHint() {
        // Only logs before the default handling.
        Log.i("belrenor", "MainActivity onUserLeaveHint");
        super.onUserLeaveHint();
    }
}
