package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.liba.RunningAppMonitor;
import belrenor.util.OverlayWindow;

/**
 * The teacher's app policy: while it runs, disabled apps are covered by ProcDisabledOverlay, and
 * the policy can hold back the licence tip.
 */
public class AppPolicyJNIBinder {

    static {
        System.loadLibrary("NET");
    }

    /**
     * Whether the running policy hides the licence tip.
     */
    public static final class TipPolicy {
        boolean blocked;

        public final boolean isBlocked() {
            return blocked;
        }
    }

    public final TipPolicy licenseTipPolicy = new TipPolicy();

    private final NetworkService networkService;
    private final ProcDisabledOverlay overlay;
    private final RunningAppMonitor monitor;
    private final Handler messageHandler = new Handler(new PostMessageCallback(this));
    private boolean running = false;

    public AppPolicyJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
        overlay = new ProcDisabledOverlay(this, networkService);
        monitor = RunningAppMonitor.getInstance(networkService);
    }

    static native void JNIJTCPostMessageFeedback(int type, int result, int param);

    /**
     * The work service carries out the forced stops, so a running policy is sent again once it
     * is bound.
     */
    private static native void JNIJTCApplyPolicy();

    public void JNICTJNativeNotify(int type, byte[] data) {
        Log.d("belrenor", "AppPolicyJNIBinder, JNICTJNativeNotify() type:" + type);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (AppPolicyEvent.values()[type]) {
            case NEV_FUNCTION_APPPOLICY_START:
                running = true;
                licenseTipPolicy.blocked = data.length >= 4 && buffer.getInt() != 0;
                break;
            case NEV_FUNCTION_APPPOLICY_STOP:
                running = false;
                licenseTipPolicy.blocked = false;
                overlay.setOverlayVisible(false);
                break;
            case NEV_FUNCTION_DOWNFILE_FALSE:
                // The rule file did not arrive: no rules, every app is allowed.
                monitor.setProcRules(null);
                break;
            case NEV_FUNCTION_FORCESTOP_PACKAGE:
                // The payload is the package name.
                monitor.killTask(OverlayWindow.readFixedString(buffer, data.length));
                overlay.setOverlayVisible(true);
                break;
            case NEV_FUNCTION_EXECUTE_USECONTROL:
                monitor.setEnabled(buffer.getInt() != 0);
                break;
            case NEV_FUNCTION_EXECUTE_RULE:
                // The payload is the rule set (ProcRuleSet).
                monitor.setProcRules(data);
                break;
            default:
                break;
        }
    }

    public void JNICTJPostMessage(int what, int arg1, int arg2) {
        messageHandler.sendMessage(Message.obtain(messageHandler, what, arg1, arg2));
    }

    public final void onWorkServiceConnected() {
        if (running) {
            JNIJTCApplyPolicy();
        }
    }
}
