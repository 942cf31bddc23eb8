/*
 * Tracks one incoming file group at a time from native event codes, keeping a KeyValueStore table
 * per group that is named after a fresh random UUID. currentRecvUuid and fileRecvDbTable are the
 * shared state: NEV_RECV_GROUP_BEGIN sets both, and PROGRESS, END and READY write only while they
 * are non-null, so BEGIN must come first. READY writes the final file record and releases both,
 * whereas STOP, RESTART and the next BEGIN drop any table still open. After each table change, a
 * is called on uuidObservers with that UUID.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Signal;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.UUID;

import belrenor.common.AppConfig;
import belrenor.common.FileRecvDbConfig;
import belrenor.util.OverlayWindow;

public class FileRecvJNIBinder
{
    /**
     * Runs once at class initialisation, so libFileRecv is loaded before the native feedback
     * method can be bound.
     */
    static
    {
        System.loadLibrary("FileRecv");
    }

    private NetworkService networkService;
    public final Signal recvStartObservers = new Signal();
    public final Signal recvStopObservers = new Signal();
    public final Signal uuidObservers = new Signal(UUID.class);
    public final Signal lowSpaceObservers = new Signal();
    public final Signal reloadObservers = new Signal();
    public final Signal fileListObservers = new Signal();
    /**
     * State values written under fileStateIntKey: 1 for success, 0x64 (100) when file creation
     * failed and 0x65 (101) when a write failed.
     */
    static int resultSuccess = 1;
    static int resultCreateFileFailed = 0x64;
    static int resultWriteFailed = 0x65;
    /**
     * Holds 0 or the failure code recorded by a create or write failure event; GROUP_END reads it,
     * and BEGIN, READY and RESTART reset it to 0.
     */
    private int resultCode = 0;
    /**
     * Set by FILERECV_START and RESTART; cleared by STOP, by a low-space BEGIN, and after the
     * first successful BEGIN.
     */
    private boolean isRecving = false;
    private KeyValueStore fileRecvDbTable;
    private UUID currentRecvUuid;
    static int pendingState = 0;
    private String senderName;
    /**
     * Set once READY has written a record and consumed by the next STOP, so the reload calls
     * happen at most once per STOP.
     */
    private boolean needReloadFileList = false;
    private int filesCount;
    private int counter;

    private Handler messageHandler = new Handler(new FileRecvMessageHandler(this));

    static native void JNIJTCPostMessageFeedback(int arg0, int arg1, int arg2);

    public FileRecvJNIBinder(NetworkService networkService)
    {
        this.networkService = networkService;
    }

    public void JNICTJNativeNotify(int typeID, byte[] data) {
        Log.d("belrenor", "FileRecvJNIBinder, JNICTJNativeNotify() type:" + FileRecvEvent.values()[typeID].toString());
        Log.d("belrenor", "FileRecvJNIBinder, JNICTJNativeNotify() data len:" + data.length);

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        switch (FileRecvEvent.values()[typeID]) {
            case NEV_FUNCTION_FILERECV_START: {// 文件接收开始
                // The whole payload capacity is passed as the sender name length; the name is
                // later stored with each READY record.
                this.senderName = OverlayWindow.readFixedString(byteBuffer, byteBuffer.capacity());
                Log.d("belrenor", "FileRecvJNIBinder strSenderName:" + this.senderName);
                this.isRecving = true;
                break;
            }
            case NEV_FUNCTION_FILERECV_STOP: {// 文件接收结束
                this.isRecving = false;
                this.recvStopObservers.a(new Object[0]);

                Log.d("belrenor", "FileRecvJNIBinder, mUuidCurRecving=" + this.currentRecvUuid + " mFileRecvDbTable=" +
                        this.fileRecvDbTable + " m_bNeedReloadFileList=" + this.needReloadFileList);
                // A table still present here means READY never arrived for this group, so the
                // partial table is dropped; after a READY both fields are already null and nothing
                // happens.
                if (null != this.currentRecvUuid) {
                    if (null != this.fileRecvDbTable) {
                        this.fileRecvDbTable.open();
                        this.fileRecvDbTable.dropTable();
                        this.fileRecvDbTable.close();
                        this.fileRecvDbTable = null;
                        this.uuidObservers.a(new Object[]{this.currentRecvUuid});
                    }

                    this.currentRecvUuid = null;
                }

                if (this.needReloadFileList) {
                    this.reloadObservers.a(new Object[0]);
                    this.fileListObservers.a(new Object[0]);
                    this.needReloadFileList = false;
                }
                break;
            }
            case NEV_RECV_CREATEFILE_FALIED: {
                // Kept until GROUP_END maps it to a state, or until BEGIN, READY or RESTART resets
                // it.
                this.resultCode = 0x80000008;
                break;
            }
            case NEV_RECV_WRITEFILE_FAILED: {
                this.resultCode = 0x80000009;
                break;
            }
            case NEV_RECV_GROUP_BEGIN: {// 文件接收开始
                // Any unfinished group is discarded the same way STOP does before a new one
                // starts.
                if (null != this.currentRecvUuid) {
                    if (null != this.fileRecvDbTable) {
                        this.fileRecvDbTable.open();
                        this.fileRecvDbTable.dropTable();
                        this.fileRecvDbTable.close();
                        this.fileRecvDbTable = null;
                        this.uuidObservers.a(new Object[]{this.currentRecvUuid});
                    }

                    this.currentRecvUuid = null;
                }

                AppConfig.ensureAppDir();
                // The threshold is 1 MiB. With 512 KiB free, the code takes this branch and
                // creates no UUID, so later PROGRESS, END and READY events find currentRecvUuid
                // null and write nothing.
                if (new File(AppConfig.appDataPath).getFreeSpace() < (1024 * 1024))
                {
                    this.lowSpaceObservers.a(new Object[0]);

                    // Stop receiving
                    if ( this.isRecving )
                    {
                        this.recvStartObservers.a(new Object[0]);
                        this.isRecving = false;
                    }

                    break;
                }

                // Clears any failure code left from a previous group so it cannot change this
                // group's final state.
                this.resultCode = 0;
                this.currentRecvUuid = UUID.randomUUID();
                String uuidString = this.currentRecvUuid.toString();
                Log.d("belrenor", "FileRecvJNIBinder, JNICTJNativeNotify() GROUP_BEGIN:" + uuidString);

                AppConfig.ensureAppDir();
                FileRecvDbConfig dbConfig = new FileRecvDbConfig(uuidString);
                this.fileRecvDbTable = new KeyValueStore(this.networkService, dbConfig, true);
                this.fileRecvDbTable.open();
                // Starts the table at progress 0 and state 0, so the UUID has entries before any
                // progress event arrives.
                this.fileRecvDbTable.add(FileRecvDbConfig.fileProgressKey, "0");
                this.fileRecvDbTable.add(FileRecvDbConfig.fileStateIntKey, Integer.toString(0));

                this.fileRecvDbTable.close();
                this.uuidObservers.a(new Object[]{this.currentRecvUuid});
                // isRecving is cleared right after the call, so recvStartObservers.a runs at most
                // once per receive session until START or RESTART sets it again.
                if (isRecving) {
                    this.recvStartObservers.a(new Object[0]);
                    this.isRecving = false;
                }
                break;
            }
            case NEV_RECV_GROUP_END: {// 文件接收结束
                // END keeps currentRecvUuid and the table, so a later READY can still write the
                // file record into the same table.
                if (null != this.currentRecvUuid) {
                    if (null != this.fileRecvDbTable) {
                        int progress = -1;
                        int state;
                        // Example: a stored code matching the write failure gives state 0x65 with
                        // progress -1; any other non-matching code gives progress 100 and state 1.
                        if( this.resultCode == 0x80000008 /*create file failed*/ )
                        {
                            state = resultCreateFileFailed;
                        }else if( this.resultCode == 0x80000009 /*write file failed*/ )
                        {
                            state = resultWriteFailed;
                        }else
                        {
                            progress = 100;
                            state = resultSuccess;
                        }

                        this.fileRecvDbTable.open();
                        this.fileRecvDbTable.update(FileRecvDbConfig.fileProgressKey, Integer.toString(progress));
                        this.fileRecvDbTable.update(FileRecvDbConfig.fileStateIntKey, Integer.toString(state));
                        this.fileRecvDbTable.close();
                    }

                    this.uuidObservers.a(new Object[]{ this.currentRecvUuid });
                }
                break;
            }
            case NEV_RECV_GROUP_PROGRESS: { // 文件传输进度
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int percent = byteBuffer.getInt();
                Log.d("belrenor", "FileRecvJNIBinder, JNICTJNativeNotify() PROGRESS:" + percent);
                // Values above 100 are ignored, e.g. 150 writes nothing; negative values pass the
                // check.
                if ((null != this.currentRecvUuid) && (percent <= 100))
                {
                    if (null != this.fileRecvDbTable) {
                        this.fileRecvDbTable.open();
                        this.fileRecvDbTable.update(FileRecvDbConfig.fileProgressKey, Integer.toString(percent));
                        this.fileRecvDbTable.close();
                        this.uuidObservers.a(new Object[]{ this.currentRecvUuid });
                    }
                }
                break;
            }
            case NEV_RECV_GROUP_READY: {// 文件传输信息
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // 创建一个文件包实体
                PacketInfo packetInfo = new PacketInfo();

                // Payload layout: a little-endian attribute int, a little-endian size int, a path
                // read with length 260 as UTF-8, then a little-endian result int.
                packetInfo.attribute = byteBuffer.getInt(); // 文件属性
                packetInfo.size = byteBuffer.getInt(); // 文件大小
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                packetInfo.path = OverlayWindow.readFixedStringWithCharset(byteBuffer, 260, "UTF-8"); // 路径
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                packetInfo.resultCode = byteBuffer.getInt(); // 成功还是失败
                if (null != this.currentRecvUuid) {
                    if (null != fileRecvDbTable) {
                        // This state comes from the packet's own result code, not from the
                        // resultCode field, and defaults to the same value as resultSuccess.
                        int state = 1;
                        if (packetInfo.resultCode == 0x80000008 /*create file failed*/ )
                            state = resultCreateFileFailed;
                        else if (packetInfo.resultCode == 0x80000009 /*write file failed*/ )
                            state = resultWriteFailed;
                        this.fileRecvDbTable.open();
                        // The stored name is the last '/'-separated segment: "docs/a/b.txt" gives
                        // "b.txt", and an empty path splits to [""] and gives an empty name.
                        String file[] = packetInfo.path.split("/");
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileNameKey, file[file.length - 1], true); // 文件名
                        this.fileRecvDbTable.add(FileRecvDbConfig.filePathKey, packetInfo.path, true); // 文件路径
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileSizeKey, Integer.toString(packetInfo.size), true); // 文件大小
                        Calendar calendar = Calendar.getInstance();
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileDateKey, Long.toString(calendar.getTimeInMillis()), true); // 完成时间
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileProgressKey, Integer.toString(-1), true);
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileStateIntKey, Integer.toString(state), true);
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileAttributeKey, Integer.toString(packetInfo.attribute), true); // 文件属性
                        this.fileRecvDbTable.add(FileRecvDbConfig.fileFromTeacherKey, senderName, true); // 发送者名字
                        this.fileRecvDbTable.close();

                        // 不再录入数据
                        this.fileRecvDbTable = null;
                        this.uuidObservers.a(new Object[]{ this.currentRecvUuid });
                        this.needReloadFileList = true;
                    }
                    // Clearing the UUID makes any later PROGRESS or END for this group a no-op,
                    // and it also keeps STOP from dropping the finished table.
                    this.currentRecvUuid = null;
                }

                this.resultCode = 0;
                break;
            }
            case NEV_RECV_RESTART: {// 文件接收重新开始
                if (null != this.currentRecvUuid) {
                    if (null != this.fileRecvDbTable) {
                        this.fileRecvDbTable.open();
                        this.fileRecvDbTable.dropTable();
                        this.fileRecvDbTable.close();
                        this.fileRecvDbTable = null;
                        this.uuidObservers.a(new Object[]{ this.currentRecvUuid });
                    }
                    this.currentRecvUuid = null;
                }

                this.resultCode = 0;
                // Lets the next successful BEGIN call recvStartObservers.a again.
                this.isRecving = true;
                break;
            }
        }
    }

    public void JNICTJPostMessage(int what, int arg1, int arg2) {
        // Queued so FileRecvMessageHandler runs on the handler's Looper thread, not on the
        // caller's.
        Message message = Message.obtain(this.messageHandler, what, arg1, arg2);
        this.messageHandler.sendMessage(message);
    }
}
