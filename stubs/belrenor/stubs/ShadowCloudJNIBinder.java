package belrenor.stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import belrenor.cloud.nt.CloudJNIBinder;
import belrenor.cloud.nt.NotifyType;

/**
 * Stand-in for the cloud natives (NET, ClassCloud, CloudMain) behind CloudJNIBinder: the box's
 * access point is this machine (127.0.0.1); reportAp() makes the native side announce it, and
 * the login results the Java side reports are recorded. The libraries are not loaded.
 */
@Implements(CloudJNIBinder.class)
public class ShadowCloudJNIBinder {
    static CloudJNIBinder binder;
    public static final List<String> loginSucc = new ArrayList<>();
    public static final List<String> loginFailed = new ArrayList<>();

    /** The box's access point, as the native side reports it. */
    public static final String AP_JSON = "{\"hostname\":\"ClassCloud\",\"description\":\"Classroom cloud box\","
            + "\"user\":\"\",\"pwd\":\"\",\"hwid\":\"BOX-0001\",\"mode\":\"route\",\"samba_state\":\"1\","
            + "\"ip_list\":[\"127.0.0.1:255.0.0.0\"],\"mac_list\":[]}";

    /** Announces the box's access point (UI_KNOWN_AP). */
    public static void reportAp() {
        byte[] text = AP_JSON.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(4 + text.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(text.length).put(text);
        binder.JNICTJNativeNotify(NotifyType.UI_KNOWN_AP.ordinal(), buffer.array());
    }

    @Implementation
    protected static void JNIJTCInitJNI(Object thiz) {
        binder = (CloudJNIBinder) thiz;
    }

    @Implementation
    protected static void JNIJTCUninitJNI() {
    }

    @Implementation
    protected static void JNIJTCStartNetWork(int addrv4, byte[] cloudKey, byte[] bssid, String path) {
    }

    @Implementation
    protected static void JNIJTCStopNetWork() {
    }

    @Implementation
    protected static void JNIJTCRequestClassroomCloudSucc(String cloudId) {
    }

    @Implementation
    protected static void JNIJTCLoginSucc(String user, String hwid, String pwd) {
        loginSucc.add(user);
    }

    @Implementation
    protected static void JNIJTCLoginFailed(String user, String hwid) {
        loginFailed.add(user);
    }
}
