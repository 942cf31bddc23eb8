package belrenor.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import belrenor.liba.KeyValueStore;
import android.support.v4.media.a.q;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.yunos.vepsdk.VEPSDKMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.classroom.systemservice.WorkServiceBinder;
import belrenor.common.AppConfig;
import belrenor.common.WksActiveDbConfig;
import belrenor.common.Logger;
import belrenor.common.ConfigDb;
import belrenor.common.RemoteSettingManager;
import belrenor.liba.ActivityState;
import belrenor.liba.IntEventCallback;
import belrenor.liba.LicenseState;
import belrenor.liba.ServiceHelper;
import belrenor.liba.SystemBroadcast;
import belrenor.liba.TaskFinder;
import belrenor.liba.TaskInfo;
import belrenor.liba.WksLicenseJNIBinder;
import belrenor.qizfile.Question;
import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;
import belrenor.util.OverlayWindow;
import belrenor.ux.student.form.GroupTeachItemData;
import belrenor.ux.student.form.GroupTeachMode;
import belrenor.ux.student.form.GroupTeachRole;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.ClassroomRegisterForm;

/**
 * Service for the student classroom client. It holds channel, login and classroom-function state,
 * forwards native binder events to UI signals, and owns the Wi-Fi, wake and multicast locks, the
 * timers and the broadcast receivers.
 */
public final class NetworkService extends ServiceHelper.SimpleService {
    private static int reservedFlags;
    private static int reservedMode;
    private static int reservedState;
    private static int reservedLevel;
    private static int reservedIndex;
    private static int reservedCount;
    /**
     * These are the ids used in notify/cancel and in startForeground. They
     * must stay distinct so that cancelling a chat notification leaves the foreground one in
     * place.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int FOREGROUND_ID = 2;
    public static int SIGNIN_FLAG_MASK = 2;
    public static int SIGNIN_TYPE_NONE = 0;
    public static int SIGNIN_TYPE_CHECK = 1;
    public static int SIGNIN_STATE_IDLE = 0;
    public static int SIGNIN_STATE_ACTIVE = 1;
    public static int SIGNIN_STATE_DATA = 2;
    private static int s_notify_code = 0;
    /**
     * The list and the id map are kept in step. Any teacher entry sits at index 0.
     */
    public static ArrayList<GroupTeachItemData> teamMembers = new ArrayList<>();
    public static HashMap<Integer, GroupTeachItemData> teamMemberById = new HashMap<>();
    private IntEventCallback launchListener;
    BlackScreenController blackScreenDialog;
    private OverlayWindow notifyDialog;
    private HomeScreenType statusBeforeLogin;
    private ClientStateType statusAfterLogin;
    public RegisterInfo registerInfo;
    public GroupIdInfo groupTeachStatus;
    private Signal reservedSignal;
    private Signal spareSignal;
    private Timer wifiTimer;
    private NetworkAddressWatchTask wifiTask;
    boolean connectedFlag;
    private q licenseManager;
    private KeyValueStore settingsStore;
    PowerManager powerManager;
    private KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock keyguardLock;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.MulticastLock multicastLock;
    private WifiManager.MulticastLock multicastTickLock;
    private BroadcastModeSettingChangedBroadcastReceiver broadcastModeReceiver;
    private TeacherRunnowBroadcastReceiver teacherRunnowReceiver;
    WorkServiceBinder workServiceBinder;
    private Timer periodicTimer;
    private WorkServiceStarterTask periodicTask;
    private ActivityManager activityManager;
    private String toastTitle;
    private String toastLocked;
    private String toastRejectConnect;
    private String toastRejectNoLicense;
    private String toastDuplicatedName;
    private String toastLicenseLimited;
    private String toastRenameRejected;
    private String toastRecvDemo;
    private String toastBeDemo;
    private String toastBeMonitor;
    private String toastBeMonitorByOne;
    private String toastRegisterAccessError;
    private String toastMessageRename;
    private String toastInstallRemainTime;
    private String toastUninstallRemainTime;
    private String notificationTitle;
    private FileEntryInfo groupTeachTitle;
    private KeyValueStore settingsStoreA;
    private NotificationManager notificationManager;
    private PackageManager packageManager;
    private Intent historyIntent;
    private FileWriter commandLogWriter;
    private Toast toast;
    private Toast shortToast;
    StudentJNIBinder mStudentJNIBinder;
    private WksLicenseJNIBinder mWksLicenseJNIBinder;
    private RemoteSettingManager remoteSettingManager;
    public final Signal signalMemberUpdate = new Signal(Boolean.class);
    public final Signal signalChannelArrive = new Signal(String.class, String.class, String.class);
    public final Signal signalChannelLeave = new Signal(String.class, String.class, String.class);
    public final Signal signalChannelReject = new Signal(PendingRequest.class);
    public final Signal signalChannelForceLock = new Signal(new Class[0]);
    public final Signal signalLockChanged = new Signal(Boolean.class);
    public final Signal signalQuizStop = new Signal(new Class[0]);
    public final Signal signalQuizStart = new Signal(QuizOpenRequest.class);
    public final Signal signalQuizResume = new Signal(QuizOpenRequest.class);
    public final Signal signalLoggedIn = new Signal(new Class[0]);
    public final Signal signalDisconnected = new Signal(new Class[0]);
    public final Signal signalSurveyStart;
    public final Signal signalSurveyStop;
    public final Signal signalSurveyBind;
    public final Signal signalSurveyBindB;
    public final Signal signalQuizGradeResult;
    public final Signal signalFileRecvStart;
    public final Signal signalFileRecvBind;
    public final Signal signalFileSubmitShow;
    public final Signal signalFileStop;
    public final Signal signalHandupChanged;
    public final Signal signalNameChanged;
    public final Signal signalBlockMsgChanged;
    public final Signal signalHandRaiseBlockChanged;
    public final Signal signalSubmitEnabledChanged;
    public final Signal signalChatMessage;
    public final Signal signalUnreadCountChanged;
    public final Signal signalGroupChatStart;
    public final Signal signalGroupChatStop;
    public final Signal signalGroupTeachStart;
    public final Signal signalGroupTeachStop;
    public final Signal signalShareBoardStart;
    public final Signal signalShareBoardStop;
    public final Signal signalWhiteBoardStart;
    public final Signal signalWhiteBoardStop;
    private Signal signalNetMovieStop;
    private Signal signalCameraStart;
    private Signal signalCameraStop;
    public final Signal signalRegisterStart;
    public final Signal signalRegisterStop;
    public final Signal signalRegisterResult;
    public final Signal signalSigninStart;
    public final Signal signalSigninReset;
    public final Signal signalSigninCheck;
    public final Signal signalSigninStatus;
    public final Signal signalSignoutConfirm;
    public final Signal signalSigninStateChanged;
    public final Signal signalAnswerSheetStart;
    public final Signal signalAnswerSheetStop;
    public final Signal signalMemberListChanged;
    public final Signal signalLeaderChanged;
    public final Signal signalGroupTeachInfo;
    public final Signal signalServiceStop;
    public final Signal signalScreenCapIntent;
    public final Signal signalScreenShotIntent;
    public final Signal signalLockStudentName;
    ActivityState appState;
    private boolean lockedFlag;
    boolean loggedInFlag;
    private boolean responseFlag;
    private boolean broadcastFlag;
    private boolean netMovieFlag;
    private boolean cameraFlag;
    private boolean registerFlag;
    private boolean responseActiveFlag;
    private boolean licenseAcceptedFlag;
    public String registerName;
    public String registerPhone;
    public String registerEmail;
    public int registerResult;
    public boolean signinFlagA;
    private boolean signinDoneFlag;
    public boolean signinFlagB;
    public String signinId;
    public String signinPassword;
    public String signinName;
    public String signinClass;
    public String signinSchool;
    public String signinGrade;
    final Hashtable<Integer, PendingRequest> channelMap;
    private int currentChannelId;
    private boolean connectingFlag;
    public boolean leader;
    private GroupTeachMode transferMode;
    private final LinkedList<SettingsData> chatMessages;
    private Handler mainHandler;
    boolean reconnectingFlag;
    Timer reconnectTimer;
    Handler delayHandler;
    Handler wifiHandler;
    private int unreadMessageCount;
    private Handler activateHandler;
    private int systemServiceUpToDateState;
    private int systemServiceLatestState;
    private ServiceConnection workServiceConnection;
    private Runnable quietActivateRunnable;

    public NetworkService() {
        new Signal(new Class[0]);
        signalSurveyStart = new Signal(new Class[0]);
        signalSurveyStop = new Signal(new Class[0]);
        signalSurveyBind = new Signal(Question.class);
        signalSurveyBindB = new Signal(new Class[0]);
        signalQuizGradeResult = new Signal(String.class);
        signalFileRecvStart = new Signal(new Class[0]);
        signalFileRecvBind = new Signal(new Class[0]);
        signalFileSubmitShow = new Signal(new Class[0]);
        signalFileStop = new Signal(new Class[0]);
        signalHandupChanged = new Signal(Boolean.class);
        signalNameChanged = new Signal(String.class);
        signalBlockMsgChanged = new Signal(Boolean.class);
        signalHandRaiseBlockChanged = new Signal(Boolean.class);
        signalSubmitEnabledChanged = new Signal(Boolean.class);
        signalChatMessage = new Signal(String.class, Long.class);
        signalUnreadCountChanged = new Signal(new Class[0]);
        signalGroupChatStart = new Signal(new Class[0]);
        signalGroupChatStop = new Signal(new Class[0]);
        signalGroupTeachStart = new Signal(new Class[0]);
        signalGroupTeachStop = new Signal(new Class[0]);
        signalShareBoardStart = new Signal(new Class[0]);
        signalShareBoardStop = new Signal(new Class[0]);
        signalWhiteBoardStart = new Signal(new Class[0]);
        signalWhiteBoardStop = new Signal(new Class[0]);
        new Signal(new Class[0]);
        signalNetMovieStop = new Signal(new Class[0]);
        signalCameraStart = new Signal(new Class[0]);
        signalCameraStop = new Signal(new Class[0]);
        signalRegisterStart = new Signal(new Class[0]);
        signalRegisterStop = new Signal(new Class[0]);
        signalRegisterResult = new Signal(new Class[0]);
        signalSigninStart = new Signal(SigninInfo.class);
        signalSigninReset = new Signal(new Class[0]);
        signalSigninCheck = new Signal(SigninCheckResult.class);
        signalSigninStatus = new Signal(Integer.class);
        signalSignoutConfirm = new Signal(new Class[0]);
        signalSigninStateChanged = new Signal(Boolean.class);
        signalAnswerSheetStart = new Signal(new Class[0]);
        signalAnswerSheetStop = new Signal(new Class[0]);
        signalMemberListChanged = new Signal(new Class[0]);
        signalLeaderChanged = new Signal(Boolean.class);
        signalGroupTeachInfo = new Signal(GroupIdInfo.class);
        signalServiceStop = new Signal(new Class[0]);
        signalScreenCapIntent = new Signal(Intent.class);
        signalScreenShotIntent = new Signal(Intent.class);
        signalLockStudentName = new Signal(Boolean.class);
        appState = ActivityState.destroyed;
        lockedFlag = false;
        loggedInFlag = false;
        responseFlag = false;
        broadcastFlag = false;
        netMovieFlag = false;
        cameraFlag = false;
        registerFlag = false;
        responseActiveFlag = false;
        licenseAcceptedFlag = false;
        registerName = "";
        registerPhone = "";
        registerEmail = "";
        registerResult = -1;
        signinFlagA = true;
        signinDoneFlag = false;
        signinFlagB = true;
        signinId = "";
        signinPassword = "";
        signinName = "";
        signinClass = "";
        signinSchool = "";
        signinGrade = "";
        channelMap = new Hashtable<>();
        // -1 until connectChannel sets a channel; it is not reset on disconnect.
        currentChannelId = -1;
        connectingFlag = false;
        leader = false;
        transferMode = GroupTeachMode.STOP;
        chatMessages = new LinkedList<>();
        mainHandler = new Handler();
        reconnectingFlag = false;
        reconnectTimer = null;
        delayHandler = new ActivityReShowHandler(this);
        wifiHandler = new Handler();
        unreadMessageCount = 0;
        activateHandler = new Handler();
        // -1 means not yet checked; see isSystemServiceUpToDate.
        systemServiceUpToDateState = -1;
        systemServiceLatestState = -1;
        workServiceConnection = new SystemServiceConnection(this);
        quietActivateRunnable = new QuietActivateRunnable(this);
    }

    public static String getInternalFilesPath() {
        return AppConfig.appDataPath;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, NetworkService.class));
    }

    private void setTransferMode(GroupTeachMode transferMode) {
        this.transferMode = transferMode;
    }

    private QuizGradeJNIBinder getQuizGradeBinder() {
        return mStudentJNIBinder.mQuizGradeJNIBinder;
    }

    private static String getDefaultTeacherName() {
        return "Math Teacher";
    }

    private HashMap<String, String> getCurrentChannelInfo() {
        // Returns null when not logged in; otherwise the map for currentChannelId.
        return loggedInFlag ? buildChannelInfo(currentChannelId) : null;
    }

    /**
     * Returns true without doing anything if the native licence binder is already initialized.
     * Otherwise it returns the result of init, or false when no MAC address is available.
     */
    private boolean checkLicenseActivation() {
        boolean result = true;
        if (!mWksLicenseJNIBinder.isInitialized()) {
            // This is the only place settingsStore is assigned. quietActivateStart and
            // quietActivateResult read it, so onCreate calls this method before
            // quietActivateStart.
            settingsStore = new KeyValueStore(this, new WksActiveDbConfig(), true);
            if (!AppConfig.activationCode.isEmpty()) {
                String savedCode = settingsStore.get("WksActiveDigitalCode", "");
                Log.d("belrenor", "NetworkService, digital code present, stored code empty:" + savedCode.isEmpty());
                // A stored code always wins. The code from AppConfig is seeded only when nothing
                // is stored yet, together with active mode 2, which quietActivateStart accepts.
                if (savedCode.isEmpty()) {
                    settingsStore.add("WksActiveMode", String.valueOf(2), true);
                    settingsStore.add("WksActiveDigitalCode", AppConfig.activationCode, true);
                }
            }
            byte[] macAddress = getMacAddressBytes();
            // null means there is neither a live Wi-Fi MAC nor a saved one. The user sees the
            // init-error toast with code 1 and native init is skipped.
            if (macAddress == null) {
                showToast(String.format(getResources()
                        .getString(R.string.dlg_wks_udl_feekback_init_error),
                        Integer.valueOf(1)));
                result = false;
            } else {
                String release = Build.VERSION.RELEASE;
                String locale = getResources().getConfiguration().locale.toString();
                result = mWksLicenseJNIBinder.init(macAddress, release, locale);
            }
        }
        return result;
    }

    private void unbindWorkService() {
        try {
            unbindService(workServiceConnection);
            Log.d("belrenor", "UnBind BelrenorService.WorkService True");
        } catch (Exception e) {
            Log.d("belrenor", e.toString());
        }
    }

    /**
     * Does nothing once the licence state is STATE_NORMAL, or when the stored mode is anything
     * other than 1 or 2. The default "0" means no quiet activation.
     */
    final void quietActivateStart() {
        Log.d("belrenor", "NetworkService, quietActivateStart() 1");
        if (WksLicenseJNIBinder.getWksLicenseState() != LicenseState.STATE_NORMAL.ordinal()) {
            // Integer.parseInt throws NumberFormatException if the stored mode is not numeric.
            int activeMode = Integer.parseInt(settingsStore.get("WksActiveMode", "0"));
            if (activeMode == 1 || activeMode == 2) {
                // Quiet mode is switched on before activation starts, and quietActivateResult
                // switches it off again only after success.
                mWksLicenseJNIBinder.setShowUI(false);
                String digitalCode = settingsStore.get("WksActiveDigitalCode", "");
                WksLicenseJNIBinder.sendRequest(digitalCode);
                Log.d("belrenor", "NetworkService, quietActivateStart() 2");
            }
        }
    }

    /**
     * Reached from the web-status slot (on success only) and from the return-data slot. On success
     * it stops any pending retry and ends activation. Otherwise it schedules quietActivateRunnable
     * again while the stored mode is still 1 or 2.
     */
    private void quietActivateResult() {
        if (WksLicenseJNIBinder.getWksLicenseState() == LicenseState.STATE_NORMAL.ordinal()) {
            Log.d("belrenor", "NetworkService, quietActivateResult() 1");
            mWksLicenseJNIBinder.setShowUI(true);
            activateHandler.removeCallbacks(quietActivateRunnable);
            WksLicenseJNIBinder.stopRequest();
            WksLicenseJNIBinder.refreshLicense();
        } else {
            Log.d("belrenor", "NetworkService, quietActivateResult() 2");
            int activeMode = Integer.parseInt(settingsStore.get("WksActiveMode", "0"));
            if (activeMode == 1 || activeMode == 2) {
                // retry after a random delay between 30 and 60 seconds
                int delay = new Random().nextInt(30000) + 30000;
                // nextInt(30000) yields 0..29999, so the delay lies in 30000..59999 ms. For
                // example, a draw of 12345 retries after 42345 ms.
                activateHandler.postDelayed(quietActivateRunnable, delay);
                Log.d("belrenor", "NetworkService, quietActivateResult() 2-1:" + delay);
            }
        }
    }

    /**
     * The settings file is copied only if it does not exist yet, so it persists across restarts.
     */
    private void copyWksSettingsFile() {
        String path = AppConfig.appDataPath + "/.wkssettings.elcinfo";
        File file = new File(path);
        if (!file.exists()) {
            try {
                InputStream input = getResources().getAssets().open("wkssettings.dat");
                FileOutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, and only the bytes read are written, so the
                // final partial 1024-byte chunk is not padded.
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                input.close();
                output.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike copyWksSettingsFile, this overwrites the feature file on every onCreate.
     */
    private void copyFeatureFile() {
        String path = AppConfig.appDataPath + "/.Feature.elcinfo";
        File file = new File(path);
        try {
            InputStream input = getResources().getAssets().open("Feature.dat");
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void registerStudentSlots() {
        // Every other use of mStudentJNIBinder in this class assumes this method has already run.
        // In onCreate it comes before the licence check, the toast strings and
        // initialize/startWork.
        mStudentJNIBinder = new StudentJNIBinder(this);
        mStudentJNIBinder.channelArriveSignal.a(this, "slotChannelArrive");
        mStudentJNIBinder.channelLeaveSignal.a(this, "slotChannelLeave");
        mStudentJNIBinder.channelRejectSignal.a(this, "slotChannelReject");
        mStudentJNIBinder.channelForceSignal.a(this, "slotChannelForce");
        mStudentJNIBinder.channelReloginSignal.a(this, "slotChannelRelogin");
        mStudentJNIBinder.channelLockSignal.a(this, "slotChannelLockChanged");
        mStudentJNIBinder.connectSuccessSignal.a(this, "slotCmdLoggedin");
        mStudentJNIBinder.disconnectedSignal.a(this, "slotCmdDisconnected");
        mStudentJNIBinder.blackScreenSignal.a(this, "slotCmdBlackScreen");
        mStudentJNIBinder.handupSignal.a(this, "slotHandupChanged");
        mStudentJNIBinder.nameChangedSignal.a(this, "slotNameChanged");
        mStudentJNIBinder.nameResultSignal.a(this, "slotChangeNameRet");
        mStudentJNIBinder.chatSignal.a(this, "slotChatMessage");
        mStudentJNIBinder.updateBarSignal.a(this, "slotUpdateBarState");
        mStudentJNIBinder.registerStartSignal.a(this, "slotRegisterStart");
        mStudentJNIBinder.registerStopSignal.a(this, "slotRegisterStop");
        mStudentJNIBinder.registerResultSignal.a(this, "slotRegisterResult");
        mStudentJNIBinder.signinSignal.a(this, "slotSigninStart");
        mStudentJNIBinder.signinCheckSignal.a(this, "slotSigninCheckRet");
        mStudentJNIBinder.signinDataSignal.a(this, "slotSigninRequestDataRet");
        mStudentJNIBinder.signinSubmitSignal.a(this, "slotSigninSubmitRet");
        mStudentJNIBinder.signinRestoreSignal.a(this, "slotSigninRestore");
        mStudentJNIBinder.signinResetSignal.a(this, "slotSigninReset");
        mStudentJNIBinder.signoutSignal.a(this, "slotSignoutConfirm");
        mStudentJNIBinder.mSurveyJNIBinder.surveyStartSignal.a(this, "slotCmdSurveyStart");
        mStudentJNIBinder.mSurveyJNIBinder.surveyStopSignal.a(this, "slotCmdSurveyStop");
        // These four connections forward straight to this service's own public signals, with no
        // slot method in between.
        mStudentJNIBinder.mSurveyJNIBinder.processStartSignal.a(signalSurveyBind);
        mStudentJNIBinder.mSurveyJNIBinder.processStopSignal.a(signalSurveyBindB);
        mStudentJNIBinder.mAnswerSheetJNIBinder.startSignal.a(this, "slotAnswerSheetStart");
        mStudentJNIBinder.mAnswerSheetJNIBinder.destroySignal.a(this, "slotAnswerSheetStop");
        mStudentJNIBinder.mQuizGradeJNIBinder.resultNotifier.a(this, "slotQuizGradeProcessGetResult");
        mStudentJNIBinder.mQuizClientJNIBinder.stopSignal.a(this, "slotQuizClientStop");
        mStudentJNIBinder.mQuizClientJNIBinder.startSignal.a(this, "slotQuizStart");
        mStudentJNIBinder.mQuizClientJNIBinder.resumeSignal.a(this, "slotQuizResume");
        mStudentJNIBinder.mQuizClientJNIBinder.resumeTimeNotifier.a(this, "slotQuizPauseRestart");
        mStudentJNIBinder.mBroadcastPassiveJNIBinder.startListeners.a(this, "slotBroadcastStart");
        mStudentJNIBinder.mBroadcastPassiveJNIBinder.stopListeners.a(this, "slotBroadcastStop");
        mStudentJNIBinder.mFileRecvJNIBinder.recvStartObservers.a(this, "slotFileRecvGroupBegin");
        mStudentJNIBinder.mFileRecvJNIBinder.reloadObservers.a(signalFileRecvBind);
        mStudentJNIBinder.mFileRecvJNIBinder.recvStopObservers.a(this, "slotFileRecvStop");
        mStudentJNIBinder.mFileSubmitJNIBinder.showObservers.a(this, "slotFileSubmitShow");
        mStudentJNIBinder.mFileSubmitJNIBinder.stopObservers.a(this, "slotFileSubmitStop");
        mStudentJNIBinder.mChatJNIBinder.groupStartSignal.a(this, "slotGroupChatStart");
        mStudentJNIBinder.mChatJNIBinder.groupStopSignal.a(this, "slotGroupChatStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.startNotifier.a(this, "slotGroupTeachStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.stopNotifier.a(this, "slotGroupTeachStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.titleTextNotifier.a(this, "slotSaveGroupTeachTitle");
        mStudentJNIBinder.mGroupTeachJNIBinder.functionMaskNotifier.a(this, "slotSetLeader");
        mStudentJNIBinder.mGroupTeachJNIBinder.groupIdNotifier.a(this, "slotAskGroupRet");
        mStudentJNIBinder.mGroupTeachJNIBinder.addTeacherNotifier.a(this, "slotAddTeacher");
        mStudentJNIBinder.mGroupTeachJNIBinder.joinChatNotifier.a(this, "slotJoinGroupChat");
        mStudentJNIBinder.mGroupTeachJNIBinder.memberStateNotifier.a(this, "slotMemberSateChanged");
        mStudentJNIBinder.mGroupTeachJNIBinder.removeMemberNotifier.a(this, "slotSetMemberState");
        mStudentJNIBinder.mGroupTeachJNIBinder.memberStateChangeNotifier.a(this, "slotProcessMemberState");
        mStudentJNIBinder.mGroupTeachJNIBinder.memberCommandNotifier.a(this, "slotSetMemberCommand");
        mStudentJNIBinder.mGroupTeachJNIBinder.memberNameNotifier.a(this, "slotSetMemberName");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTFileRecvJNIBinder.reloadSignal.a(signalFileRecvBind);
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTFileRecvJNIBinder.switchSignal.a(this, "slotGroupTeachFileRecvSwitch");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTBroadcastPassiveJNIBinder.startSignal.a(this, "slotGroupTeachBroadPassStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTBroadcastPassiveJNIBinder.stopSignal.a(this, "slotGroupTeachBroadPassStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTMonitorJNIBinder.startListener.a(this, "slotGroupTeachMonitorStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTMonitorJNIBinder.stopListener.a(this, "slotGroupTeachMonitorStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTFileCastJNIBinder.startSignal.a(this, "slotGroupTeachFileCastStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTFileCastJNIBinder.stopSignal.a(this, "slotGroupTeachFileCastStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTNetMovieJNIBinder.startListener.a(this, "slotGroupTeachNetMovieStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTNetMovieJNIBinder.stopListener.a(this, "slotGroupTeachNetMovieStop");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTCameraJNIBinder.startSignal.a(this, "slotGroupTeachCameraStart");
        mStudentJNIBinder.mGroupTeachJNIBinder.mSGTCameraJNIBinder.stopSignal.a(this, "slotGroupTeachCameraStop");
        mStudentJNIBinder.mShareBoardJNIBinder.startSignal.a(this, "slotShareBoardStart");
        mStudentJNIBinder.mShareBoardJNIBinder.stopSignal.a(this, "slotShareBoardStop");
        mStudentJNIBinder.mWhiteBoardJNIBinder.startSignal.a(this, "slotWhiteBoardStart");
        mStudentJNIBinder.mWhiteBoardJNIBinder.stopSignal.a(this, "slotWhiteBoardStop");
        mStudentJNIBinder.mNetMovieJNIBinder.startSignal.a(this, "slotNetMovieStart");
        mStudentJNIBinder.mNetMovieJNIBinder.stopSignal.a(this, "slotNetMovieStop");
        mStudentJNIBinder.mCameraJNIBinder.startSignal.a(this, "slotCameraStart");
        mStudentJNIBinder.mCameraJNIBinder.stopSignal.a(this, "slotCameraStop");
        mStudentJNIBinder.mResponseJNIBinder.startSignal.a(this, "slotResponseStart");
        mStudentJNIBinder.mResponseJNIBinder.stopSignal.a(this, "slotResponseStop");
        mStudentJNIBinder.lockNameSignal.a(this, "slotLockStudentName");
        mStudentJNIBinder.mScreenCapJNIBinder.requestScreenCapSignal.a(this, "slotRequestScreenCap");
        mStudentJNIBinder.mScreenCapJNIBinder.requestScreenShotSignal.a(this, "slotRequestScreenShot");
    }

    /**
     * Called again from slotLocaleChanged so toasts follow the new locale.
     */
    private void loadToastStrings() {
        Resources resources = getResources();
        toastTitle = resources.getString(R.string.toast_title);
        toastLocked = resources.getString(R.string.toast_locked);
        toastRejectConnect = resources.getString(R.string.toast_reject_connect);
        toastRejectNoLicense = resources.getString(R.string.toast_reject_nolicense);
        toastDuplicatedName = resources.getString(R.string.toast_duplicated_name);
        toastLicenseLimited = resources.getString(R.string.toast_license_limited);
        toastRenameRejected = resources.getString(R.string.toast_rename_rejected);
        toastRecvDemo = resources.getString(R.string.toast_recv_demo);
        toastBeDemo = resources.getString(R.string.toast_be_demo);
        toastBeMonitor = resources.getString(R.string.toast_be_monitor);
        toastBeMonitorByOne = resources.getString(R.string.toast_be_monitor_by_one);
        resources.getString(R.string.toast_register_access_error);
        toastMessageRename = resources.getString(R.string.toast_message_rename);
        notificationTitle = resources.getString(R.string.notifycation_title_msg);
        toastInstallRemainTime = resources.getString(R.string.toast_install_remain_time);
        toastUninstallRemainTime = resources.getString(R.string.toast_uninstall_remain_time);
    }

    private boolean isAppInForeground() {
        boolean foreground = false;
        String packageName = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the package comparison ignores case. Below 21 the check is a
            // substring match on the top activity's component string.
            TaskFinder taskFinder = TaskFinder.getInstance(this);
            taskFinder.refresh();
            TaskInfo taskInfo = taskFinder.getTopTask();
            foreground = taskInfo != null && taskInfo.component != null && taskInfo.component.getPackageName() != null
                    && taskInfo.component.getPackageName().equalsIgnoreCase(packageName);
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0
                    && runningTasks.get(0).topActivity.toString().contains(packageName)) {
                foreground = true;
            }
        }
        return foreground;
    }

    private void saveHistoryIntent() {
        // Cleared first, so when this app is already in front the result is null and
        // launchHistoryIntent later does nothing.
        historyIntent = null;
        if (!isAppInForeground()) {
            // From API 21, getRunningTasks no longer reports other apps' tasks, so the top task
            // comes from TaskFinder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppConfig.hideUiMode == 1) {
                    historyIntent = findLauncherIntent("com.pdoca.flippedclassroom");
                } else {
                    TaskFinder taskFinder = TaskFinder.getInstance(this);
                    taskFinder.refresh();
                    TaskInfo taskInfo = taskFinder.getTopTask();
                    if (taskInfo != null && taskInfo.component != null && taskInfo.component.getPackageName() != null) {
                        historyIntent = packageManager.getLaunchIntentForPackage(taskInfo.component.getPackageName());
                    }
                }
            }
            Logger.debug("ll1 mHistoryIntent:" + historyIntent);
            // The recent-task list is used below API 21, or when neither path above found an
            // intent. Its first entry becomes the app to return to.
            if (historyIntent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks(64, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                if (recentTasks.size() > 0) {
                    historyIntent = recentTasks.get(0).baseIntent;
                }
            }
        }
    }

    private void launchHistoryIntent() {
        Logger.debug("ll1 mHistoryIntent=" + historyIntent);
        // The history app is relaunched only while this app is still in front, or in hide-UI mode
        // 1. If the user has already switched elsewhere, they are not pulled back.
        if (historyIntent != null && (isAppInForeground() || AppConfig.hideUiMode == 1)) {
            try {
                historyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(historyIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
                // If the saved intent cannot be started because of a SecurityException, this falls
                // back to the launch intent of the package that resolves it.
                // getLaunchIntentForPackage may return null; the resulting exception is caught by
                // the outer catch and only printed.
                try {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(historyIntent, 0);
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private boolean isHandRaiseBlocked() {
        return StudentJNIBinder.isBlockHandRaise();
    }

    /**
     * The id parameter is not used; the post always goes under id 1, which cancelNotification also
     * clears. Id 2 belongs to the foreground notification, so the two never replace each other.
     */
    private void showNotification(int id, String title, String text) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.getNotification();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService("notification");
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, NetworkService.class));
    }

    /**
     * Precondition: channelId must be a key of channelMap. The map lookup returns null otherwise,
     * and channel.name then throws.
     */
    private HashMap<String, String> buildChannelInfo(int channelId) {
        PendingRequest channel = channelMap.get(channelId);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(channelId));
        map.put("name", channel.name);
        map.put("ip_addr", channel.ipAddress);
        return map;
    }

    /**
     * The log file is opened once per service instance and truncated on open, since FileWriter is
     * not in append mode. If opening fails, the next call tries again.
     */
    private void logStartCommand(String message) {
        if (commandLogWriter == null) {
            try {
                String path = AppConfig.appDataPath + "/StartCommandLog.txt";
                commandLogWriter = new FileWriter(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (commandLogWriter != null) {
            // Each line starts with the timestamp in parentheses and has no space before the
            // message. It is flushed at once so the line survives the process being killed.
            String line = new SimpleDateFormat("(yyyy-MM-dd_HH-mm-ss)").format(new Date(System.currentTimeMillis())) + message;
            String lineWithBreak = line + "\n";
            try {
                commandLogWriter.write(lineWithBreak);
                commandLogWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The foreground notification uses id 2. stopForeground(true) also removes that notification.
     */
    private void setForegroundMode(boolean foreground) {
        if (foreground) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.icon_notification);
            builder.setContentTitle(getText(R.string.foreground_notification_title));
            builder.setContentText(getText(R.string.foreground_notification_text));
            builder.setContentIntent(pendingIntent);
            startForeground(FOREGROUND_ID, builder.getNotification());
        } else {
            stopForeground(true);
        }
    }

    /**
     * Runs the command through su and blocks until su exits. Exit code 0 is logged as success.
     * Without su, or on any other error, this only logs and returns.
     */
    private static void runRootCommand(String command) {
        Log.d("belrenor", "** RootCommand: " + command);
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("su");
            OutputStreamWriter writer = new OutputStreamWriter(process.getOutputStream());
            writer.write(command);
            writer.write("\n");
            writer.flush();
            writer.write("exit\n");
            writer.flush();
            if (process.waitFor() == 0) {
                Log.d("belrenor", "** RootCommand: " + command + "Success");
            }
        } catch (Exception e) {
            Log.d("belrenor", "RootCommand Exception: " + e.getMessage());
        }
    }

    private void setLeader(boolean leader) {
        this.leader = leader;
        signalLeaderChanged.a(new Object[]{Boolean.valueOf(leader)});
    }

    private Intent findLauncherIntent(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        Intent intent;
        if (packageInfo == null) {
            intent = null;
        } else {
            Intent launcherQuery = new Intent("android.intent.action.MAIN", null);
            launcherQuery.addCategory("android.intent.category.LAUNCHER");
            launcherQuery.setPackage(packageInfo.packageName);
            Iterator<ResolveInfo> iterator = getPackageManager().queryIntentActivities(launcherQuery, 0).iterator();
            ResolveInfo resolveInfo = iterator.hasNext() ? iterator.next() : null;
            if (resolveInfo != null) {
                String activityPackage = resolveInfo.activityInfo.packageName;
                String activityName = resolveInfo.activityInfo.name;
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setComponent(new ComponentName(activityPackage, activityName));
            } else {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * A single Toast is reused so that rapid calls update its text instead of stacking.
     */
    private void showShortToast(String text) {
        if (shortToast == null) {
            shortToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        }
        shortToast.setText(text);
        shortToast.show();
    }

    public final ChatJNIBinder getChatBinder() {
        return mStudentJNIBinder.mChatJNIBinder;
    }

    public final GroupTeachJNIBinder getGroupTeachBinder() {
        return mStudentJNIBinder.mGroupTeachJNIBinder;
    }

    public final ShareBoardJNIBinder getShareBoardBinder() {
        return mStudentJNIBinder.mShareBoardJNIBinder;
    }

    public final WhiteBoardJNIBinder getWhiteBoardBinder() {
        return mStudentJNIBinder.mWhiteBoardJNIBinder;
    }

    public final NetMovieJNIBinder getNetMovieBinder() {
        return mStudentJNIBinder.mNetMovieJNIBinder;
    }

    public final CameraJNIBinder getCameraBinder() {
        return mStudentJNIBinder.mCameraJNIBinder;
    }

    public final AnswerSheetJNIBinder getAnswerSheetBinder() {
        return mStudentJNIBinder.mAnswerSheetJNIBinder;
    }

    public final ResponseJNIBinder getResponseBinder() {
        return mStudentJNIBinder.mResponseJNIBinder;
    }

    public final String getCurrentChannelName() {
        PendingRequest channel = channelMap.get(currentChannelId);
        return channel == null ? "" : channel.name;
    }

    /**
     * The sign-in name wins only after sign-in is done and while it is non-empty. Otherwise the
     * stored name is used, and "" stands in for a missing one, so this never returns null.
     */
    public final String getStudentName() {
        String name;
        if (signinDoneFlag && !signinName.isEmpty()) {
            name = signinName;
        } else {
            name = settingsStoreA.get("StudentName");
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    public final LinkedList<SettingsData> getChatMessages() {
        return chatMessages;
    }

    /**
     * The list follows Hashtable key enumeration order, not arrival order.
     */
    public final ArrayList<HashMap<String, String>> getChannelList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.ensureCapacity(channelMap.size());
        Enumeration<Integer> keys = channelMap.keys();
        while (keys.hasMoreElements()) {
            list.add(buildChannelInfo(keys.nextElement().intValue()));
        }
        return list;
    }

    public final boolean isConnected() {
        return loggedInFlag;
    }

    public final boolean isLocked() {
        return lockedFlag;
    }

    public final boolean isLoginPending() {
        return connectedFlag;
    }

    public final boolean isReconnecting() {
        return reconnectingFlag;
    }

    public final boolean isResponseFlag() {
        return responseFlag;
    }

    public final HomeScreenType getStatusBeforeLogin() {
        return statusBeforeLogin;
    }

    public final ClientStateType getStatusAfterLogin() {
        return statusAfterLogin;
    }

    public final boolean isBroadcastActive() {
        return broadcastFlag;
    }

    public final boolean isNetMovieActive() {
        return netMovieFlag;
    }

    public final boolean isCameraActive() {
        return cameraFlag;
    }

    public final boolean isRegisterActive() {
        return registerFlag;
    }

    public final boolean isMultiSignActive() {
        return responseActiveFlag;
    }

    public final boolean isLicenseAccepted() {
        return licenseAcceptedFlag;
    }

    // briefly takes and drops the tick multicast lock
    public final void toggleMulticastLock() {
        // The isHeld checks keep release from running on a lock that is not held. The tick lock is
        // always released on return.
        if (!multicastTickLock.isHeld()) {
            multicastTickLock.acquire();
        }
        if (multicastTickLock.isHeld()) {
            multicastTickLock.release();
        }
    }

    public final void setBroadcastRotation(int rotation) {
        String value = String.valueOf(rotation);
        settingsStoreA.add("BroadcastPassiveRotation", value, true);
    }

    public final void onScreenCapResult(int resultCode, Intent data) {
        mStudentJNIBinder.mScreenCapJNIBinder.onScreenCapResult(resultCode, data);
        // Only when capture was granted (result code -1) and the response is not in the monitor
        // sub-function does the home screen come forward.
        if (resultCode == Activity.RESULT_OK && mStudentJNIBinder.mResponseJNIBinder.subFunction != ResponseSubFunction.RESPONSE_SUB_FUNCTION_MONITOR) {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory("android.intent.category.HOME");
            startActivity(homeIntent);
        }
    }

    public final void sendSignInCheck(int type, String id, String password) {
        Log.e("sign", "SendSignInCheckPacket, strId=" + id);
        StudentJNIBinder.sendSignInCheck(1, id, password);
    }

    public final void showRemainTime(long remain, boolean install) {
        if (install) {
            showToast(String.format(toastInstallRemainTime, Long.valueOf(remain)));
        } else {
            showToast(String.format(toastUninstallRemainTime, Long.valueOf(remain)));
        }
    }

    public final void bindActivity(Activity activity, IntEventCallback launchListener) {
        this.launchListener = launchListener;
        if (notifyDialog == null) {
            notifyDialog = new OverlayWindow(this);
        }
        notifyDialog.setActivity(activity);
    }

    /**
     * One Toast is reused, so newer text replaces what is showing. Gravity is set only when the
     * Toast is created.
     */
    public final void showToast(String text) {
        String fullText = toastTitle + "\n" + text;
        if (toast == null) {
            toast = Toast.makeText(this, fullText, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
        toast.setText(fullText);
        Log.d("belrenor", "tostText:" + fullText);
        toast.show();
    }

    /**
     * Ignored while a connect is in progress. id must parse as an int or NumberFormatException is
     * thrown. currentChannelId changes even when the id is not found in channelMap.
     */
    public final void connectChannel(String id, String studentName) {
        Log.d("belrenor", "NetworkService, connectChannel()");
        if (!connectingFlag) {
            currentChannelId = Integer.parseInt(id);
            PendingRequest channel = channelMap.get(currentChannelId);
            if (channel == null) {
                Log.d("belrenor", "NetworkService, channel id:" + id + " not found!");
            } else {
                connectingFlag = true;
                StudentJNIBinder.connect(currentChannelId, studentName, channel.name);
            }
        }
    }

    /**
     * chatMessages is guarded by its own monitor, so code that iterates getChatMessages should
     * lock on the same list.
     */
    public final void addChatMessage(String sender, String text, long time) {
        SettingsData message = new SettingsData();
        message.enabled = true;
        message.title = sender;
        message.description = text;
        message.timestamp = time;
        synchronized (chatMessages) {
            chatMessages.offer(message);
        }
        StudentJNIBinder.sendChatMessage(text);
    }

    public final void setAppState(ActivityState appState) {
        this.appState = appState;
    }

    public final void setStatusAfterLogin(ClientStateType statusAfterLogin) {
        Log.d("belrenor", "NetworkService, setStatusAfterLogin() " + statusAfterLogin.toString());
        this.statusAfterLogin = statusAfterLogin;
    }

    public final void setStatusBeforeLogin(HomeScreenType statusBeforeLogin) {
        Log.d("belrenor", "NetworkService, setStatusBeforeLogin() " + statusBeforeLogin.toString());
        this.statusBeforeLogin = statusBeforeLogin;
    }

    public final void setLicenseTip(boolean visible) {
        if (notifyDialog == null) {
            notifyDialog = new OverlayWindow(this);
        }
        if (!mStudentJNIBinder.mAppPolicyJNIBinder.licenseTipPolicy.isBlocked()) {
            notifyDialog.setAttachedVisible(Boolean.valueOf(visible));
        }
    }

    public final void acceptLicense() {
        licenseAcceptedFlag = true;
        settingsStoreA.add("AcceptLicense", "true", true);
    }

    public final boolean isLicenseActivated() {
        return licenseManager.a();
    }

    public final boolean isLicenseValid() {
        return licenseManager.b();
    }

    public final String getLicenseCode() {
        return licenseManager.c();
    }

    public final WksLicenseJNIBinder getWksLicenseBinder() {
        return mWksLicenseJNIBinder;
    }

    public final GroupTeachMode getTransferMode() {
        return transferMode;
    }

    public final int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public final void sendRegisterInfo() {
        StudentJNIBinder.registerSetName(registerName, registerPhone, registerEmail);
    }

    public final void sendSigninOptions() {
        StudentJNIBinder.sendSignInRequest(signinFlagA, signinId, signinPassword);
    }

    public final void sendSigninFields() {
        StudentJNIBinder.sendSignInSubmit(signinId, signinPassword, signinName, signinClass, signinSchool, signinGrade);
    }

    /**
     * Leaves the Signin screen if it is showing, and reports the name through getStudentName.
     */
    public final void onSigninSuccess() {
        if (statusAfterLogin == ClientStateType.Signin) {
            setStatusAfterLogin(ClientStateType.HomeLogged);
        }
        StudentJNIBinder.sendSignOut();
        signalSigninReset.a(new Object[0]);
        signalNameChanged.a(new Object[]{getStudentName()});
        signalSigninStateChanged.a(new Object[]{Boolean.valueOf(true)});
    }

    /**
     * Stops the native side, notifies listeners, then stops this service itself.
     */
    public final void onSignoutSuccess() {
        StudentJNIBinder.stop();
        signalServiceStop.a(new Object[0]);
        stop(this);
    }

    public final void sendSignoutRequest() {
        StudentJNIBinder.requestSignOut();
    }

    public final void stopScreenCap() {
        // The flag is cleared before stopCapture, so a second call does nothing.
        if (mStudentJNIBinder.mScreenCapJNIBinder.capturing) {
            mStudentJNIBinder.mScreenCapJNIBinder.capturing = false;
            mStudentJNIBinder.mScreenCapJNIBinder.stopCapture();
        }
    }

    public final void clearScreenShotFlag() {
        if (mStudentJNIBinder.mScreenCapJNIBinder.shooting) {
            mStudentJNIBinder.mScreenCapJNIBinder.shooting = false;
        }
    }

    public final void bindWorkService() {
        if (workServiceBinder == null) {
            ComponentName componentName = new ComponentName("belrenor.classroom.systemservice",
                    "belrenor.classroom.systemservice.WorkService");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            try {
                startService(intent);
                // With flags 0, bindService does not create the service. The preceding
                // startService call is what makes sure there is something to bind to.
                if (bindService(intent, workServiceConnection, 0)) {
                    Log.d("belrenor", "Bind BelrenorService.WorkService True");
                } else {
                    Log.d("belrenor", "Bind BelrenorService.WorkService Flase");
                }
            } catch (SecurityException e) {
                Log.d("belrenor", e.toString());
            }
        }
    }

    public final void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
        signalUnreadCountChanged.a(new Object[0]);
    }

    public final void onScreenShotResult(int resultCode, Intent data) {
        mStudentJNIBinder.mScreenCapJNIBinder.onScreenShotResult(resultCode, data);
    }

    public final void showRecvDemoToast(String name) {
        showToast(String.format(toastRecvDemo, name));
    }

    public final void setResponseActive(boolean responseFlag) {
        this.responseFlag = responseFlag;
    }

    public final WorkServiceBinder getWorkServiceBinder() {
        // Binding is asynchronous, so right after the first bind this can still return null.
        bindWorkService();
        return workServiceBinder;
    }

    public final void showMonitorToast(String name) {
        if (name == null) {
            showToast(toastBeMonitor);
        } else {
            showToast(String.format(toastBeMonitorByOne, name));
        }
    }

    public final void setLicensed(boolean licensed) {
        mStudentJNIBinder.setLicensed(licensed);
    }

    public final void sendNameToServer(String name) {
        StudentJNIBinder.trySetName(name);
    }

    public final void restartWifiTimer(boolean bringToFront) {
        // The old task's listener is detached before it is cancelled, so a run already in flight
        // cannot deliver a status to this service. purge then drops cancelled tasks from the timer
        // queue.
        if (wifiTask != null) {
            wifiTask.addressNotifier.a(this);
            wifiTask.cancel();
        }
        wifiTimer.purge();
        // The broadcast mode is reloaded before the new task is created, so the task starts from
        // the current setting.
        AppConfig.loadBroadcastMode();
        wifiTask = new NetworkAddressWatchTask(this, this);
        wifiTask.addressNotifier.a(this, "slotWifiStatusChanged");
        // The task runs immediately and then every 5000 ms. wifiTimer must already exist, which
        // onCreate ensures.
        wifiTimer.scheduleAtFixedRate(wifiTask, new Date(), 5000L);
        if (bringToFront) {
            bringMainActivityToFront();
        }
    }

    /**
     * The result is cached: -1 means not yet checked, 0 means checked and below the threshold or
     * not installed, 1 means installed with versionCode at least 2603521. An update installed
     * later is only noticed after this service is recreated.
     */
    public final boolean isSystemServiceUpToDate() {
        boolean result = true;
        if (systemServiceUpToDateState == -1) {
            systemServiceUpToDateState = 0;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo("belrenor.classroom.systemservice", 0);
                if (packageInfo != null && packageInfo.versionCode >= 2603521) {
                    systemServiceUpToDateState = 1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return systemServiceUpToDateState != 1 ? false : result;
    }

    /**
     * Same caching as isSystemServiceUpToDate, with the higher threshold 2603666. A versionCode of
     * 2603600, for example, passes the up-to-date check but fails this one.
     */
    public final boolean isSystemServiceLatest() {
        boolean result = true;
        if (systemServiceLatestState == -1) {
            systemServiceLatestState = 0;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo("belrenor.classroom.systemservice", 0);
                if (packageInfo != null && packageInfo.versionCode >= 2603666) {
                    systemServiceLatestState = 1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return systemServiceLatestState != 1 ? false : result;
    }

    public final void cancelNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService("notification");
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public final void goHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
    }

    public final void bringMainActivityToFront() {
        Logger.debug("ll1 frontActivity");
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The re-show check runs 1000 ms later on delayHandler.
     */
    public final void delayedFinish() {
        delayHandler.postDelayed(new ReShowCheckStarter(this), 1000L);
    }

    /**
     * Requires a login. After that, any one running classroom function counts. && binds tighter
     * than ||, so each flag is paired with its own live check. Register counts only with
     * REGISTER_FLAG_REQUIRED set. Group teach counts only with a function enabled. Response counts
     * only in config mode 1 and not in the monitor sub-function.
     */
    public final boolean isClassActive() {
        return loggedInFlag && (broadcastFlag && mStudentJNIBinder.mBroadcastPassiveJNIBinder.isBroadcasting()
                || netMovieFlag && mStudentJNIBinder.mNetMovieJNIBinder.isVideoEnabled()
                || cameraFlag && mStudentJNIBinder.mCameraJNIBinder.isRunning()
                || registerFlag && (registerInfo.flags & ClassroomRegisterForm.FLAG_REGISTERED) != 0
                || statusAfterLogin == ClientStateType.Signin || statusAfterLogin == ClientStateType.InQuiz
                || statusAfterLogin == ClientStateType.InSurvery || statusAfterLogin == ClientStateType.InAnswerSheet
                || statusAfterLogin == ClientStateType.InWhiteBoard
                || statusAfterLogin == ClientStateType.InGroupTeach && mStudentJNIBinder.mGroupTeachJNIBinder.isAnyFunctionEnabled()
                || responseActiveFlag
                && mStudentJNIBinder.mResponseJNIBinder.responseConfig.mode == 1
                && mStudentJNIBinder.mResponseJNIBinder.subFunction != ResponseSubFunction.RESPONSE_SUB_FUNCTION_MONITOR);
    }

    public final void showBeDemoToast() {
        showToast(toastBeDemo);
    }

    public final FileEntryInfo getGroupTeachTitle() {
        return groupTeachTitle;
    }

    public final void cancelConnect() {
        Log.d("belrenor", "NetworkService, cancelConnect()");
        // Acts only while a connect is pending and no login has happened yet.
        if (!loggedInFlag && connectingFlag) {
            StudentJNIBinder.cancelConnect();
            connectingFlag = false;
        }
    }

    public final void disconnectChannel() {
        Log.d("belrenor", "NetworkService, disconnectChannel()");
        StudentJNIBinder.disconnect();
        // connectingFlag is cleared whether or not a connect was pending.
        connectingFlag = false;
    }

    public final void switchHandup() {
        StudentJNIBinder.switchHandup();
        // The new state is read back from the native side after switching, not inverted locally.
        signalHandupChanged.a(new Object[]{Boolean.valueOf(isHandup())});
    }

    @Override
    public final void onCreate() {
        Log.i("belrenor", "NetworkService, onCreate()");
        Log.d("belrenor",
                "NetworkService, Environment.getExternalStorageDirectory().getPath():"
                + Environment.getExternalStorageDirectory().getPath());
        if (AppConfig.appContext == null) {
            AppConfig.appContext = this;
        }
        AppConfig.loadUninstallConfig(getResources());
        AppConfig.loadBroadcastMode();
        Log.d("belrenor", "GetUseBroadcastMode:" + AppConfig.getBroadcastMode());
        Log.d("belrenor", "NetworkService Internal files path:" + AppConfig.appDataPath);
        Log.d("belrenor", "NetworkService GetProductID:" + AppConfig.getProductIds());
        copyWksSettingsFile();
        copyFeatureFile();
        // Without root this only logs an exception, and startup continues.
        runRootCommand("chmod 777 /dev/graphics/fb0");
        // Order matters in the rest of this method. AppConfig must be loaded before the asset
        // copies because they write under appDataPath. registerStudentSlots must run before the
        // licence branch, because setLicensed goes through mStudentJNIBinder. settingsStoreA must
        // exist before checkLicenseActivation, because getMacAddressBytes reads and writes it.
        VEPSDKMgr.initialize(this);
        // The slot names passed as strings here must match the public slotXxx method names of this
        // class exactly. Renaming one of those methods silently drops its connection, and the
        // compiler cannot catch it.
        registerStudentSlots();
        // The teacher's remote settings go straight to the manager's members.
        remoteSettingManager = new RemoteSettingManager(this);
        remoteSettingManager.registerWifiReceiver();
        mStudentJNIBinder.screenTimeoutSignal.a(remoteSettingManager, "setScreenOffTimeout");
        mStudentJNIBinder.brightnessSignal.a(remoteSettingManager, "setScreenBrightness");
        mStudentJNIBinder.volumeSignal.a(remoteSettingManager, "setStreamVolumes");
        mStudentJNIBinder.systemTimeSignal.a(remoteSettingManager, "setSystemTime");
        mStudentJNIBinder.timeZoneSignal.a(remoteSettingManager, "setTimeZone2");
        mStudentJNIBinder.wifiConnectSignal.a(remoteSettingManager, "scheduleCommand");
        mStudentJNIBinder.wifiRestartSignal.a(remoteSettingManager, "startRestartTimer");
        mStudentJNIBinder.commandSignal.a(remoteSettingManager, "sendStringCommand");
        mStudentJNIBinder.itemEnableSignal.a(remoteSettingManager, "setItemEnabled");
        mStudentJNIBinder.wallpaperSignal.a(remoteSettingManager, "setWallpaper");
        mStudentJNIBinder.invokeCommandSignal.a(remoteSettingManager, "invokeStringCommand");
        mStudentJNIBinder.installSignal.a(remoteSettingManager, "installApk");
        mStudentJNIBinder.uninstallSignal.a(remoteSettingManager, "uninstallPackage");
        loadToastStrings();
        settingsStoreA = new KeyValueStore(this, new ConfigDb(), true);
        SystemBroadcast.getInstance().onBatteryChanged.a(this, "slotBatteryChanged");
        SystemBroadcast.getInstance().onLocaleChanged.a(this, "slotLocaleChanged");
        SystemBroadcast.getInstance().onConfigChanged.a(this, "slotConfigChanged");
        SystemBroadcast.startListen(this);
        licenseManager = new q(this);
        mWksLicenseJNIBinder = new WksLicenseJNIBinder(this);
        mWksLicenseJNIBinder.statusListener.a(this, "slotWebStatusForBind");
        mWksLicenseJNIBinder.bindResultListener.a(this, "slotReturnDataForBind");
        // With an external licence that is already valid, native activation is skipped. Otherwise
        // the native activation path runs.
        if (AppConfig.isStandardEdition()) {
            if (licenseManager.b()) {
                setLicensed(true);
            } else {
                checkLicenseActivation();
                quietActivateStart();
            }
        } else {
            checkLicenseActivation();
            quietActivateStart();
        }
        String acceptLicense = settingsStoreA.get("AcceptLicense");
        // Only the exact lowercase "true" stored by acceptLicense counts.
        if (acceptLicense != null && acceptLicense.compareTo("true") == 0) {
            licenseAcceptedFlag = true;
        }
        connectedFlag = false;
        statusBeforeLogin = HomeScreenType.HomeCantLogin;
        WifiManager wifiManager = (WifiManager) getSystemService("wifi");
        multicastLock = wifiManager.createMulticastLock("BelrenorMulticastLock");
        multicastTickLock = wifiManager.createMulticastLock("BelrenorMulticastTickLock");
        // The multicast lock is held for the service's whole lifetime and released in onDestroy.
        if (!multicastLock.isHeld()) {
            multicastLock.acquire();
        }
        wifiTimer = new Timer();
        wifiTask = new NetworkAddressWatchTask(this, this);
        wifiTask.addressNotifier.a(this, "slotWifiStatusChanged");
        // Address polling starts immediately and repeats every 5000 ms.
        wifiTimer.scheduleAtFixedRate(wifiTask, new Date(), 5000L);
        powerManager = (PowerManager) getSystemService("power");
        wakeLock = powerManager.newWakeLock(805306378, "BelrenorWakeLock");
        keyguardManager = (KeyguardManager) getSystemService("keyguard");
        keyguardLock = keyguardManager.newKeyguardLock("BelrenorKeyguardLock");
        broadcastModeReceiver = new BroadcastModeSettingChangedBroadcastReceiver(this);
        IntentFilter broadcastModeFilter = new IntentFilter();
        broadcastModeFilter.addAction("belrenor.classroom.broadcastmode.settingchanged");
        registerReceiver(broadcastModeReceiver, broadcastModeFilter, Context.RECEIVER_EXPORTED);
        teacherRunnowReceiver = new TeacherRunnowBroadcastReceiver(this);
        IntentFilter teacherRunnowFilter = new IntentFilter();
        teacherRunnowFilter.addAction("belrenor.classroom.teacher.runnow");
        registerReceiver(teacherRunnowReceiver, teacherRunnowFilter, Context.RECEIVER_EXPORTED);
        mStudentJNIBinder.initialize();
        mStudentJNIBinder.startWork();
        bindWorkService();
        periodicTimer = new Timer();
        periodicTask = new WorkServiceStarterTask(this);
        // 600000 ms, so the work-service starter runs at creation and then every 10 minutes.
        periodicTimer.scheduleAtFixedRate(periodicTask, new Date(), 600000L);
        activityManager = (ActivityManager) getApplicationContext().getSystemService("activity");
        packageManager = getApplicationContext().getPackageManager();
    }

    /**
     * This mirrors onCreate. Signal connections and receivers are removed so no callback reaches a
     * destroyed service.
     */
    @Override
    public final void onDestroy() {
        Log.i("belrenor", "NetworkService, onDestroy()");
        if (mStudentJNIBinder != null) {
            StudentJNIBinder.stop();
        }
        if (blackScreenDialog != null) {
            blackScreenDialog.setBlackScreenState(Boolean.valueOf(false), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0));
            blackScreenDialog.release();
            blackScreenDialog = null;
        }
        if (notifyDialog != null) {
            notifyDialog.setAttachedVisible(Boolean.valueOf(false));
            notifyDialog = null;
        }
        // The listener is detached before cancelling, as in restartWifiTimer.
        wifiTask.addressNotifier.a(this);
        wifiTask.cancel();
        wifiTimer.cancel();
        SystemBroadcast.stopListen(this);
        SystemBroadcast.getInstance().onBatteryChanged.a(this);
        SystemBroadcast.getInstance().onLocaleChanged.a(this);
        SystemBroadcast.getInstance().onConfigChanged.a(this);
        if (mWksLicenseJNIBinder != null) {
            mWksLicenseJNIBinder.statusListener.a(this);
            mWksLicenseJNIBinder.bindResultListener.a(this);
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (multicastLock.isHeld()) {
            multicastLock.release();
        }
        if (broadcastModeReceiver != null) {
            unregisterReceiver(broadcastModeReceiver);
            broadcastModeReceiver = null;
        }
        if (teacherRunnowReceiver != null) {
            unregisterReceiver(teacherRunnowReceiver);
            teacherRunnowReceiver = null;
        }
        remoteSettingManager.unregisterWifiReceiver();
        mStudentJNIBinder.uninitialize();
        mStudentJNIBinder.stopWork();
        unbindWorkService();
        periodicTask.cancel();
        periodicTimer.cancel();
        if (commandLogWriter != null) {
            try {
                commandLogWriter.flush();
                commandLogWriter.close();
                commandLogWriter = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("belrenor", "NetworkService, onStartCommand(): " + intent);
        if (intent != null) {
            String studentName = intent.getStringExtra("EXTRA_STUDENT_NAME");
            Log.i("belrenor", "NetworkService, EXTRA_STUDENT_NAME: " + studentName);
            logStartCommand("EXTRA_STUDENT_NAME: " + studentName);
            if (studentName != null && !studentName.isEmpty()) {
                // Names are cut to 31 characters. A 40-character name keeps only its first 31.
                if (studentName.length() > 31) {
                    studentName = studentName.substring(0, 31);
                }
                // When logged in, the new name goes to the server, which confirms it later. When
                // offline, it is stored and announced locally at once through slotChangeNameRet.
                if (loggedInFlag) {
                    sendNameToServer(studentName);
                } else {
                    slotChangeNameRet(Boolean.TRUE, studentName);
                }
                // A name delivered here also restarts Wi-Fi polling, so login is evaluated again
                // with the new name.
                reconnectingFlag = true;
                restartWifiTimer(false);
            }
            String disconnectReason = intent.getStringExtra("EXTRA_DISCONNECT_REASON");
            Log.i("belrenor", "NetworkService, EXTRA_DISCONNECT_REASON: " + disconnectReason);
            logStartCommand("EXTRA_DISCONNECT_REASON: " + disconnectReason);
            // The match ignores case, so "third_party_logout" also triggers it.
            if (disconnectReason != null && !disconnectReason.isEmpty() && disconnectReason.equalsIgnoreCase("THIRD_PARTY_LOGOUT")) {
                reconnectingFlag = false;
                // Cancels any pending connect and reports Wi-Fi as down so the login state goes
                // back to logged-out, then polling restarts. reconnectingFlag is cleared first.
                if (mStudentJNIBinder != null) {
                    cancelConnect();
                    slotWifiStatusChanged(Boolean.FALSE);
                }
                restartWifiTimer(false);
            }
        }
        return 1;
    }

    public final boolean isHandup() {
        return StudentJNIBinder.isHandup();
    }

    public final boolean isBlockMsg() {
        return StudentJNIBinder.isBlockMsg();
    }

    public final boolean isEnableSubmit() {
        return StudentJNIBinder.isEnableSubmit();
    }

    public final QuizOpenRequest getQuizInfo() {
        return mStudentJNIBinder.mQuizClientJNIBinder.quizInfo;
    }

    /**
     * The teacher always sits at index 0. If index 0 already holds a teacher with the same id,
     * that entry is replaced. Otherwise the new teacher is inserted in front and any earlier
     * entries stay.
     */
    public final void slotAddTeacher(JoinGroupEvent member) {
        GroupTeachItemData item = new GroupTeachItemData();
        byte[] memberData = member.data;
        item.slotIndex = member.ipAddress;
        int memberType = member.type;
        item.applyFlags(member.flags);
        // A member that arrives disabled is shown as enabled but locked. An enabled one is
        // unlocked.
        if (!item.enabled) {
            item.locked = true;
            item.enabled = true;
        } else {
            item.locked = false;
        }
        item.displayName = member.name;
        item.role = GroupTeachRole.TEACHER;
        if (teamMembers.size() > 0) {
            GroupTeachItemData first = teamMembers.get(0);
            if (first.role == GroupTeachRole.TEACHER && first.slotIndex == item.slotIndex) {
                teamMembers.remove(first);
                teamMemberById.remove(Integer.valueOf(first.slotIndex));
                teamMembers.add(0, item);
                teamMemberById.put(item.slotIndex, item);
            } else {
                teamMembers.add(0, item);
                teamMemberById.put(item.slotIndex, item);
            }
        } else {
            teamMemberById.put(item.slotIndex, item);
            teamMembers.add(0, item);
        }
        signalMemberListChanged.a(new Object[0]);
    }

    public final void slotAnswerSheetStart() {
        setStatusAfterLogin(ClientStateType.InAnswerSheet);
        signalAnswerSheetStart.a(new Object[0]);
        // saveHistoryIntent must run before bringMainActivityToFront. Once this app is in front,
        // saveHistoryIntent records nothing, so there would be no app to return to afterwards. The
        // same order is kept in every start slot below.
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotAnswerSheetStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalAnswerSheetStop.a(new Object[0]);
    }

    /**
     * The leader entry is looked up before the list is cleared. The list is rebuilt with only the
     * leader, locked, or left empty if the leader is unknown.
     */
    public final void slotAskGroupRet(GroupIdInfo groupInfo) {
        groupTeachStatus = groupInfo;
        GroupTeachItemData leaderItem = teamMemberById.get(mStudentJNIBinder.mGroupTeachJNIBinder.teacherIp);
        teamMembers.clear();
        teamMemberById.clear();
        if (leaderItem != null) {
            leaderItem.locked = true;
            teamMembers.add(leaderItem);
            teamMemberById.put(leaderItem.slotIndex, leaderItem);
        }
        signalGroupTeachInfo.a(new Object[]{groupInfo});
        // The 4 bit of the group flags makes this client the leader.
        setLeader((groupInfo.flags & 4) > 0);
        signalMemberListChanged.a(new Object[0]);
    }

    public final void slotBatteryChanged() {
        StudentJNIBinder.setBatteryLevel(SystemBroadcast.getInstance().getBatteryStatus().value);
    }

    public final void slotBroadcastStart() {
        // History is saved only on the first start. Repeated start events while broadcasting then
        // cannot replace the app to return to with this app itself. Camera, net movie, register
        // and response follow the same rule.
        if (!broadcastFlag) {
            saveHistoryIntent();
        }
        broadcastFlag = true;
        setStatusAfterLogin(ClientStateType.ScrBroadcast);
        bringMainActivityToFront();
    }

    public final void slotBroadcastStop() {
        launchHistoryIntent();
        broadcastFlag = false;
        setStatusAfterLogin(ClientStateType.HomeLogged);
    }

    public final void slotCameraStart() {
        if (!cameraFlag) {
            saveHistoryIntent();
        }
        cameraFlag = true;
        setStatusAfterLogin(ClientStateType.Camera);
        signalCameraStart.a(new Object[0]);
        bringMainActivityToFront();
    }

    public final void slotCameraStop() {
        launchHistoryIntent();
        cameraFlag = false;
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalCameraStop.a(new Object[0]);
    }

    public final void slotChangeNameRet(Boolean success, String name) {
        if (success) {
            settingsStoreA.add("StudentName", name, true);
            signalNameChanged.a(new Object[]{name});
        } else {
            showToast(toastRenameRejected);
        }
    }

    /**
     * An id that is already known is ignored completely, even if its name or IP has changed.
     */
    public final void slotChannelArrive(PendingRequest channel) {
        if (channelMap.get(channel.channelId) == null) {
            Log.d("belrenor", "NetworkService, slotChannelArrive");
            Log.d("belrenor", "NetworkService, id:" + channel.channelId);
            Log.d("belrenor", "NetworkService, name:" + channel.name);
            Log.d("belrenor", "NetworkService, ip:" + channel.ipAddress);
            channelMap.put(channel.channelId, channel);
            String id = String.valueOf(channel.channelId);
            String name = channel.name;
            String ipAddress = channel.ipAddress;
            signalChannelArrive.a(id, name, ipAddress);
        }
    }

    /**
     * This acts only when the licence is acceptable and the client is neither logged in nor
     * connecting. It locks the client and connects using the current student name.
     */
    public final void slotChannelForce(PendingRequest channel) {
        if ((!AppConfig.isStandardEdition() || licenseManager.b()) && !loggedInFlag && !connectingFlag) {
            lockedFlag = true;
            showToast(toastLocked);
            signalChannelForceLock.a(new Object[0]);
            connectChannel(String.valueOf(channel.channelId), getStudentName());
        }
    }

    /**
     * The values are copied before removal so the leave signal still carries them. If the channel
     * being connected leaves, the pending connect is cancelled and then disconnected.
     */
    public final void slotChannelLeave(PendingRequest channel) {
        PendingRequest known = channelMap.get(channel.channelId);
        if (known != null) {
            String id = String.valueOf(known.channelId);
            String name = known.name;
            String ipAddress = known.ipAddress;
            channelMap.remove(Integer.valueOf(channel.channelId));
            Log.d("belrenor", "NetworkService, slotChannelLeave:" + currentChannelId + "-" + channel.channelId);
            signalChannelLeave.a(id, name, ipAddress);
            if (connectingFlag && currentChannelId == known.channelId) {
                cancelConnect();
                disconnectChannel();
            }
        }
    }

    /**
     * Only the channel this client is logged into may change the lock flag.
     */
    public final void slotChannelLockChanged(PendingRequest channel) {
        if (loggedInFlag && channel.channelId == currentChannelId) {
            lockedFlag = !StudentJNIBinder.isEnableDisconnect();
            signalLockChanged.a(new Object[]{Boolean.valueOf(lockedFlag)});
        }
    }

    /**
     * Reject codes: 1 means duplicate name, 2 means licence limit, 3 means no licence, and
     * anything else uses the generic reject text. cancelConnect runs first so a new attempt is
     * possible.
     */
    public final void slotChannelReject(PendingRequest channel) {
        cancelConnect();
        String message = toastRejectConnect;
        switch (channel.rejectCode) {
            case 1:
                message = toastDuplicatedName;
                break;
            case 2:
                message = toastLicenseLimited;
                break;
            case 3:
                message = toastRejectNoLicense;
                break;
            default:
                break;
        }
        // With code 1 and hideUiMode other than 1, no toast is shown; only signalChannelReject
        // fires below.
        if (channel.rejectCode == 1) {
            if (AppConfig.hideUiMode == 1) {
                String ip = NetAddressUtil.intToIpv4(BlackScreenController.getInterfaceIp(BlackScreenController.findWifiOrEthInterface()));
                String oldName = getStudentName();
                // If the name already contains the device IP, only the toast is shown instead of a
                // further rename.
                if (oldName.contains(ip)) {
                    showToast(message);
                    logStartCommand("ChannelReject contains(strIp):" + oldName);
                } else {
                    // duplicated name: append the device IP to make it unique
                    String newName = oldName + String.format("(%s)", ip);
                    if (newName.length() > 31) {
                        newName = newName.substring(0, 31);
                    }
                    logStartCommand("ChannelReject old:" + oldName);
                    logStartCommand("ChannelReject new:" + newName);
                    // The new name is only stored and announced; reconnecting is left to later
                    // login attempts.
                    slotChangeNameRet(Boolean.TRUE, newName);
                }
            }
        } else {
            showToast(message);
            if (AppConfig.hideUiMode == 1) {
                logStartCommand("ChannelReject rejectCode:" + channel.rejectCode);
            }
        }
        signalChannelReject.a(new Object[]{channel});
    }

    /**
     * A relogin for the current channel reconnects, but connectChannel does nothing while
     * connectingFlag is still set. A relogin for any other channel disconnects.
     */
    public final void slotChannelRelogin(PendingRequest channel) {
        if (loggedInFlag) {
            if (currentChannelId == channel.channelId) {
                connectChannel(String.valueOf(channel.channelId), getStudentName());
            } else {
                disconnectChannel();
            }
        }
    }

    /**
     * The incoming sender is the current channel name, or "" when the channel is unknown. The list
     * is changed under its own lock, matching addChatMessage.
     */
    public final void slotChatMessage(String text) {
        Log.d("belrenor", "NetworkService, slotChatMessage() text:" + text);
        Log.d("belrenor", "NetworkService, slotChatMessage() text len:" + text.length());
        SettingsData message = new SettingsData();
        message.enabled = false;
        message.title = getCurrentChannelName();
        message.timestamp = System.currentTimeMillis();
        message.description = text;
        synchronized (chatMessages) {
            chatMessages.offer(message);
        }
        signalChatMessage.a(message.description, Long.valueOf(message.timestamp));
        // Unread messages are counted only while logged in and away from the message screen.
        if (loggedInFlag && statusAfterLogin != ClientStateType.Message) {
            setUnreadMessageCount(unreadMessageCount + 1);
        }
        // The notification shows when the activity is not shown, or when logged in away from the
        // message screen. It is cancelled first so the newest text replaces the old one under id
        // 1.
        if (appState != ActivityState.shown || loggedInFlag && statusAfterLogin != ClientStateType.Message) {
            cancelNotification();
            showNotification(1, notificationTitle, text);
        }
    }

    /**
     * In hide-UI mode 1 the app to return to is saved when the screen is shown and relaunched when
     * it is hidden. The main activity is brought forward only when showing.
     */
    public final void slotCmdBlackScreen(Boolean show, Integer picId, String text, Integer bgColorId, Integer fgColorId) {
        Logger.debug("ll1 bShow=" + show + " Common.s_nHideUIMode=" + AppConfig.hideUiMode);
        if (AppConfig.hideUiMode == 1) {
            if (show) {
                saveHistoryIntent();
            } else {
                launchHistoryIntent();
            }
        }
        if (show) {
            bringMainActivityToFront();
        }
        if (blackScreenDialog == null) {
            blackScreenDialog = new BlackScreenController(this, launchListener);
        }
        Handler handler = new BlackScreenHandler(this, show, picId, text, bgColorId, fgColorId);
        // In hide-UI mode 1, hiding is delayed 600 ms and goes through BlackScreenHandler. In
        // every other case the controller state is set at once.
        if (AppConfig.hideUiMode == 1 && !show) {
            handler.sendEmptyMessageDelayed(0, 600L);
        } else {
            blackScreenDialog.setBlackScreenState(show, picId, text, bgColorId, fgColorId);
        }
    }

    public final void slotCmdDisconnected() {
        Log.d("belrenor", "NetworkService, slotCmdDisconnected()");
        // The chat history is cleared on every disconnect. The home screen shown next depends on
        // whether the session was in Manual state.
        loggedInFlag = false;
        lockedFlag = false;
        chatMessages.clear();
        if (statusAfterLogin == ClientStateType.Manual) {
            setStatusBeforeLogin(HomeScreenType.Manual);
        } else {
            setStatusBeforeLogin(HomeScreenType.HomeLogin);
        }
        signalDisconnected.a(new Object[0]);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            keyguardLock.reenableKeyguard();
        }
        // isHeld keeps release from running when login never acquired the lock.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        setForegroundMode(false);
    }

    /**
     * The guard makes repeated login events a no-op. connectingFlag is cleared here, which lets
     * connectChannel accept new requests again.
     */
    public final void slotCmdLoggedin() {
        Log.d("belrenor", "NetworkService, slotCmdLoggedin()");
        if (!loggedInFlag) {
            connectingFlag = false;
            loggedInFlag = true;
            if (statusBeforeLogin == HomeScreenType.Manual) {
                setStatusAfterLogin(ClientStateType.Manual);
            } else {
                setStatusAfterLogin(ClientStateType.HomeLogged);
            }
            signalLoggedIn.a(new Object[0]);
            lockedFlag = !StudentJNIBinder.isEnableDisconnect();
            signalLockChanged.a(new Object[]{Boolean.valueOf(lockedFlag)});
            slotBatteryChanged();
            // The keyguard is only handled below API 21, and slotCmdDisconnected re-enables it
            // under the same condition. The secure exit runs only on tablets.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                keyguardLock.disableKeyguard();
                if (getResources().getBoolean(R.bool.isTablet)) {
                    keyguardManager.exitKeyguardSecurely(new KeyguardExitCallback(this));
                }
            }
            // The wake lock and foreground mode taken here are undone in slotCmdDisconnected.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            if (AppConfig.hideUiMode != 1) {
                bringMainActivityToFront();
            }
            setForegroundMode(true);
        }
    }

    public final void slotCmdSurveyStart() {
        Log.d("belrenor", "NetworkService, slotCmdQuizInstantStart()");
        setStatusAfterLogin(ClientStateType.InSurvery);
        signalSurveyStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotCmdSurveyStop() {
        Log.d("belrenor", "NetworkService, slotCmdQuizInstantStop()");
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalSurveyStop.a(new Object[0]);
        launchHistoryIntent();
    }

    public final void slotConfigChanged() {
        mStudentJNIBinder.mScreenCapJNIBinder.onConfigChanged();
    }

    public final void slotFileRecvGroupBegin() {
        setStatusAfterLogin(ClientStateType.FileRecv);
        signalFileRecvStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotFileRecvStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalFileStop.a(new Object[0]);
    }

    public final void slotFileSubmitShow() {
        setStatusAfterLogin(ClientStateType.FileSubmit);
        signalFileSubmitShow.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotFileSubmitStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalFileStop.a(new Object[0]);
    }

    public final void slotGroupChatStart() {
        setStatusAfterLogin(ClientStateType.InGroupChat);
        signalGroupChatStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotGroupChatStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalGroupChatStop.a(new Object[0]);
    }

    /**
     * Every group-teach stop sets STOP without checking which mode is active, so any stop clears
     * the current transfer mode.
     */
    public final void slotGroupTeachBroadPassStart() {
        transferMode = GroupTeachMode.SCREENBRODCAST;
    }

    public final void slotGroupTeachBroadPassStop() {
        transferMode = GroupTeachMode.STOP;
    }

    public final void slotGroupTeachCameraStart() {
        transferMode = GroupTeachMode.LIVE;
    }

    public final void slotGroupTeachCameraStop() {
        transferMode = GroupTeachMode.STOP;
    }

    public final void slotGroupTeachFileCastStart() {
        transferMode = GroupTeachMode.FILECAST;
    }

    public final void slotGroupTeachFileCastStop() {
        transferMode = GroupTeachMode.STOP;
    }

    public final void slotGroupTeachFileRecvSwitch(Boolean on) {
        if (on) {
            transferMode = GroupTeachMode.FILERECV;
        } else {
            transferMode = GroupTeachMode.STOP;
        }
    }

    public final void slotGroupTeachMonitorStart() {
        transferMode = GroupTeachMode.MONITOR;
    }

    public final void slotGroupTeachMonitorStop() {
        transferMode = GroupTeachMode.STOP;
    }

    public final void slotGroupTeachNetMovieStart() {
        transferMode = GroupTeachMode.MOVIE;
    }

    public final void slotGroupTeachNetMovieStop() {
        transferMode = GroupTeachMode.STOP;
    }

    public final void slotGroupTeachStart() {
        setStatusAfterLogin(ClientStateType.InGroupTeach);
        signalGroupTeachStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotGroupTeachStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalGroupTeachStop.a(new Object[0]);
    }

    public final void slotHandupChanged(Boolean handup) {
        Log.d("belrenor", "NetworkService, slotHandupChanged()");
        signalHandupChanged.a(new Object[]{handup});
    }

    /**
     * If the member is the entry at index 0, only its flags and lock state are refreshed.
     * Otherwise a new entry replaces any entry with the same id.
     */
    public final void slotJoinGroupChat(JoinGroupEvent member) {
        if (teamMembers.size() > 0 && teamMembers.get(0).slotIndex == member.ipAddress) {
            GroupTeachItemData item = teamMembers.get(0);
            item.applyFlags(member.flags);
            if (!item.enabled) {
                item.locked = true;
                item.enabled = true;
            } else {
                item.locked = false;
            }
        } else {
            GroupTeachItemData item = new GroupTeachItemData();
            byte[] memberData = member.data;
            item.slotIndex = member.ipAddress;
            int memberType = member.type;
            item.applyFlags(member.flags);
            item.displayName = member.name;
            // item.role is read as applyFlags left it. A teacher displaces the current teacher at
            // index 0 and any entry with its id, then goes to the front.
            if (item.role == GroupTeachRole.TEACHER) {
                if (teamMembers.size() > 0) {
                    GroupTeachItemData first = teamMembers.get(0);
                    if (first.role == GroupTeachRole.TEACHER) {
                        teamMembers.remove(teamMemberById.get(Integer.valueOf(first.slotIndex)));
                        teamMemberById.remove(Integer.valueOf(first.slotIndex));
                    }
                }
                if (teamMemberById.get(item.slotIndex) != null) {
                    teamMembers.remove(teamMemberById.get(Integer.valueOf(item.slotIndex)));
                    teamMemberById.remove(Integer.valueOf(item.slotIndex));
                }
                if (!item.enabled) {
                    item.locked = true;
                    item.enabled = true;
                } else {
                    item.locked = false;
                }
                teamMembers.add(0, item);
                teamMemberById.put(item.slotIndex, item);
            } else {
                // A non-teacher that joins again is removed and appended, so it moves to the end
                // of the list.
                if (teamMemberById.get(item.slotIndex) != null) {
                    teamMembers.remove(teamMemberById.get(Integer.valueOf(item.slotIndex)));
                    teamMemberById.remove(Integer.valueOf(item.slotIndex));
                }
                teamMembers.add(item);
                teamMemberById.put(item.slotIndex, item);
            }
        }
        signalMemberListChanged.a(new Object[0]);
    }

    /**
     * The black screen controller is released here and created again lazily on the next
     * black-screen command.
     */
    public final void slotLocaleChanged() {
        if (blackScreenDialog != null) {
            blackScreenDialog.setBlackScreenState(Boolean.valueOf(false), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0));
            blackScreenDialog.release();
            blackScreenDialog = null;
        }
        loadToastStrings();
        if (mStudentJNIBinder != null) {
            mStudentJNIBinder.releaseSubmitAndQuiz();
        }
        if (mWksLicenseJNIBinder != null) {
            mWksLicenseJNIBinder.loadStrings();
        }
    }

    public final void slotLockStudentName(Boolean locked) {
        settingsStoreA.add("LockStudentName", locked.toString(), true);
        signalLockStudentName.a(new Object[]{locked});
    }

    /**
     * Ids not in the map are ignored and no list signal fires. slotSetMemberCommand and
     * slotSetMemberName, by contrast, fire the signal even for unknown ids.
     */
    public final void slotMemberSateChanged(Integer memberId, Integer flags) {
        GroupTeachItemData item = teamMemberById.get(memberId);
        if (item != null) {
            item.applyFlags(flags.intValue());
            signalMemberListChanged.a(new Object[0]);
        }
    }

    public final void slotNameChanged(String name) {
        settingsStoreA.add("StudentName", name, true);
        showToast(String.format(toastMessageRename, name));
        signalNameChanged.a(new Object[]{name});
    }

    public final void slotNetMovieStart() {
        if (!netMovieFlag) {
            saveHistoryIntent();
        }
        netMovieFlag = true;
        setStatusAfterLogin(ClientStateType.NetMovie);
        bringMainActivityToFront();
    }

    public final void slotNetMovieStop() {
        launchHistoryIntent();
        netMovieFlag = false;
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalNetMovieStop.a(new Object[0]);
    }

    public final void slotProcessMemberState(Integer memberId, Integer flags) {
        // This client's own id updates the leader flag instead of a list entry. The list signal
        // fires either way.
        if (memberId.intValue() == GroupTeachJNIBinder.groupId) {
            setLeader((flags.intValue() & 4) > 0);
        } else {
            GroupTeachItemData item = teamMemberById.get(memberId);
            if (item != null) {
                item.applyFlags(flags.intValue());
            }
        }
        signalMemberListChanged.a(new Object[0]);
    }

    public final void slotQuizClientStop() {
        launchHistoryIntent();
        Log.d("belrenor", "NetworkService, slotQuizClientStop()");
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalQuizStop.a(new Object[0]);
    }

    public final void slotQuizGradeProcessGetResult(String result) {
        signalQuizGradeResult.a(new Object[]{result});
        bringMainActivityToFront();
    }

    public final void slotQuizPauseRestart() {
        Log.d("belrenor", "NetworkService, slotQuizPauseRestart()");
        bringMainActivityToFront();
    }

    public final void slotQuizResume(QuizOpenRequest request) {
        Log.d("belrenor", "NetworkService, slotQuizResume()");
        setStatusAfterLogin(ClientStateType.InQuiz);
        signalQuizResume.a(new Object[]{request});
        bringMainActivityToFront();
    }

    public final void slotQuizStart(QuizOpenRequest request) {
        Log.d("belrenor", "NetworkService, slotQuizStart()");
        setStatusAfterLogin(ClientStateType.InQuiz);
        signalQuizStart.a(new Object[]{request});
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotRegisterResult(Integer result) {
        registerResult = result;
        signalRegisterResult.a(new Object[0]);
    }

    /**
     * The form fields are cleared and registerResult goes back to -1 for each new register
     * session.
     */
    public final void slotRegisterStart(RegisterInfo registerInfo) {
        if (!registerFlag) {
            saveHistoryIntent();
        }
        this.registerInfo = registerInfo;
        registerName = "";
        registerPhone = "";
        registerEmail = "";
        registerResult = -1;
        registerFlag = true;
        setStatusAfterLogin(ClientStateType.Register);
        signalRegisterStart.a(new Object[0]);
        bringMainActivityToFront();
    }

    public final void slotRegisterStop() {
        registerFlag = false;
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalRegisterStop.a(new Object[0]);
        launchHistoryIntent();
    }

    public final void slotRequestScreenCap(Intent intent) {
        bringMainActivityToFront();
        signalScreenCapIntent.a(new Object[]{intent});
    }

    public final void slotRequestScreenShot(Intent intent) {
        bringMainActivityToFront();
        signalScreenShotIntent.a(new Object[]{intent});
    }

    public final void slotResponseStart() {
        if (!responseActiveFlag) {
            saveHistoryIntent();
        }
        responseActiveFlag = true;
        setStatusAfterLogin(ClientStateType.Response);
        bringMainActivityToFront();
    }

    public final void slotResponseStop() {
        launchHistoryIntent();
        responseActiveFlag = false;
        setStatusAfterLogin(ClientStateType.HomeLogged);
    }

    public final void slotReturnDataForBind(Boolean success, String data) {
        quietActivateResult();
    }

    public final void slotSaveGroupTeachTitle(FileEntryInfo groupTeachTitle) {
        this.groupTeachTitle = groupTeachTitle;
    }

    public final void slotSetLeader(Boolean leader) {
        setLeader(leader.booleanValue());
    }

    public final void slotSetMemberCommand(Integer memberId, Long command) {
        GroupTeachItemData item = teamMemberById.get(memberId);
        if (item != null) {
            item.applyFlagBits(command.longValue());
        }
        signalMemberListChanged.a(new Object[0]);
    }

    public final void slotSetMemberName(Integer memberId, String name) {
        GroupTeachItemData item = teamMemberById.get(memberId);
        if (item != null) {
            item.displayName = name;
        }
        signalMemberListChanged.a(new Object[0]);
    }

    public final void slotSetMemberState(Integer memberId, Integer state, Integer command) {
        // Only command 8 is handled. The leader's entry is locked, while any other member is
        // disabled.
        if (command.intValue() == 8) {
            GroupTeachItemData item = teamMemberById.get(memberId);
            if (item != null) {
                if (memberId.intValue() == mStudentJNIBinder.mGroupTeachJNIBinder.teacherIp) {
                    item.locked = true;
                } else {
                    item.enabled = false;
                }
                signalMemberListChanged.a(new Object[0]);
            }
        }
    }

    public final void slotShareBoardStart() {
        setStatusAfterLogin(ClientStateType.InShareBoard);
        signalShareBoardStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotShareBoardStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalShareBoardStop.a(new Object[0]);
    }

    public final void slotSigninCheckRet(SigninCheckResult result) {
        signalSigninCheck.a(new Object[]{result});
    }

    public final void slotSigninRequestDataRet(SigninDataInfo result) {
        // The sign-in fields are overwritten only when status equals SIGNIN_STATE_DATA, but the
        // status is forwarded in every case.
        if (result.status == SIGNIN_STATE_DATA) {
            signinId = result.id;
            signinPassword = result.password;
            signinName = result.name;
            signinClass = result.className;
            signinSchool = result.school;
            signinGrade = result.grade;
        }
        signalSigninStatus.a(new Object[]{Integer.valueOf(result.status)});
    }

    /**
     * signinDoneFlag is cleared before signalNameChanged, so getStudentName falls back to the
     * stored name. The state signal carries true here, while restore and submit send false.
     */
    public final void slotSigninReset() {
        if (statusAfterLogin == ClientStateType.Signin) {
            setStatusAfterLogin(ClientStateType.HomeLogged);
        }
        signinId = "";
        signinPassword = "";
        signinName = "";
        signinClass = "";
        signinSchool = "";
        signinGrade = "";
        signinDoneFlag = false;
        signinFlagB = true;
        signalSigninReset.a(new Object[0]);
        signalNameChanged.a(new Object[]{getStudentName()});
        signalSigninStateChanged.a(new Object[]{Boolean.valueOf(true)});
    }

    /**
     * signinDoneFlag is set only after the signals fire. A listener that calls getStudentName
     * during these signals still gets the stored name rather than signinName.
     */
    public final void slotSigninRestore(SigninRestoreInfo info) {
        signinId = info.id;
        signinPassword = info.password;
        signinName = info.name;
        signinClass = info.className;
        signinSchool = info.school;
        signinGrade = info.grade;
        signalNameChanged.a(new Object[]{signinName});
        signalSigninStateChanged.a(new Object[]{Boolean.valueOf(false)});
        signinDoneFlag = true;
    }

    public final void slotSigninStart(SigninInfo info) {
        setStatusAfterLogin(ClientStateType.Signin);
        signinFlagB = true;
        // signinFlagA is true when the SIGNIN_FLAG_MASK bit (value 2) is set. Flags 3 give true
        // and flags 1 give false.
        signinFlagA = (info.flags & SIGNIN_FLAG_MASK) != 0;
        signalSigninStart.a(new Object[]{info});
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    /**
     * Only result 0 is acted on; any other result leaves the sign-in state unchanged.
     * signinDoneFlag is set after the signals, as in slotSigninRestore.
     */
    public final void slotSigninSubmitRet(Integer result) {
        if (result.intValue() == 0) {
            if (statusAfterLogin == ClientStateType.Signin) {
                setStatusAfterLogin(ClientStateType.HomeLogged);
            }
            signalSigninReset.a(new Object[0]);
            signalNameChanged.a(new Object[]{signinName});
            signalSigninStateChanged.a(new Object[]{Boolean.valueOf(false)});
            signinDoneFlag = true;
        }
    }

    public final void slotSignoutConfirm() {
        setStatusAfterLogin(ClientStateType.Signin);
        signinFlagB = false;
        bringMainActivityToFront();
        signalSignoutConfirm.a(new Object[0]);
    }

    /**
     * All bar states are read back from the native side and re-emitted together.
     */
    public final void slotUpdateBarState() {
        lockedFlag = !StudentJNIBinder.isEnableDisconnect();
        signalLockChanged.a(new Object[]{Boolean.valueOf(lockedFlag)});
        signalBlockMsgChanged.a(new Object[]{Boolean.valueOf(isBlockMsg())});
        signalHandRaiseBlockChanged.a(new Object[]{Boolean.valueOf(StudentJNIBinder.isBlockHandRaise())});
        signalSubmitEnabledChanged.a(new Object[]{Boolean.valueOf(isEnableSubmit())});
    }

    /**
     * Only a successful web status re-checks activation, while the return-data slot always does.
     */
    public final void slotWebStatusForBind(Boolean success, String data) {
        if (success) {
            quietActivateResult();
        }
    }

    public final void slotWhiteBoardStart() {
        setStatusAfterLogin(ClientStateType.InWhiteBoard);
        signalWhiteBoardStart.a(new Object[0]);
        saveHistoryIntent();
        bringMainActivityToFront();
    }

    public final void slotWhiteBoardStop() {
        launchHistoryIntent();
        setStatusAfterLogin(ClientStateType.HomeLogged);
        signalWhiteBoardStop.a(new Object[0]);
    }

    /**
     * Posted to mainHandler, which was created on the thread that constructed this service, so the
     * login state is always handled there.
     */
    public final void slotWifiStatusChanged(Boolean isWifiOk) {
        Log.i("belrenor", "NetworkService, slotWifiStatusChanged() isWifiOk:" + isWifiOk);
        mainHandler.post(new LoginStateRunnable(this, isWifiOk));
    }

    /**
     * A live MAC is saved each time, and the last saved one is used when Wi-Fi reports none.
     * Returns null only when neither exists.
     */
    public final byte[] getMacAddressBytes() {
        byte[] macBytes = null;
        String macAddress = BlackScreenController.getMacString(BlackScreenController.findWifiOrEthInterface());
        if (macAddress != null) {
            macBytes = NetAddressUtil.macToBytes(macAddress);
            settingsStoreA.add("MacAddress", macAddress, true);
        } else {
            String savedMac = settingsStoreA.get("MacAddress");
            if (savedMac != null) {
                macBytes = NetAddressUtil.macToBytes(savedMac);
            }
        }
        return macBytes;
    }

    /**
     * Defaults to 0 when no value is stored or the stored text is not an integer.
     */
    public final int getBroadcastRotation() {
        int rotation = 0;
        String value = settingsStoreA.get("BroadcastPassiveRotation");
        if (value != null) {
            try {
                rotation = Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }

    public final QuizClientJNIBinder getQuizClientBinder() {
        return mStudentJNIBinder.mQuizClientJNIBinder;
    }

    public final BroadcastPassiveJNIBinder getBroadcastPassiveBinder() {
        return mStudentJNIBinder.mBroadcastPassiveJNIBinder;
    }

    public final SurveyJNIBinder getSurveyBinder() {
        return mStudentJNIBinder.mSurveyJNIBinder;
    }

    public final FileRecvJNIBinder getFileRecvBinder() {
        return mStudentJNIBinder.mFileRecvJNIBinder;
    }

    public final FileSubmitJNIBinder getFileSubmitBinder() {
        return mStudentJNIBinder.mFileSubmitJNIBinder;
    }

    public static class BroadcastModeSettingChangedBroadcastReceiver extends BroadcastReceiver {

        private static String settingChangedAction = "belrenor.classroom.broadcastmode.settingchanged";
        private NetworkService service;

        public BroadcastModeSettingChangedBroadcastReceiver(NetworkService service) {
            super();
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This literal equals settingChangedAction.
            if (intent.getAction().equals("belrenor.classroom.broadcastmode.settingchanged")) {
                Log.d("classroom", "BroadcastModeSettingChanged");
                String extra = intent.getStringExtra("UseBroadcastMode");
                // The extra's content is never checked. Any non-null value, even "0", restarts the
                // timer with true.
                if (extra != null) {
                    Log.d("classroom", "BroadcastModeSettingChanged:" + extra);
                    service.restartWifiTimer(true);
                }
            }
        }
    }

    public static class TeacherRunnowBroadcastReceiver extends BroadcastReceiver {

        private static String teacherRunnowAction = "belrenor.classroom.teacher.runnow";
        private NetworkService service;

        public TeacherRunnowBroadcastReceiver(NetworkService service) {
            super();
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This literal equals teacherRunnowAction. Receiving it runs the service's sign-out
            // success path.
            if (intent.getAction().equals("belrenor.classroom.teacher.runnow")) {
                Log.d("classroom", "TeacherRunnow");
                service.onSignoutSuccess();
            }
        }
    }
}
