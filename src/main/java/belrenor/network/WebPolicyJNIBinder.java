/*
 * Controls a device firewall in response to native web-policy events: iptables scripts run through
 * execShell, and a worker thread is started and stopped on demand to consume queued rule payloads.
 * Native code calls JNICTJNativeNotify. A rule event appends the payload to commandQueue and then
 * releases one commandSignal permit, a start event creates the worker, and a stop event ends it
 * and discards pending work. JNICTJPostMessage moves native messages onto a Handler built around
 * WebPolicyMessageCallback.
 */
package belrenor.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public class WebPolicyJNIBinder
{
    static
    {
        System.loadLibrary("WebPolicy");
        rootChecked = false;
    }

    private Handler handler = new Handler(new WebPolicyMessageCallback(this));
    public final NetworkService service;
    final Semaphore commandSignal = new Semaphore(0, true);
    private Thread worker = null;
    boolean running = false;
    LinkedList<ByteBuffer> commandQueue = new LinkedList<>();
    static String TAG = "WebPolicyJNIBinder";
    private static final String WALL_SCRIPT = "belrenor_wall.sh";
    private static boolean rootChecked = false;

    public WebPolicyJNIBinder(NetworkService paramNetworkService) {
        this.service = paramNetworkService;
    }

    static native void JNIJTCPostMessageFeedback(int paramInt1, int paramInt2, int paramInt3);

    /**
     * Caches only success: once the trivial script exit 0 returns code 0, later calls return true
     * without starting a shell. A failure or exception leaves the flag false, so the next call
     * tries again.
     */
    private static boolean isRootAvailable(Context paramContext)
    {
        if (!rootChecked) {
            StringBuilder builder = new StringBuilder();
            try {
                String cmd = "exit 0";
                if (execShell(paramContext, cmd, builder, 40000, true) == 0) {
                    rootChecked = true;
                }
            } catch (Exception e) {
            }
        }
        return rootChecked;
    }

    /**
     * Runs paramString on a ShellCommandThread tied to belrenor_wall.sh in the app's private bin
     * directory, passing paramStringBuilder along. It returns the thread's exitCode once the
     * thread finishes or the wait ends. The boolean argument is not forwarded; true is passed
     * instead.
     */
    public static int execShell(Context paramContext, String paramString, StringBuilder paramStringBuilder, long paramLong, boolean paramBoolean)
    {
        File file = paramContext.getDir("bin", 0);
        file = new File(file, "belrenor_wall.sh");

        ShellCommandThread commandThread = new ShellCommandThread(file, paramString, paramStringBuilder, true);
        commandThread.start();
        try {
            // the timeout argument is ignored, a fixed 40 s limit is used
            paramLong = 40000;
            if (paramLong > 0) {
                commandThread.join(paramLong);
            } else {
                commandThread.join();
            }
            // Still running after the wait: interrupt it and allow two short extra joins before
            // exitCode is read.
            if (commandThread.isAlive()) {
                commandThread.interrupt();
                commandThread.join(150);
                commandThread.destroy();
                commandThread.join(50);
            }
        } catch (InterruptedException e) { }
        return commandThread.exitCode;
    }


    /**
     * Builds one script that creates belrenor_wall_in and belrenor_wall_out only when listing them
     * fails, empties both, and appends the INPUT and OUTPUT jumps only when grep does not find
     * them, so repeated runs add no duplicate jumps. The stages fail with codes 1 to 4, and any
     * non-zero result logs the collected output.
     */
    private void initRules() {
        StringBuilder builder1 = new StringBuilder();
        builder1.append("iptables -L belrenor_wall_in >/dev/null 2>/dev/null || iptables -N belrenor_wall_in || exit 1\n");
        builder1.append("iptables -F belrenor_wall_in || exit 1\n");
        builder1.append("iptables -L belrenor_wall_out >/dev/null 2>/dev/null || iptables -N belrenor_wall_out || exit 2\n");
        builder1.append("iptables -F belrenor_wall_out || exit 2\n");
        builder1.append("iptables -L INPUT | grep -q belrenor_wall_in || iptables -A INPUT -j belrenor_wall_in || exit 3\n");
        builder1.append("iptables -L OUTPUT | grep -q belrenor_wall_out || iptables -A OUTPUT -j belrenor_wall_out || exit 4\n");
        StringBuilder builder2 = new StringBuilder();
        try {
            String cmd = builder1.toString();
            if (execShell(service, cmd, builder2, 40000, true) != 0) {
                String emsg = builder2.toString();
                Log.d(TAG, "InitWebPolicyRule() :" + emsg);
            }
        } catch (Exception e1) { e1.printStackTrace(); }
    }


    /**
     * Empties both chains but keeps the chains and their jumps; exit code 1 or 2 tells which flush
     * failed.
     */
    private void flushRules() {
        String localObject = new StringBuilder().append("iptables -F belrenor_wall_in || exit 1\n").append("iptables -F belrenor_wall_out || exit 2\n").toString();
        StringBuilder builder2 = new StringBuilder();
        try{
            String cmd = (String) localObject;
            if (execShell(service, cmd, builder2, 40000, true) != 0) {
                localObject = builder2.toString();
                Log.d(TAG, "UnInitWebPolicyRule() :" + (String) localObject);
            }
        } catch (Exception e ) { e.printStackTrace(); }
    }


    private void startWorker() {
        if (worker == null) {
            running = true;
            worker = new Thread(new WebPolicyWorker(this, (byte) 0));
            worker.start();
        }
    }

    /**
     * Clears running and releases one permit so a worker waiting on commandSignal can wake, then
     * waits up to 500 ms before interrupting it. Afterwards, leftover permits and queued payloads
     * are dropped so a later start begins empty.
     */
    private void stopWorker() {
        if (worker != null) {
            try {
                running = false;
                commandSignal.release();
                worker.join(500);
                if (worker.isAlive()) {
                    worker.interrupt();
                    worker.join(150);
                }
                worker = null;
            } catch (Exception e) { e.printStackTrace(); }
            commandSignal.drainPermits();
            commandQueue.clear();
        }
    }

    public void JNICTJNativeNotify(int paramInt, byte[] paramArray)
    {
        Log.d(TAG, "JNICTJNativeNotify() type:" + WebPolicyEvent.values()[paramInt].toString());
        Log.d(TAG, "JNICTJNativeNotify() data len:" + paramArray.length);
        ByteBuffer buffer = ByteBuffer.wrap(paramArray);
        switch (WebPolicyEvent.values()[paramInt])
        {
            case NEV_FUNCTION_WEBPOLICY_START:
                startWorker();
                break;
            case NEV_FUNCTION_WEBPOLICY_STOP:
                stopWorker();
                break;
            case NEV_FUNCTION_SETPOLICY_RULE:
                synchronized(commandQueue)
                {
                    commandQueue.addLast(buffer);
                }
                // Released after the add, so whoever the permit wakes finds the buffer already
                // queued.
                commandSignal.release();
                break;
        }
    }

    public void JNICTJPostMessage(int arg0, int arg1, int arg2)
    {
        Message localMessage = Message.obtain(handler, arg0, arg1, arg2);
        handler.sendMessage(localMessage);
    }
}
