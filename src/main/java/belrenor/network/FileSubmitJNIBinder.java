/*
 * Drives file submission through native code and reflects native events in the UI and in per-item
 * KeyValueStore tables. submitItems clears the native item list, adds each ConnectionInfo, then
 * starts submission; the other static methods pass straight through to native calls.
 * JNICTJNativeNotify maps NetworkEvent codes to toasts built from cached strings and to calls to a
 * on the Signal fields. For progress events, it updates the table named after the item's UUID if
 * that table already exists. The constructor runs loadStrings, so the strings are set before any
 * notification is handled.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Signal;
import android.util.Log;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.FileSubmitDbConfig;
import belrenor.util.OverlayWindow;

public class FileSubmitJNIBinder
{
    static
    {
        // Runs once at class initialisation so every native method declared below can be bound.
        System.loadLibrary("FileSubmit");
    }

    private final NetworkService networkService;
    public final Signal itemUuidObservers = new Signal(UUID.class);
    public final Signal finishObservers = new Signal();
    public final Signal showObservers = new Signal();
    public final Signal stopObservers = new Signal();
    private Handler messageHandler = new Handler(new FileSubmitMessageCallback(this));

    /**
     * Values written under fileStateIntKey by the progress event: -1 maps to stateStart, 0 to
     * stateQueued and 100 to stateUploading; stateDone and stateFailed are not written here.
     */
    private static int stateStart = 0;
    private static int stateQueued = 10;
    private static int stateUploading = 20;
    private static int stateDone = 100;
    private static int stateFailed = 101;

    /**
     * Cached from the service's resources by loadStrings; calling it again re-reads all eight from
     * the current resources.
     */
    private String notExistMessage;
    private String emptyMessage;
    private String requestFailedMessage;
    private String disabledMessage;
    private String quotaCountMessage;
    private String quotaSizeMessage;
    private String rejectedMessage;
    private String collectFileMessage;

    static native void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2);

    /**
     * Constructor
     *
     * @param networkYXService controller service
     */
    public FileSubmitJNIBinder(NetworkService networkYXService)
    {
        this.networkService = networkYXService;
        // setup strings
        this.loadStrings();
    }

    /**
     * Order matters: the native list is cleared first so items from an earlier call are not
     * resubmitted, and starting comes last. An empty list still clears the list and calls start;
     * the returned value is the native start result.
     */
    public static boolean submitItems(ArrayList<ConnectionInfo> items)
    {
        // Clear all old items at first
        JNIJTCSubmitListClearItem();

        // Then starts to submit selected items
        for (ConnectionInfo info : items)
        {
            // The UUID is split into its two 64-bit halves; the progress event rebuilds the same
            // UUID from them with new UUID(high, low) to find the item's table.
            JNIJTCSubmitListAddItem(info.id.getMostSignificantBits(), info.id.getLeastSignificantBits(), info.name, info.address, info.timestamp, info.flags);
        }
        return JNIJTCStartSubmit();
    }

    public static boolean canSubmit()
    {
        return JNIJTCIsCanSubmit();
    }

    public static boolean isWaiting()
    {
        return JNIJTCIsWaiting();
    }

    public static boolean isRunning()
    {
        return JNIJTCIsRunning();
    }

    public static void stopSubmit()
    {
        JNIJTCStopSubmit();
    }

    public void JNICTJNativeNotify(int typeID, byte[] data)
    {
        Log.d("belrenor", "FileSubmitJNIBinder, JNICTJNativeNotify() type:" + typeID);
        // typeID indexes NetworkEvent.values(), so an out-of-range value throws after the first
        // log line and before any handling.
        Log.d("belrenor", "FileSubmitJNIBinder, JNICTJNativeNotify() type:" + NetworkEvent.values()[typeID].toString());
        Log.d("belrenor", "FileSubmitJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        switch (NetworkEvent.values()[typeID])
        {
            case NEV_SUBMIT_SHOW: { // 文件提交列表显示事件
                this.showObservers.a(new Object[0]);
                Toast.makeText(this.networkService, this.collectFileMessage, Toast.LENGTH_LONG).show();

                break;
            }
            case NEV_NOT_EXIST: { // 提交的文件不存在，显示文件名
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The whole payload is read as the UTF-8 file name appended to the message.
                String name = OverlayWindow.readStringWithCharset(byteBuffer, data.length, "UTF-8");
                Toast.makeText(this.networkService, this.notExistMessage + name, Toast.LENGTH_LONG).show();
                break;
            }
            case NEV_COUNT_EMPTY: { // 提交文件列表是空的
                Toast.makeText(this.networkService, this.emptyMessage, Toast.LENGTH_LONG).show();
                break;
            }
            case NEV_REQUEST_FAILED: { // 文件提交请求失败
                Toast.makeText(this.networkService, this.requestFailedMessage, Toast.LENGTH_LONG).show();
                break;
            }
            case NEV_REQUEST_RET_ENABLE_FALSE: // 文件提交被禁止
            {
                Toast.makeText(this.networkService, this.disabledMessage, Toast.LENGTH_LONG).show();
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_REQUEST_RET_QUOTAPASS_COUNT_FALSE: // 提交文件数量超过配额
            {
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Format limited count in string
                String message = String.format(this.quotaCountMessage, new Object[]{ byteBuffer.getInt() });
                Toast.makeText(this.networkService, message, Toast.LENGTH_LONG).show();
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_REQUEST_RET_QUOTAPASS_SIZE_FALSE: // 提交文件大小超过配额
            {
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Format limited size in string
                String message = String.format(this.quotaSizeMessage, new Object[]{ byteBuffer.getLong() / 1048576L });
                Toast.makeText(this.networkService, message, Toast.LENGTH_LONG).show();
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_REQUEST_RET_ACCEPT_FALSE: // 提交文件被拒绝
            {
                Toast.makeText(this.networkService, this.rejectedMessage, Toast.LENGTH_LONG).show();
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_CANCEL_RET:
            {
                // Cancel, timeout, client refusal and completion all end the same way, with only a
                // call to a on finishObservers.
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_CANCEL_TIMEOUT: {
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_SUBMIT_CLIENT_FALSE:
            {
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_SUBMIT_FINISHED: // 文件提交完成
            {
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_SUBMIT_STOP: // 文件提交结束
            {
                // stopObservers.a is called before finishObservers.a.
                this.stopObservers.a(new Object[0]);
                this.finishObservers.a(new Object[0]);
                break;
            }
            case NEV_SUBMIT_READITEM_PERCENT: // 提交进度
            {
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Get UUID
                long uuid_high = byteBuffer.getLong();
                long uuid_low = byteBuffer.getLong();
                // Get percent
                int percent = byteBuffer.getInt();
                UUID fileItemUuid = new UUID(uuid_high, uuid_low);

                String uuid = fileItemUuid.toString();
                KeyValueStore table = new KeyValueStore(networkService, new FileSubmitDbConfig(uuid), false);
                // The third constructor argument is false here, and progress for an item whose
                // table does not exist is dropped without a call to a on itemUuidObservers.
                if (table.tableExists())
                {
                    table.open();
                    // Examples: -1 stores state 0, and 0 stores state 10. 100 stores state 20 with
                    // the current time and channel name and then writes progress "-1". Any other
                    // value, such as 42, leaves the state alone and writes only progress "42".
                    if (percent == -1)
                    {
                        table.add(FileSubmitDbConfig.fileStateIntKey, Integer.toString(stateStart), true);
                    } else if (percent == 0)
                    {
                        table.add(FileSubmitDbConfig.fileStateIntKey, Integer.toString(stateQueued), true);
                    } else if (percent == 100)
                    {
                        table.add(FileSubmitDbConfig.fileStateIntKey, Integer.toString(stateUploading), true);
                        Calendar calendar = Calendar.getInstance();
                        table.add(FileSubmitDbConfig.fileDateKey, Long.toString(calendar.getTimeInMillis()), true);
                        table.add(FileSubmitDbConfig.fileToTeacherKey, networkService.getCurrentChannelName(), true);
                        percent = -1;
                    }

                    table.add(FileSubmitDbConfig.fileProgressKey, Integer.toString(percent), true);
                    table.close();
                    this.itemUuidObservers.a(new Object[]{ fileItemUuid });
                }
                break;
            }
        }
    }

    public void JNICTJPostMessage(int what, int arg1, int arg2)
    {
        // Queued so FileSubmitMessageCallback runs on the handler's Looper thread, not on the
        // caller's.
        Message message = Message.obtain(FileSubmitJNIBinder.this.messageHandler, what, arg1, arg2);
        FileSubmitJNIBinder.this.messageHandler.sendMessage(message);
    }

    private static native boolean JNIJTCStartSubmit();

    private static native void JNIJTCSubmitListAddItem(long uuid_high, long uuid_low, String name, String url, long creation_time, int size_high);

    private static native void JNIJTCSubmitListClearItem();

    private static native boolean JNIJTCIsCanSubmit();

    private static native boolean JNIJTCIsWaiting();

    private static native boolean JNIJTCIsRunning();

    private static native void JNIJTCStopSubmit();

    /**
     * Must run before any notification uses the messages; the constructor calls it first.
     */
    public final void loadStrings()
    {
        this.notExistMessage = this.networkService.getResources().getString(R.string.file_submit_notexist_item);
        this.emptyMessage = this.networkService.getResources().getString(R.string.file_submit_empty_item);
        this.requestFailedMessage = this.networkService.getResources().getString(R.string.file_submit_request_failed);
        this.disabledMessage = this.networkService.getResources().getString(R.string.file_submit_Disabled);
        this.quotaCountMessage = this.networkService.getResources().getString(R.string.file_submit_quota_limite_nums);
        this.quotaSizeMessage = this.networkService.getResources().getString(R.string.file_submit_quota_limite_size);
        this.rejectedMessage = this.networkService.getResources().getString(R.string.file_submit_rejected);
        this.collectFileMessage = this.networkService.getResources().getString(R.string.file_submit_collect_file);
    }

}
