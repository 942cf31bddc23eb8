/*
 * Wraps a native license library behind static helpers. Each check or set call serializes a
 * PacketHeader into a buffer exactly getHeaderSize bytes long and passes it to the matching native
 * function. getSystemLicenseInfo goes the other way and parses native bytes into a PacketHeader. A
 * process-wide isRegistered flag is kept on the Java side and is only ever turned on, through
 * setRegistered.
 */
package belrenor.liba;

import android.util.Log;

import java.nio.ByteBuffer;

import belrenor.common.AppConfig;

public class RegisterCheck {

    static {
        // Runs when the class is first initialized, so a missing library makes class
        // initialization fail before any static method here can run.
        System.loadLibrary("License");
    }

    /**
     * 授权类，已经授权过
     */
    private static boolean isRegistered = false;

	/*------------------------------------------------------------------------------------------------
      |															NATIVE定义																				|
	------------------------------------------------------------------------------------------------*/

    /**
     * 判断ID是否匹配
     */
    private static native boolean JNIJTCCheckIsMatch(byte[] busInfo);

    /**
     * 判断安装信息是否匹配
     */
    private static native boolean JNIJTCCheckIsMineLicenseInfo(byte[] busInfo);

    /**
     * 授权检测
     */
    private static native boolean JNIJTCCheckLicenseKey(byte[] busInfo);

    /**
     * 初始化安装信息
     */
    private static native boolean JNIJTCInitSystemLicenseInfo();

    /**
     * 清除安装信息
     */
    private static native void JNIJTCClearSystemLicenseInfo();

    /**
     * 设置基础数据
     */
    private static native void JNIJTCSetBaseData(byte[] systemInfo, String settingLocation);

    /**
     * 获取系统安装信息
     */
    private static native byte[] JNIJTCGetSystemLicenseInfo();

    /**
     * 设置系统授权信息
     */
    private static native boolean JNIJTCSetSystemLicenseInfo(byte[] systemInfo);

	/*------------------------------------------------------------------------------------------------
      |															JNI调用包装																			|
	------------------------------------------------------------------------------------------------*/

    /**
     * 获取系统安装信息
     */
    public static PacketHeader getSystemLicenseInfo() {
        byte[] data = JNIJTCGetSystemLicenseInfo();
        PacketHeader packet;
        // A null from the native side passes through as a null result instead of an empty packet.
        if (data == null) packet = null;
        else {
            ByteBuffer bb = ByteBuffer.wrap(data);
            packet = new PacketHeader();
            // ByteBuffer.wrap starts at position 0, so parsing begins at the first native byte.
            packet.readFrom(bb);
        }
        return packet;
    }

    /**
     * 设置系统授权信息
     */
    public static boolean setSystemLicenseInfo(PacketHeader packet) {
        int size = PacketHeader.getHeaderSize();
        byte[] buffer = new byte[size];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        // The buffer holds only the header size; a write past its limit throws
        // BufferOverflowException, and a null packet fails here with NullPointerException before
        // any native call.
        packet.writeTo(bb);
        return JNIJTCSetSystemLicenseInfo(buffer);
    }

    /**
     * 设置基础数据
     */
    public static boolean setBaseData(byte[] data) {
        // Null data returns false without touching native state; any non-null array, even an empty
        // one, is forwarded together with the app data path and reported as true.
        if (data == null) {
            return false;
        } else {
            JNIJTCSetBaseData(data, AppConfig.appDataPath);
            return true;
        }
    }

    /**
     * 设置完成授权
     */
    public static void setRegistered() {
        Log.d("belrenor", "RegisterCheck, SetRegistered()");
        // Only flips the Java-side flag; no native call is made.
        isRegistered = true;
    }

    /**
     * 授权检测
     */
    public static boolean checkLicenseKey(PacketHeader packet) {
        int size = PacketHeader.getHeaderSize();
        byte[] buffer = new byte[size];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        packet.writeTo(bb);
        return JNIJTCCheckLicenseKey(buffer);
    }

    /**
     * 是否已经授权
     */
    public static boolean isRegistered() {
        return isRegistered;
    }

    /**
     * 判断ID是否匹配
     */
    public static boolean checkIsMatch(PacketHeader packet) {
        int size = PacketHeader.getHeaderSize();
        byte[] buffer = new byte[size];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        packet.writeTo(bb);
        return JNIJTCCheckIsMatch(buffer);
    }

    /**
     * 初始化安装信息
     */
    private static boolean initSystemLicenseInfo() {
        return JNIJTCInitSystemLicenseInfo();
    }

    /**
     * 判断安装信息是否匹配
     */
    private static boolean checkIsMineLicenseInfo(PacketHeader packet) {
        int size = PacketHeader.getHeaderSize();
        byte[] buffer = new byte[size];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        packet.writeTo(bb);
        return JNIJTCCheckIsMineLicenseInfo(buffer);
    }

    /**
     * 清除安装信息
     */
    private static void clearSystemLicenseInfo() {
        JNIJTCClearSystemLicenseInfo();
    }
}
