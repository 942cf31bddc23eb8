/*
 * Turns file-transfer events from the native FileRecv library into per-group records in a
 * KeyValueStore, and into UI signals. Native code calls JNICTJNativeNotify with an event index and
 * a payload. GROUP_BEGIN opens a group with a new UUID and a store at progress 0. PROGRESS and
 * GROUP_END update it, and GROUP_READY writes the file's details and then forgets the group. STOP,
 * RESTART and a new GROUP_BEGIN drop the table of any group that is still open. mResultCode
 * carries create or write failures forward to the group's final state.
 */
package belrenor.nt.SubGroupTeach;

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
import belrenor.network.FileRecvEvent;
import belrenor.network.NetworkService;
import belrenor.network.PacketInfo;
import belrenor.util.OverlayWindow;

public class SGTFileRecvJNIBinder {
	
	//	文件组的结果码和状态值
	private static int sDefaultCode = 0;
	/**
	 * State values written under fileStateIntKey: success, or the create or write failure chosen
	 * from the result codes that the failure events set.
	 */
	private static int sSuccessCode = 1;
	private static int sCreateFailedResult = 100;
	private static int sWriteFailedResult = 101;
	
	// JNI调用的native函数
	native static void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);
	
	private NetworkService mNetworkService = null;
	
	/* 文件组全局变量 */
	private UUID mGroupId = null;
	/**
	 * Set by the two failure events and read at GROUP_END. It is reset at GROUP_BEGIN (when there
	 * is enough space), GROUP_READY and RESTART.
	 */
	private int mResultCode = sDefaultCode;
	private int mFileCount;
	private int mPendingIndex;
	/**
	 * Read from the START payload and stored as the sender in every file record of that session.
	 */
	private String mSenderName;
	/** 本地存储上下文 */
	private KeyValueStore mCurrentEditor;
	
	/**
	 * The service is passed to every KeyValueStore that GROUP_BEGIN creates.
	 */
	public SGTFileRecvJNIBinder(NetworkService service) {
		mNetworkService = service;
	}
	
	/** 有接收完成待处理的文件 */
	private boolean mHasPendingFile = false;

	/** 控件同步消息句柄 */
	private Handler mHandler = new Handler(new FileRecvFeedbackCallback(this));
		
	/** 停止接收且有文件待处理 */
	public final Signal reloadSignal = new Signal(new Class<?>[] {});
		
	/** 文件组状态变化 */
	public final Signal groupIdListener = new Signal(new Class<?>[] { UUID.class });
	
	/** 空间不足提示 */
	public final Signal noSpaceListener = new Signal(new Class<?>[] {});
	
	/** 接收状态变化 */
	public final Signal switchSignal = new Signal(new Class<?>[]{Boolean.class});

	/**
	 * 将JNI消息转发到消息句柄
	 * @param what 消息序号
	 * @param arg1 参数1
	 * @param arg2 参数2
	 */
	public void JNICTJPostMessage(int what, int arg1, int arg2) {
		// The Handler was built without a Looper, so the message runs on the thread that
		// constructed this binder, where FileRecvFeedbackCallback handles it.
		Message msg = Message.obtain(mHandler, what, arg1, arg2);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 接收JNI层的事件通知
	 * @param what 事件类型
	 * @param data 事件数据
	 */
	public void JNICTJNativeNotify(int what, byte[] data) {
		// what indexes FileRecvEvent.values(), so a value outside the enum's range throws
		// ArrayIndexOutOfBoundsException; data must not be null.
		Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() type:" + FileRecvEvent.values()[what].toString());
		Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() data len:" + data.length);
		
		ByteBuffer target = ByteBuffer.wrap(data);
		
		switch (FileRecvEvent.values()[what]) {
		case NEV_FUNCTION_FILERECV_START:
			/** 开始接收 */
			mSenderName = OverlayWindow.readFixedString(target, target.capacity());
			Log.d("belrenor", "SGTFileRecvJNIBinder strSenderName:" + mSenderName);
			switchSignal.a(new Object[] { Boolean.valueOf(true) });
			break;
		case NEV_FUNCTION_FILERECV_STOP:
			/** 停止接收 */
			if (null != mGroupId) {
				/* 缓存接收进度到数据库 */
				if (null != mCurrentEditor) {
					mCurrentEditor.open();
					mCurrentEditor.dropTable();
					mCurrentEditor.close();
					mCurrentEditor = null;
					/* 通知群组结束 */
					groupIdListener.a(new Object[] { mGroupId });
				}
				mGroupId = null;
			}
			// Only GROUP_READY sets this flag, so reloadSignal fires once per session, and only
			// when at least one file finished.
			if (mHasPendingFile) {
				/* 通知该接收有文件待处理 */
				reloadSignal.a(new Object[0]);
				mHasPendingFile = false;
			}
			switchSignal.a(new Object[] { Boolean.valueOf(false) });
			break;
		// Failures only record a code here; the group's state is written at GROUP_END.
		case NEV_RECV_CREATEFILE_FALIED:
			mResultCode = 0x80000008;
			break;
		case NEV_RECV_WRITEFILE_FAILED:
			mResultCode = 0x80000009;
			break;
		case NEV_RECV_GROUP_BEGIN:
			/** 开始传输一组文件 */
			if (null != mGroupId) {
				/* 缓存接收进度到数据库 */
				if (null != mCurrentEditor) {
					mCurrentEditor.open();
					mCurrentEditor.dropTable();
					mCurrentEditor.close();
					mCurrentEditor = null;
					/* 通知群组结束 */
					groupIdListener.a(new Object[] { mGroupId });
				}
				mGroupId = null;
			}
			// 确保缓存目录已建立
			AppConfig.ensureAppDir();
			File testFile = new File(AppConfig.appDataPath);
			long fs = testFile.getFreeSpace();
			// With less than 1 MiB (1048576 bytes) free, the group is refused: mGroupId stays
			// null, so the later PROGRESS, END and READY events for it change nothing.
			if (fs < 1024*1024)		// 剩余空间小于1M
			{
				noSpaceListener.a(new Object[0]);
				break;
			}else {
				mResultCode = sDefaultCode;
			}
			// 创建新缓存接收进度到数据库
			mGroupId = UUID.randomUUID();
			String groupName = mGroupId.toString();
			Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() GROUP_BEGIN:" + groupName);
			AppConfig.ensureAppDir();
			mCurrentEditor = new KeyValueStore(mNetworkService, 
					new FileRecvDbConfig(groupName), true);
			mCurrentEditor.open();
			// New records start at progress 0 with the default state.
			mCurrentEditor.add(FileRecvDbConfig.fileProgressKey, "0");
			mCurrentEditor.add(FileRecvDbConfig.fileStateIntKey, 
					Integer.toString(sDefaultCode));
			mCurrentEditor.close();
			// 通知UI更新列表
			groupIdListener.a(new Object[] { mGroupId });
			break;
		case NEV_RECV_GROUP_END:
			/** 一组文件传输完成 */
			if (null != mGroupId) {
				if (null != mCurrentEditor) {
					// 根据文件发送情况决定文件组发送状态
					int progress = 100;
					int fileState = sSuccessCode;
					if (mResultCode == 0x80000008) {
						fileState = sCreateFailedResult;
						progress = -1;
					}
					else if (mResultCode == 0x80000009) {
						fileState = sWriteFailedResult;
						progress = -1;
					}
					// 设置进度
					mCurrentEditor.open();
					mCurrentEditor.update(FileRecvDbConfig.fileProgressKey, Integer.toString(progress));
					// 设置文件传输状态
					mCurrentEditor.update(FileRecvDbConfig.fileStateIntKey,
							Integer.toString(fileState));
					mCurrentEditor.close();
				}
				// 通知列表界面更新
				groupIdListener.a(new Object[] { mGroupId });
			}
			break;
		case NEV_RECV_GROUP_PROGRESS:
			/** 传输当前组的进度 */
			target.order(ByteOrder.LITTLE_ENDIAN);
			// The first four bytes, little-endian, hold the percentage. Values above 100 are
			// ignored; bytes 32 00 00 00 give 50.
			int groupIndex = target.getInt();
			Log.d("belrenor", "SGTFileRecvJNIBinder, JNICTJNativeNotify() PROGRESS:" + groupIndex);
			// 更新进度
			if (null != mGroupId && groupIndex <= 100) {
				if (null != mCurrentEditor) {
					mCurrentEditor.open();
					mCurrentEditor.update(
							FileRecvDbConfig.fileProgressKey, Integer.toString(groupIndex));
					mCurrentEditor.close();
					// 通知进度更新
					groupIdListener.a(new Object[] { mGroupId });
				}
			}
			break;
		case NEV_RECV_GROUP_READY:
			/** 一组文件传输完毕 */
			// 取得文件组的信息
			PacketInfo info = new PacketInfo();
			// Payload layout, 272 bytes in all: a little-endian int for the attribute, an int for
			// the size, a 260-byte UTF-8 path, then a little-endian int result code. The byte
			// order is switched around the string read.
			target.order(ByteOrder.LITTLE_ENDIAN);
			info.attribute = target.getInt();
			info.size = target.getInt();
			target.order(ByteOrder.BIG_ENDIAN);
			info.path = OverlayWindow.readFixedStringWithCharset(target, 260, "UTF-8");
			target.order(ByteOrder.LITTLE_ENDIAN);

			// 确认文件发送状态结果
			info.resultCode = target.getInt();
			if (null != mGroupId) {
				if (null != mCurrentEditor) {
					int fileState = sSuccessCode;
					// The state comes from the payload's result code, not from mResultCode, and
					// progress is stored as -1 in every case.
					if (info.resultCode == 0x80000008) {
						fileState = sCreateFailedResult;
					}
					else if (info.resultCode == 0x80000009) {
						fileState = sWriteFailedResult;
					}
					// 设置属性和状态并通知界面
					mCurrentEditor.open();
					// 从路径中取出文件名
					String[] stringArray = info.path.split("/");
					String fileName = stringArray[stringArray.length-1];
					mCurrentEditor.add(FileRecvDbConfig.fileNameKey, fileName, true);
					mCurrentEditor.add(FileRecvDbConfig.filePathKey, info.path, true);
					mCurrentEditor.add(FileRecvDbConfig.fileSizeKey, Integer.toString(info.size), true);
					// 记录文件时间戳，这里取当前时间
					Calendar cal = Calendar.getInstance();
					mCurrentEditor.add(FileRecvDbConfig.fileDateKey, Long.toString(cal.getTimeInMillis()), true);
					// 进度设为-1
					mCurrentEditor.add(FileRecvDbConfig.fileProgressKey, "-1", true);
					mCurrentEditor.add(FileRecvDbConfig.fileStateIntKey,
							Integer.toString(fileState), true);
					// 文件属性
					mCurrentEditor.add(FileRecvDbConfig.fileAttributeKey, Integer.toString(info.attribute), true);
					// 发送者名称
					mCurrentEditor.add(FileRecvDbConfig.fileFromTeacherKey, mSenderName, true);
					mCurrentEditor.close();
					// Clearing the store and the group here closes the group for good, so a later
					// STOP or GROUP_BEGIN does not drop this finished record.
					mCurrentEditor = null;
					// 通知界面显示列表项
					groupIdListener.a(new Object[] { mGroupId });
					// 设置该传输有文件可处理
					mHasPendingFile = true;
				}
				mGroupId = null;
			}
			// 清除结果码
			mResultCode = sDefaultCode;
			break;
		case NEV_RECV_RESTART:
			/* 重新开始接收 */
			if (null != mGroupId) {
				/* 缓存接收进度到数据库 */
				if (null != mCurrentEditor) {
					mCurrentEditor.open();
					mCurrentEditor.dropTable();
					mCurrentEditor.close();
					mCurrentEditor = null;
					/* 通知群组结束 */
					groupIdListener.a(new Object[] { mGroupId });
				}
				mGroupId = null;
			}
			// 清除结果码
			mResultCode = sDefaultCode;
			break;
		default:
			break;
		}
	}
	static {
		// Loads the native FileRecv library when the class is first initialised, before any native
		// method can run.
		System.loadLibrary("FileRecv");
	}
}
