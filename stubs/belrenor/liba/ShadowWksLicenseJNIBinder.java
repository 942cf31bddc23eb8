package belrenor.liba;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native WksLicense and XmlDoc libraries behind WksLicenseJNIBinder. It always
 * refuses: it holds no licence (state STATE_EMPTY, nothing bound), and activation requests and
 * offline updates fail. Its System.loadLibrary calls are not run.
 */
@Implements(WksLicenseJNIBinder.class)
public class ShadowWksLicenseJNIBinder {
    @Implementation
    protected static boolean JNIJTCInit(Object jniToJavaInterface, byte[] installInfo, String localNumber,
            String localOsName, String appDataPath, int autoCopy, int[] sdkGlobalDebugChannel, int studentMask) {
        return true;
    }

    @Implementation
    protected static int JNIJTCOfflineUpdate(String fileName) {
        return -1;
    }

    @Implementation
    protected static boolean JNIJTCSendRequest(String licenseKey) {
        return false;
    }

    @Implementation
    protected static void JNIJTCStopRequest() {
    }

    @Implementation
    protected static void JNIJTCUpdateDlgLicense() {
    }

    @Implementation
    protected static void JNIJTCLicenseNetworkCheck() {
    }

    @Implementation
    protected static void JNIJTCRefreshLicense() {
    }

    @Implementation
    protected static int JNIJTCGetWksLicenseState() {
        return LicenseState.STATE_EMPTY.ordinal();
    }

    @Implementation
    protected static int JNIJTCGetWksBindState() {
        return 0;
    }

    @Implementation
    protected static String JNIJTCGetLocalSignature() {
        return "";
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int msg, int wParam, int lParam) {
    }
}
