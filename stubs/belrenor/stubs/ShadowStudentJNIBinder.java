package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind StudentJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.network.StudentJNIBinder.class)
public class ShadowStudentJNIBinder {
    @Implementation
    protected static boolean JNIJTCInitialize(Object[] binders) {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCInitialize", true, binders);
    }

    @Implementation
    protected static void JNIJTCUninitialize() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCUninitialize", null);
    }

    @Implementation
    protected static void JNIJTCStartWork() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCStartWork", null);
    }

    @Implementation
    protected static void JNIJTCStopWork() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCStopWork", null);
    }

    @Implementation
    protected static void JNIJTCStart(String filesPath, String ipAddress, byte[] macAddress) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCStart", null, filesPath, ipAddress, macAddress);
    }

    @Implementation
    protected static void JNIJTCStop() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCStop", null);
    }

    @Implementation
    protected static void JNIJTCConnect(int channelId, String studentName, String channelName) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCConnect", null, channelId, studentName, channelName);
    }

    @Implementation
    protected static void JNIJTCDisconnect() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCDisconnect", null);
    }

    @Implementation
    protected static void JNIJTCCancelConnect() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCCancelConnect", null);
    }

    @Implementation
    protected static void JNIJTCSwitchHandup() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSwitchHandup", null);
    }

    @Implementation
    protected static boolean JNIJTCIsHandup() {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCIsHandup", false);
    }

    @Implementation
    protected static boolean JNIJTCIsBlockMsg() {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCIsBlockMsg", false);
    }

    @Implementation
    protected static boolean JNIJTCIsBlockHandRaise() {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCIsBlockHandRaise", false);
    }

    @Implementation
    protected static boolean JNIJTCIsEnableSubmit() {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCIsEnableSubmit", true);
    }

    @Implementation
    protected static boolean JNIJTCIsEnableDisconnect() {
        return (Boolean) TeacherConsole.call("StudentJNIBinder.JNIJTCIsEnableDisconnect", true);
    }

    @Implementation
    protected static void JNIJTCTrySetName(String name) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCTrySetName", null, name);
    }

    @Implementation
    protected static void JNIJTCSendChatMessage(String text) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSendChatMessage", null, text);
    }

    @Implementation
    protected static void JNIJTCRegisterSetName(String name, String phone, String email) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCRegisterSetName", null, name, phone, email);
    }

    @Implementation
    protected static void JNIJTCSendSignInCheck(int type, String id, String password) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSendSignInCheck", null, type, id, password);
    }

    @Implementation
    protected static void JNIJTCSendSignInRequest(boolean flag, String id, String password) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSendSignInRequest", null, flag, id, password);
    }

    @Implementation
    protected static void JNIJTCSendSignInSubmit(String id, String password, String name, String className, String school, String grade) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSendSignInSubmit", null, id, password, name, className, school, grade);
    }

    @Implementation
    protected static void JNIJTCSendSignOut() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSendSignOut", null);
    }

    @Implementation
    protected static void JNIJTCRequestSignOut() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCRequestSignOut", null);
    }

    @Implementation
    protected static void JNIJTCSetBatteryLevel(int level) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSetBatteryLevel", null, level);
    }

    @Implementation
    protected static void JNIJTCSetLicensed(boolean licensed) {
        TeacherConsole.call("StudentJNIBinder.JNIJTCSetLicensed", null, licensed);
    }

    @Implementation
    protected static void JNIJTCLoadFeatureInfo() {
        TeacherConsole.call("StudentJNIBinder.JNIJTCLoadFeatureInfo", null);
    }
}
