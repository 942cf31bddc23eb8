package belrenor.liba;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native License library behind RegisterCheck. It always refuses: there is no
 * system licence, no key checks out and nothing can be stored. Its System.loadLibrary call is not
 * run.
 */
@Implements(RegisterCheck.class)
public class ShadowRegisterCheck {
    @Implementation
    protected static boolean JNIJTCCheckIsMatch(byte[] busInfo) {
        return false;
    }

    @Implementation
    protected static boolean JNIJTCCheckIsMineLicenseInfo(byte[] busInfo) {
        return false;
    }

    @Implementation
    protected static boolean JNIJTCCheckLicenseKey(byte[] busInfo) {
        return false;
    }

    @Implementation
    protected static boolean JNIJTCInitSystemLicenseInfo() {
        return false;
    }

    @Implementation
    protected static void JNIJTCClearSystemLicenseInfo() {
    }

    @Implementation
    protected static void JNIJTCSetBaseData(byte[] systemInfo, String settingLocation) {
    }

    @Implementation
    protected static byte[] JNIJTCGetSystemLicenseInfo() {
        return null;
    }

    @Implementation
    protected static boolean JNIJTCSetSystemLicenseInfo(byte[] systemInfo) {
        return false;
    }
}
