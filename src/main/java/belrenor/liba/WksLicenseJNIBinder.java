/*
 * Bridges a native license engine to the Android service that owns it. init passes this object,
 * the install data and the app data path to native code and, on success, starts a timer that runs
 * LicenseCheckTask at a random fixed interval. JNICTJNativeNotify decodes little-endian payloads
 * keyed by a NevFunction ordinal into notifications, licensed-state updates, stored error counters
 * and Signal calls. JNICTJPostMessage queues messages to a Handler on the constructing thread, and
 * the static wrappers forward directly to native calls.
 */
package belrenor.liba;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.WksCheckErrorDbConfig;
import belrenor.network.DeviceTimeInfo;
import belrenor.network.NetworkService;
import belrenor.util.OverlayWindow;
import belrenor.ux.student.form.MainActivity;

public class WksLicenseJNIBinder {

    static {
        // XmlDoc is loaded before WksLicense; both must be present when the class initializes.
        System.loadLibrary("XmlDoc");
        System.loadLibrary("WksLicense");
    }

    /**
     * License-type codes compared with the type field of a full-info payload; they are distinct
     * bits, and the student value also goes to init as the studentMask.
     */
    private int siteLicenseType = 1;
    private int teacherLicenseType = 2;
    private int studentLicenseType = 4;
    /**
     * Every notification here shares id 0, so a new check-failed notice replaces the previous one,
     * and a bind success or cancelNotification clears it.
     */
    private static final int NOTIFICATION_ID = 0;
    /**
     * 是否初始化
     */
    private boolean initialized = false;
    boolean showUI = false;
    /**
     * Holds the serial from the last full-info payload; set to null when the native side reports
     * an empty, expired or failed-init license.
     */
    private String serialNumber;
    private NotificationManager notificationManager;
    private final NetworkService networkService;
    /**
     * Backs the ErrorCount and ErrorRecordTime values as decimal strings; created in the
     * constructor.
     */
    private belrenor.liba.KeyValueStore preferences;

    Timer licenseCheckTimer;

    /**
     * Payload is (Boolean, String): a web-status result flag and its message.
     */
    public final belrenor.liba.Signal statusListener = new belrenor.liba.Signal(Boolean.class, String.class);

    /**
     * Payload is (Boolean, String): the bind outcome and its display text.
     */
    public final belrenor.liba.Signal bindResultListener = new belrenor.liba.Signal(Boolean.class, String.class);

    /**
     * Payload is a single display String describing the license.
     */
    public final belrenor.liba.Signal licenseInfoListener = new belrenor.liba.Signal(String.class);

    /**
     * Reads the stored count. An absent key yields 0, and a stored value that is not a decimal
     * long makes Long.parseLong throw NumberFormatException. The value round-trips with the
     * NEV_FUNCTION_SET_ERROR_COUNT case, which stores String.valueOf of an 8-byte long.
     */
    public long JNICTJGetCEErrorCount() {
        String errorCount = preferences.get("ErrorCount");
        if (errorCount == null) {
            return 0;
        } else {
            return Long.parseLong(errorCount);
        }
    }

    /**
     * Same rule as the error count, paired with the NEV_FUNCTION_SET_ERROR_RECORD_TIME case.
     */
    public long JNICTJGetCEErrorRecordTime() {

        String errorRecordTime = preferences.get("ErrorRecordTime");

        if (errorRecordTime == null) {
            return 0;
        } else {
            return Long.parseLong(errorRecordTime);
        }
    }

    /**
     * Wall-clock epoch milliseconds, so a change to the device clock shifts it.
     */
    public long JNICTJGetNowTime() {
        return Calendar.getInstance().getTimeInMillis();
    }

    static native void JNIJTCPostMessageFeedback(int msg, int wParam, int lParam);

    public void JNICTJNativeNotify(int nFuncID, byte[] data) {
        // nFuncID is an ordinal into NevFunction; a value outside its range throws
        // ArrayIndexOutOfBoundsException before any case runs, and a null data array fails on the
        // length log.
        Log.d("belrenor", "WksLicenseJNIBinder, JNICTJNativeNotify() type:" + NevFunction.values()[nFuncID].toString());

        Log.d("belrenor", "WksLicenseJNIBinder, JNICTJNativeNotify() data len:" + data.length);

        ByteBuffer packet = ByteBuffer.wrap(data);
        // Each case that reads the payload switches it to little-endian first, because a wrapped
        // ByteBuffer starts big-endian.
        switch (NevFunction.values()[nFuncID]) {
            // wks 许可证检测失败
            case NEV_FUNCTION_WKSLICENSE_CHECKFAILED:
            {
                // Payload: one 4-byte error code, formatted into checkFailedContent under the
                // title checkFailedTitle.
                packet.order(ByteOrder.LITTLE_ENDIAN);
                int errcode = packet.getInt();
                String content = String.format(checkFailedContent, errcode);
                String title = checkFailedTitle;

                // Tapping the ongoing notification opens MainActivity; FLAG_IMMUTABLE keeps the
                // wrapped Intent from being altered when it is sent.
                Intent intent = new Intent(networkService, MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(networkService, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                Notification.Builder builder = new Notification.Builder(networkService);
                builder.setSmallIcon(R.drawable.icon_notification);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setContentIntent(pendingIntent);
                builder.setOngoing(true);
                Notification notification = builder.getNotification();
                // The manager is fetched lazily and cached; every notify and cancel path here does
                // the same.
                if (notificationManager == null)
                    notificationManager = (NotificationManager) networkService.getSystemService(networkService.NOTIFICATION_SERVICE);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
            break;

            case NEV_FUNCTION_WKSLICENSE_CHANGE:
                // wks 许可证状态改变
            {
                // The standard edition with a valid service license counts as licensed without
                // asking the native state.
                if (AppConfig.isStandardEdition() && networkService.isLicenseValid()) {
                    networkService.setLicensed(true);
                } else {
                    // The native state is an ordinal into LicenseState; only STATE_NORMAL and
                    // STATE_TRAIL count as licensed, the same rule isLicenseValid uses.
                    int licenseState = JNIJTCGetWksLicenseState();
                    boolean state = LicenseState.values()[licenseState] == LicenseState.STATE_NORMAL ||
                            LicenseState.values()[licenseState] == LicenseState.STATE_TRAIL;
                    networkService.setLicensed(state);
                }
            }
            break;

            case NEV_FUNCTION_WEBSTATUS_FORBIND: {
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Payload: one 4-byte UaiStatus ordinal.
                int status = packet.getInt();

                boolean result;
                String message = "";
                // The six error states and STOP give true with a message; the in-progress states
                // and any other value give false with an empty message. notifyUaiStatus maps
                // statuses the same way.
                switch (UaiStatus.values()[status]) {
                    case UAISTATUS_XMLERROR:
                        message = this.uaiXmlErrorText;
                        result = true;
                        break;

                    case UAISTATUS_RESVTIMEOUT:
                        message = this.uaiResvTimeoutText;
                        result = true;
                        break;

                    case UAISTATUS_RESVERROR:
                        message = this.uaiResvErrorText;
                        result = true;
                        break;

                    case UAISTATUS_CONNTIMEOUT:
                        message = this.uaiConnTimeoutText;
                        result = true;
                        break;

                    case UAISTATUS_SENDTIMEOUT:
                        message = this.uaiSendTimeoutText;
                        result = true;
                        break;

                    case UAISTATUS_NTERROR:
                        message = this.uaiNtErrorText;
                        result = true;
                        break;

                    case UAISTATUS_RESOLVING:
                    case UAISTATUS_CONNECTING:
                    case UAISTATUS_SENDING:
                    case UAISTATUS_PACKETSENDED:
                        result = false;
                        break;

                    case UAISTATUS_STOP:
                        message = "UAISTATUS_STOP";
                        result = true;
                        break;

                    default:
                        result = false;
                }

                Boolean bb = result;
                // The argument order matches the (Boolean, String) types statusListener was
                // declared with.
                statusListener.a(new Object[]{bb, message});

            }
            break;

            case NEV_FUNCTION_SET_ERROR_COUNT:
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Payload: one 8-byte little-endian long, stored as its decimal string so
                // JNICTJGetCEErrorCount can read it back.
                long errorCount = packet.getLong();

                preferences.add("ErrorCount", String.valueOf(errorCount), true);

                break;

            case NEV_FUNCTION_SET_ERROR_RECORD_TIME:
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Same layout as the error count; read back by JNICTJGetCEErrorRecordTime.
                long errorRecordTime = packet.getLong();

                preferences.add("ErrorRecordTime", String.valueOf(errorRecordTime), true);

                break;

            case NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED:
                // 绑定
            {
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Payload: one 4-byte error code, formatted into bindFailedText; the listener gets
                // false with that text.
                int errcode = packet.getInt();

                String content = String.format(bindFailedText, errcode);

                Boolean bb = Boolean.valueOf(false);
                bindResultListener.a(new Object[]{bb, content});
            }
            break;

            case NEV_FUNCTION_RETURNDATA_FORBIND_BIND_SUCCESS:
            // 绑定
            {
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Payload: a 4-byte bind flag, a 4-byte flag choosing the expired variant, then a
                // fixed string read with length 50. When the first flag is nonzero, the matching
                // serial text, formatted with that string, is appended to the success text.
                boolean bindResult = (packet.getInt() != 0);
                boolean isDead = (packet.getInt() != 0);
                // This local shadows the serialNumber field, so a bind success leaves
                // getSerialNumber unchanged.
                String serialNumber = OverlayWindow.readFixedString(packet, 50);
                String str = bindSuccessText;
                if (bindResult) {
                    str += String.format((isDead ? this.bindOtherSerialExpiredText : this.bindOtherSerialText), serialNumber);
                }
                Boolean bb = Boolean.valueOf(true);
                bindResultListener.a(new Object[]{bb, str});

                if (notificationManager == null) {
                    notificationManager = (NotificationManager) networkService.getSystemService(networkService.NOTIFICATION_SERVICE);
                }
                // A successful bind clears any check-failed notification, since both use
                // NOTIFICATION_ID.
                notificationManager.cancel(NOTIFICATION_ID);
            }
            break;

            case NEV_FUNCTION_RETURNDATA_FORBIND_ROUTE_CHANGE:

                // No payload is read; the listener gets false with a fixed ROUTE_CHANGE string.
                bindResultListener.a(new Object[]{Boolean.valueOf(false), "ROUTE_CHANGE"});
                break;

            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_FULLINFO: {
                serialNumber = null;
                // DeviceTimeInfo serves only as a holder here: timeZone carries the serial,
                // timestamp the expiry in epoch milliseconds, offsetMinutes the license type and
                // dstFlag the number formatted into persiteText. Layout: a fixed string read with
                // length 50, an 8-byte long, then two 4-byte ints.
                DeviceTimeInfo info = new DeviceTimeInfo();
                packet.order(ByteOrder.LITTLE_ENDIAN);
                info.timeZone = OverlayWindow.readFixedString(packet, 50);
                info.timestamp = packet.getLong();
                info.offsetMinutes = packet.getInt();
                info.dstFlag = packet.getInt();

                this.serialNumber = info.timeZone;

                String content = String.format(this.serialText, info.timeZone);
                content += "\n";

                String t = "";
                // Type 2 or 4 selects the teacher or student per-seat text, and type 1 formats
                // persiteText with dstFlag, so dstFlag 30 puts 30 into that text. Any other type
                // leaves the line empty.
                if (info.offsetMinutes == teacherLicenseType) {
                    t = this.perseatTeacherText;
                } else if (info.offsetMinutes == studentLicenseType) {
                    t = this.perseatStudentText;
                } else if (info.offsetMinutes == siteLicenseType) {
                    t = String.format(this.persiteText, info.dstFlag);
                }
                content += t;

                content += "\n";

                Date expire = new Date(info.timestamp);
                DateFormat formatter;
                // Formatted in the device's default locale and time zone at medium date and time
                // style.
                formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                String s = formatter.format(expire).toString();
                content += s;

                // The listener gets three lines: serial, license type and expiry.
                licenseInfoListener.a(new Object[]{content});
                break;

            }
            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY:
                // Empty, expired and init-error feedback all clear the stored serial before
                // reporting.
                serialNumber = null;
                licenseInfoListener.a(new Object[]{this.licenseEmptyText});
                break;

            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EXPIRED:
                serialNumber = null;
                licenseInfoListener.a(new Object[]{this.licenseExpiredText});
                break;

            case NEV_FUNCTION_UDL_FEEDBACK_INIT_ERROR: {
                serialNumber = null;
                packet.order(ByteOrder.LITTLE_ENDIAN);
                // Payload: one 4-byte error code, formatted into initErrorText.
                int errorCode = packet.getInt();
                String str = String.format(this.initErrorText, errorCode);
                licenseInfoListener.a(new Object[]{str});
                break;

            }
            default:
                break;
        }//end switch
    }

    public void JNICTJPostMessage(int msg, int wParam, int lParam) {

        // Message.obtain sets what, arg1 and arg2 from the three ints; the message is handled
        // later on the handler's Looper thread by the callback it was built with, not on the
        // calling thread.
        Message m = Message.obtain(this.handler, msg, wParam, lParam);
        handler.sendMessage(m);
    }

    public long JNICTJSystemTimeToFileTime(int wYear, int wMonth, int wDay, int wHour, int wMinute, int wSecond) {
        // The input month is 1-based while GregorianCalendar months are 0-based, hence wMonth - 1.
        // The calendar is lenient and uses the default time zone, so out-of-range fields roll over
        // and the result is epoch milliseconds.
        GregorianCalendar calendar = new GregorianCalendar(wYear, wMonth - 1, wDay, wHour, wMinute, wSecond);
        return calendar.getTimeInMillis();
    }

    public final String getBindMessage(int errcode) {
        String content;

        // Code 1 means success; any other code, including 0 or a negative one, is formatted into
        // bindFailedText.
        if (errcode == 1) {
            content = bindSuccessText;
        } else {
            content = String.format(bindFailedText, errcode);
        }

        return content;
    }

    public final void loadStrings() {
        // Must run before any notify payload is decoded, because the cases format these fields;
        // the constructor calls it first.
        bindSuccessText = networkService.getResources().getString(R.string.dlg_online_update_bind_success);
        bindFailedText = networkService.getResources().getString(R.string.dlg_online_update_bind_failed);
        bindOtherSerialText = networkService.getResources().getString(R.string.bind_other_serial);
        bindOtherSerialExpiredText = networkService.getResources().getString(R.string.bind_other_serial_expired);
        uaiXmlErrorText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_xmlerror);
        uaiResvTimeoutText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_resvtimeout);
        uaiResvErrorText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_resverror);
        uaiConnTimeoutText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_conntimeout);
        uaiSendTimeoutText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_sendtimeout);
        uaiNtErrorText = networkService.getResources().getString(R.string.dlg_online_update_uaistatus_nterror);

        initErrorText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_init_error);
        licenseEmptyText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_license_empty);
        licenseExpiredText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_license_expired);
        serialText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_serial);
        perseatTeacherText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_teacher);
        perseatStudentText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_student);
        persiteText = networkService.getResources().getString(R.string.dlg_wks_udl_feekback_persite);
        networkService.getResources().getString(R.string.dlg_wks_udl_feekback_exprie);

        checkFailedTitle = networkService.getResources().getString(R.string.wks_check_failed_title);
        checkFailedContent = networkService.getResources().getString(R.string.wks_check_failed_content);
    }

    public final void setShowUI(boolean showUI) {
        Log.d("belrenor", "WksLicenseJNIBinder, SetShowUI:" + showUI);
        this.showUI = showUI;
    }

    public final boolean init(byte[] installInfo, String localNumber, String localOsName) {
        // Passes this object as the callback target, with 1 as autoCopy and studentLicenseType as
        // studentMask; the return value becomes the initialized flag on every call.
        initialized = JNIJTCInit(this, installInfo, localNumber, localOsName, AppConfig.appDataPath, 1, AppConfig.getProductIds(), studentLicenseType);
        if (initialized) {
            // 检测许可证
            int nDelay = (new Random().nextInt(600) + 1) * 1000;
            licenseCheckTimer = new Timer();
            // Timer runs LicenseCheckTask on its own background thread, not on the Handler's
            // thread.
            licenseCheckTimer.scheduleAtFixedRate(new LicenseCheckTask(this), nDelay, nDelay);
        }

        return initialized;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public WksLicenseJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
        this.loadStrings();
        this.preferences = new belrenor.liba.KeyValueStore(this.networkService, new WksCheckErrorDbConfig(), true);
    }

    private void cancelNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) networkService.getSystemService(networkService.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Builds the same ongoing, MainActivity-opening notification as the check-failed case, with
     * the given title and text.
     */
    private void showNotification(String title, String content) {
        Intent intent = new Intent(networkService, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(networkService, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(networkService);
        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        Notification notification = builder.getNotification();

        if (notificationManager == null)
            notificationManager = (NotificationManager) networkService.getSystemService(networkService.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @SuppressWarnings("unused")
    private void notifyUaiStatus(int status) {
        String content = "";

        boolean flag;
        switch (UaiStatus.values()[status]) {
            case UAISTATUS_XMLERROR:
                content = this.uaiXmlErrorText;
                flag = true;
                break;

            case UAISTATUS_RESVTIMEOUT:
                content = this.uaiResvTimeoutText;
                flag = true;
                break;

            case UAISTATUS_RESVERROR:
                content = this.uaiResvErrorText;
                flag = true;
                break;

            case UAISTATUS_CONNTIMEOUT:
                content = this.uaiConnTimeoutText;
                flag = true;
                break;

            case UAISTATUS_SENDTIMEOUT:
                content = this.uaiSendTimeoutText;
                flag = true;
                break;

            case UAISTATUS_NTERROR:
                content = this.uaiNtErrorText;
                flag = true;
                break;

            case UAISTATUS_RESOLVING:
            case UAISTATUS_CONNECTING:
            case UAISTATUS_SENDING:
            case UAISTATUS_PACKETSENDED:
                flag = false;
                break;

            case UAISTATUS_STOP:
                content = "UAISTATUS_STOP";
                flag = true;
                break;

            default:
                flag = false;
        }

        Boolean result = Boolean.valueOf(flag);
        statusListener.a(new Object[]{result, content});
    }


    /*------------------------------------------------------------------------------------------------
    |															NATIVE定义																			|
	------------------------------------------------------------------------------------------------*/

    private static native boolean JNIJTCInit(Object jniToJavaInterface, byte[] installInfo, String localNumber, String localOsName, String appDataPath, int autoCopy, int[] sdkGlobalDebugChannel, int studentMask);

    private static native int JNIJTCOfflineUpdate(String fileName);

    private static native boolean JNIJTCSendRequest(String licenseKey);

    private static native void JNIJTCStopRequest();

    private static native void JNIJTCUpdateDlgLicense();

    /**
     * 联网检测
     */
    private static native void JNIJTCLicenseNetworkCheck();

    private static native void JNIJTCRefreshLicense();

    private static native int JNIJTCGetWksLicenseState();

    private static native int JNIJTCGetWksBindState();

    private static native String JNIJTCGetLocalSignature();

    /**
     * Asks native code for the current state on each call; true only for STATE_NORMAL or
     * STATE_TRAIL, and an ordinal outside LicenseState throws.
     */
    public static boolean isLicenseValid() {

        int licenseState = JNIJTCGetWksLicenseState();

        return LicenseState.values()[licenseState] == LicenseState.STATE_NORMAL ||
                LicenseState.values()[licenseState] == LicenseState.STATE_TRAIL;
    }

    /*------------------------------------------------------------------------------------------------
      |															JNI订阅包装																			|
	------------------------------------------------------------------------------------------------*/

    public static boolean sendRequest(String licenseKey) {
        return JNIJTCSendRequest(licenseKey);
    }

    public static int offlineUpdate(String fileName) {
        return JNIJTCOfflineUpdate(fileName);
    }

    public static void stopRequest() {
        JNIJTCStopRequest();
    }

    public static void updateDlgLicense() {
        JNIJTCUpdateDlgLicense();
    }

    /**
     * 联网检测
     */
    public static void checkLicenseNetwork() {
        JNIJTCLicenseNetworkCheck();
    }

    public static void refreshLicense() {
        JNIJTCRefreshLicense();
    }

    /**
     * Returns the raw ordinal; compare it through LicenseState.values() as isLicenseValid does.
     */
    public static int getWksLicenseState() {
        int licenseState = JNIJTCGetWksLicenseState();
        return licenseState;
    }

    public static String getLocalSignature() {
        String signature = JNIJTCGetLocalSignature();
        return signature;
    }

    private static int getWksBindState() {
        int bindState = JNIJTCGetWksBindState();
        return bindState;
    }

    /**
     * A field initializer, so it runs before the constructor body and takes the constructing
     * thread's Looper; that thread must have one, or Handler throws RuntimeException. Messages
     * queued by JNICTJPostMessage reach LicenseMessageHandler, which is given this object.
     */
    private Handler handler = new Handler(new LicenseMessageHandler(this));

    private String uaiXmlErrorText;

    private String uaiResvTimeoutText;

    private String uaiResvErrorText;

    private String uaiConnTimeoutText;

    private String uaiSendTimeoutText;

    private String uaiNtErrorText;

    private String bindSuccessText;

    private String bindFailedText;

    private String bindOtherSerialExpiredText;

    private String bindOtherSerialText;

    private String initErrorText;

    private String licenseEmptyText;

    private String licenseExpiredText;

    private String serialText;

    private String perseatStudentText;
    private String perseatTeacherText;

    private String persiteText;

    @SuppressWarnings("unused")
    private String expireText;

    private String checkFailedContent;
    private String checkFailedTitle;


}
