package belrenor.network;

import belrenor.liba.Signal;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * The student library's Java side: channels, login, hand-up, name, chat, black screen, register
 * and sign-in. It owns the binders of every classroom function. Events arrive through
 * JNICTJNativeNotify with a StudentEvent ordinal and a little-endian payload.
 */
public class StudentJNIBinder {

    static {
        System.loadLibrary("NET");
    }

    public final Signal channelArriveSignal = new Signal(PendingRequest.class);
    public final Signal channelLeaveSignal = new Signal(PendingRequest.class);
    public final Signal channelRejectSignal = new Signal(PendingRequest.class);
    public final Signal channelForceSignal = new Signal(PendingRequest.class);
    public final Signal channelReloginSignal = new Signal(PendingRequest.class);
    public final Signal channelLockSignal = new Signal(PendingRequest.class);
    public final Signal connectSuccessSignal = new Signal(new Class[0]);
    public final Signal disconnectedSignal = new Signal(new Class[0]);
    public final Signal blackScreenSignal = new Signal(Boolean.class, Integer.class, String.class, Integer.class, Integer.class);
    public final Signal handupSignal = new Signal(Boolean.class);
    public final Signal nameChangedSignal = new Signal(String.class);
    public final Signal nameResultSignal = new Signal(Boolean.class, String.class);
    public final Signal chatSignal = new Signal(String.class);
    public final Signal updateBarSignal = new Signal(new Class[0]);
    public final Signal registerStartSignal = new Signal(RegisterInfo.class);
    public final Signal registerStopSignal = new Signal(new Class[0]);
    public final Signal registerResultSignal = new Signal(Integer.class);
    public final Signal signinSignal = new Signal(SigninInfo.class);
    public final Signal signinCheckSignal = new Signal(SigninCheckResult.class);
    public final Signal signinDataSignal = new Signal(SigninDataInfo.class);
    public final Signal signinSubmitSignal = new Signal(Integer.class);
    public final Signal signinRestoreSignal = new Signal(SigninRestoreInfo.class);
    public final Signal signinResetSignal = new Signal(new Class[0]);
    public final Signal signoutSignal = new Signal(new Class[0]);
    public final Signal lockNameSignal = new Signal(Boolean.class);
    public final Signal screenTimeoutSignal = new Signal(Integer.class);
    public final Signal brightnessSignal = new Signal(Integer.class, Integer.class);
    public final Signal volumeSignal = new Signal(Integer.class, Integer.class, Integer.class, Integer.class);
    public final Signal systemTimeSignal = new Signal(Long.class);
    public final Signal timeZoneSignal = new Signal(String.class);
    public final Signal wifiConnectSignal = new Signal(String.class, String.class, Integer.class, Integer.class);
    public final Signal wifiRestartSignal = new Signal(new Class[0]);
    public final Signal commandSignal = new Signal(String.class, String.class, String.class);
    public final Signal itemEnableSignal = new Signal(String.class, Boolean.class);
    public final Signal wallpaperSignal = new Signal(String.class);
    public final Signal invokeCommandSignal = new Signal(String.class);
    public final Signal installSignal = new Signal(String.class);
    public final Signal uninstallSignal = new Signal(String.class);

    public final SurveyJNIBinder mSurveyJNIBinder;
    public final AnswerSheetJNIBinder mAnswerSheetJNIBinder;
    public final QuizGradeJNIBinder mQuizGradeJNIBinder;
    public final QuizClientJNIBinder mQuizClientJNIBinder;
    public final BroadcastPassiveJNIBinder mBroadcastPassiveJNIBinder;
    public final FileRecvJNIBinder mFileRecvJNIBinder;
    public final FileSubmitJNIBinder mFileSubmitJNIBinder;
    public final ChatJNIBinder mChatJNIBinder;
    public final ScreenCapJNIBinder mScreenCapJNIBinder;
    public final SimulateJNIBinder mSimulateJNIBinder;
    public final GroupTeachJNIBinder mGroupTeachJNIBinder;
    public final ShareBoardJNIBinder mShareBoardJNIBinder;
    public final WhiteBoardJNIBinder mWhiteBoardJNIBinder;
    public final NetMovieJNIBinder mNetMovieJNIBinder;
    public final CameraJNIBinder mCameraJNIBinder;
    public final ResponseJNIBinder mResponseJNIBinder;
    public final AppPolicyJNIBinder mAppPolicyJNIBinder;


    public StudentJNIBinder(NetworkService networkService) {
        mSurveyJNIBinder = new SurveyJNIBinder();
        mAnswerSheetJNIBinder = new AnswerSheetJNIBinder(networkService);
        mQuizGradeJNIBinder = new QuizGradeJNIBinder(networkService);
        mQuizClientJNIBinder = new QuizClientJNIBinder(networkService);
        mBroadcastPassiveJNIBinder = new BroadcastPassiveJNIBinder(networkService);
        mFileRecvJNIBinder = new FileRecvJNIBinder(networkService);
        mFileSubmitJNIBinder = new FileSubmitJNIBinder(networkService);
        mChatJNIBinder = new ChatJNIBinder(networkService);
        mScreenCapJNIBinder = new ScreenCapJNIBinder(networkService);
        mSimulateJNIBinder = new SimulateJNIBinder(networkService);
        mGroupTeachJNIBinder = new GroupTeachJNIBinder(networkService, mScreenCapJNIBinder, mSimulateJNIBinder);
        mShareBoardJNIBinder = new ShareBoardJNIBinder(networkService);
        mWhiteBoardJNIBinder = new WhiteBoardJNIBinder(networkService);
        mNetMovieJNIBinder = new NetMovieJNIBinder(networkService);
        mCameraJNIBinder = new CameraJNIBinder(networkService);
        mResponseJNIBinder = new ResponseJNIBinder(networkService, mScreenCapJNIBinder, mSimulateJNIBinder);
        mAppPolicyJNIBinder = new AppPolicyJNIBinder(networkService);
    }

    private static native boolean JNIJTCInitialize(Object[] binders);
    private static native void JNIJTCUninitialize();
    private static native void JNIJTCStartWork();
    private static native void JNIJTCStopWork();
    private static native void JNIJTCStart(String filesPath, String ipAddress, byte[] macAddress);
    private static native void JNIJTCStop();
    private static native void JNIJTCConnect(int channelId, String studentName, String channelName);
    private static native void JNIJTCDisconnect();
    private static native void JNIJTCCancelConnect();
    private static native void JNIJTCSwitchHandup();
    private static native boolean JNIJTCIsHandup();
    private static native boolean JNIJTCIsBlockMsg();
    private static native boolean JNIJTCIsBlockHandRaise();
    private static native boolean JNIJTCIsEnableSubmit();
    private static native boolean JNIJTCIsEnableDisconnect();
    private static native void JNIJTCTrySetName(String name);
    private static native void JNIJTCSendChatMessage(String text);
    private static native void JNIJTCRegisterSetName(String name, String phone, String email);
    private static native void JNIJTCSendSignInCheck(int type, String id, String password);
    private static native void JNIJTCSendSignInRequest(boolean flag, String id, String password);
    private static native void JNIJTCSendSignInSubmit(String id, String password, String name, String className, String school, String grade);
    private static native void JNIJTCSendSignOut();
    private static native void JNIJTCRequestSignOut();
    private static native void JNIJTCSetBatteryLevel(int level);
    private static native void JNIJTCSetLicensed(boolean licensed);
    private static native void JNIJTCLoadFeatureInfo();

    /**
     * Hands every binder to the native side, which calls their JNICTJ callbacks from then on.
     */
    public final void initialize() {
        JNIJTCInitialize(new Object[]{this, mSurveyJNIBinder, mAnswerSheetJNIBinder, mQuizGradeJNIBinder,
                mQuizClientJNIBinder, mBroadcastPassiveJNIBinder, mFileRecvJNIBinder, mFileSubmitJNIBinder,
                mChatJNIBinder, mScreenCapJNIBinder, mSimulateJNIBinder, mGroupTeachJNIBinder, mShareBoardJNIBinder,
                mWhiteBoardJNIBinder, mNetMovieJNIBinder, mCameraJNIBinder, mResponseJNIBinder, mAppPolicyJNIBinder});
    }

    public final void uninitialize() {
        JNIJTCUninitialize();
    }

    public final void startWork() {
        JNIJTCStartWork();
    }

    public final void stopWork() {
        JNIJTCStopWork();
    }

    public final void start(String filesPath, String ipAddress, byte[] macAddress) {
        JNIJTCStart(filesPath, ipAddress, macAddress);
    }

    public static void stop() {
        JNIJTCStop();
    }

    public static void connect(int channelId, String studentName, String channelName) {
        JNIJTCConnect(channelId, studentName, channelName);
    }

    public static void disconnect() {
        JNIJTCDisconnect();
    }

    public static void cancelConnect() {
        JNIJTCCancelConnect();
    }

    public static void switchHandup() {
        JNIJTCSwitchHandup();
    }

    public static boolean isHandup() {
        return JNIJTCIsHandup();
    }

    public static boolean isBlockMsg() {
        return JNIJTCIsBlockMsg();
    }

    public static boolean isBlockHandRaise() {
        return JNIJTCIsBlockHandRaise();
    }

    public static boolean isEnableSubmit() {
        return JNIJTCIsEnableSubmit();
    }

    public static boolean isEnableDisconnect() {
        return JNIJTCIsEnableDisconnect();
    }

    public static void trySetName(String name) {
        JNIJTCTrySetName(name);
    }

    public static void sendChatMessage(String text) {
        JNIJTCSendChatMessage(text);
    }

    public static void registerSetName(String name, String phone, String email) {
        JNIJTCRegisterSetName(name, phone, email);
    }

    public static void sendSignInCheck(int type, String id, String password) {
        JNIJTCSendSignInCheck(type, id, password);
    }

    public static void sendSignInRequest(boolean flag, String id, String password) {
        JNIJTCSendSignInRequest(flag, id, password);
    }

    public static void sendSignInSubmit(String id, String password, String name, String className, String school, String grade) {
        JNIJTCSendSignInSubmit(id, password, name, className, school, grade);
    }

    public static void sendSignOut() {
        JNIJTCSendSignOut();
    }

    public static void requestSignOut() {
        JNIJTCRequestSignOut();
    }

    public static void setBatteryLevel(int level) {
        JNIJTCSetBatteryLevel(level);
    }

    public static void loadFeatureInfo() {
        JNIJTCLoadFeatureInfo();
    }

    public final void setLicensed(boolean licensed) {
        JNIJTCSetLicensed(licensed);
    }

    /**
     * Reloads the locale strings that the submit and quiz grade libraries show.
     */
    public final void releaseSubmitAndQuiz() {
        mFileSubmitJNIBinder.loadStrings();
        mQuizGradeJNIBinder.updateGradeStrings();
    }

    /**
     * type is a StudentEvent ordinal. Channel events carry a 76-byte channel record; the black
     * screen carries show, picture, background and foreground ints and a 64-byte text. The remote
     * settings carry ints, a long, and texts of 64 bytes (names), 128 (the wifi password) or 520
     * (paths, packages and command lines).
     */
    public void JNICTJNativeNotify(int type, byte[] data) {
        Log.d("belrenor", "StudentJNIBinder, JNICTJNativeNotify() type:" + type);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (StudentEvent.values()[type]) {
            case NEV_CHANNEL_ARRIVE:
                channelArriveSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CHANNEL_LEAVE:
                channelLeaveSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CHANNEL_REJECT:
                channelRejectSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CHANNEL_FORCE:
                channelForceSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CHANNEL_RELOGIN:
                channelReloginSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CHANNEL_LOCK:
                channelLockSignal.a(new Object[]{readChannel(buffer)});
                break;
            case NEV_CONNECT_SUCCESS:
                connectSuccessSignal.a(new Object[0]);
                break;
            case NEV_DISCONNECTED:
                disconnectedSignal.a(new Object[0]);
                break;
            case NEV_BLACKSCREEN: {
                Boolean show = Boolean.valueOf(buffer.getInt() != 0);
                Integer picId = Integer.valueOf(buffer.getInt());
                Integer bgColorId = Integer.valueOf(buffer.getInt());
                Integer fgColorId = Integer.valueOf(buffer.getInt());
                String text = OverlayWindow.readFixedString(buffer, 64);
                blackScreenSignal.a(new Object[]{show, picId, text, bgColorId, fgColorId});
                break;
            }
            case NEV_HANDUP:
                handupSignal.a(new Object[]{Boolean.valueOf(buffer.getInt() != 0)});
                break;
            case NEV_NAME_CHANGED: {
                NameInfo name = new NameInfo();
                name.parse(buffer);
                nameChangedSignal.a(new Object[]{name.name});
                break;
            }
            case NEV_NAME_RESULT: {
                Boolean success = Boolean.valueOf(buffer.getInt() != 0);
                nameResultSignal.a(new Object[]{success, OverlayWindow.readFixedString(buffer, 64)});
                break;
            }
            case NEV_CHAT_MESSAGE: {
                TextNotice notice = new TextNotice();
                notice.parse(buffer);
                chatSignal.a(new Object[]{notice.content});
                break;
            }
            case NEV_UPDATE_BAR:
                updateBarSignal.a(new Object[0]);
                break;
            case NEV_REGISTER_START: {
                RegisterInfo info = new RegisterInfo();
                info.parse(buffer);
                registerStartSignal.a(new Object[]{info});
                break;
            }
            case NEV_REGISTER_STOP:
                registerStopSignal.a(new Object[0]);
                break;
            case NEV_REGISTER_RESULT:
                registerResultSignal.a(new Object[]{Integer.valueOf(buffer.getInt())});
                break;
            case NEV_SIGNIN_START: {
                SigninInfo info = new SigninInfo();
                info.parse(buffer);
                signinSignal.a(new Object[]{info});
                break;
            }
            case NEV_SIGNIN_CHECK_RET: {
                SigninCheckResult result = new SigninCheckResult();
                result.parse(buffer);
                signinCheckSignal.a(new Object[]{result});
                break;
            }
            case NEV_SIGNIN_DATA_RET: {
                SigninDataInfo result = new SigninDataInfo();
                result.parse(buffer);
                signinDataSignal.a(new Object[]{result});
                break;
            }
            case NEV_SIGNIN_SUBMIT_RET:
                signinSubmitSignal.a(new Object[]{Integer.valueOf(buffer.getInt())});
                break;
            case NEV_SIGNIN_RESTORE: {
                SigninRestoreInfo info = new SigninRestoreInfo();
                info.parse(buffer);
                signinRestoreSignal.a(new Object[]{info});
                break;
            }
            case NEV_SIGNIN_RESET:
                signinResetSignal.a(new Object[0]);
                break;
            case NEV_SIGNOUT_CONFIRM:
                signoutSignal.a(new Object[0]);
                break;
            case NEV_LOCK_NAME:
                lockNameSignal.a(new Object[]{Boolean.valueOf(buffer.getInt() != 0)});
                break;
            case NEV_SCREEN_TIMEOUT:
                screenTimeoutSignal.a(new Object[]{Integer.valueOf(buffer.getInt())});
                break;
            case NEV_SCREEN_BRIGHTNESS:
                brightnessSignal.a(new Object[]{Integer.valueOf(buffer.getInt()), Integer.valueOf(buffer.getInt())});
                break;
            case NEV_STREAM_VOLUME:
                volumeSignal.a(new Object[]{Integer.valueOf(buffer.getInt()), Integer.valueOf(buffer.getInt()),
                        Integer.valueOf(buffer.getInt()), Integer.valueOf(buffer.getInt())});
                break;
            case NEV_SYSTEM_TIME:
                systemTimeSignal.a(new Object[]{Long.valueOf(buffer.getLong())});
                break;
            case NEV_TIME_ZONE:
                timeZoneSignal.a(new Object[]{OverlayWindow.readFixedString(buffer, 64)});
                break;
            case NEV_WIFI_CONNECT: {
                String ssid = OverlayWindow.readFixedString(buffer, 64);
                String password = OverlayWindow.readFixedString(buffer, 128);
                wifiConnectSignal.a(new Object[]{ssid, password, Integer.valueOf(buffer.getInt()), Integer.valueOf(buffer.getInt())});
                break;
            }
            case NEV_WIFI_RESTART:
                wifiRestartSignal.a(new Object[0]);
                break;
            case NEV_SEND_COMMAND: {
                String command = OverlayWindow.readFixedString(buffer, 64);
                String arg1 = OverlayWindow.readFixedString(buffer, 520);
                commandSignal.a(new Object[]{command, arg1, OverlayWindow.readFixedString(buffer, 520)});
                break;
            }
            case NEV_ITEM_ENABLE: {
                String item = OverlayWindow.readFixedString(buffer, 64);
                itemEnableSignal.a(new Object[]{item, Boolean.valueOf(buffer.getInt() != 0)});
                break;
            }
            case NEV_WALLPAPER:
                wallpaperSignal.a(new Object[]{OverlayWindow.readFixedString(buffer, 520)});
                break;
            case NEV_INVOKE_COMMAND:
                invokeCommandSignal.a(new Object[]{OverlayWindow.readFixedString(buffer, 520)});
                break;
            case NEV_INSTALL_APK:
                installSignal.a(new Object[]{OverlayWindow.readFixedString(buffer, 520)});
                break;
            case NEV_UNINSTALL_APK:
                uninstallSignal.a(new Object[]{OverlayWindow.readFixedString(buffer, 520)});
                break;
            default:
                break;
        }
    }

    private static PendingRequest readChannel(ByteBuffer buffer) {
        PendingRequest channel = new PendingRequest();
        channel.parse(buffer);
        return channel;
    }
}
