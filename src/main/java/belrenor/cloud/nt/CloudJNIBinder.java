/*
 * Connects NetworkService to the native network libraries, which load when the class is first
 * used. startNetwork and stopNetwork go to native code under a started flag, so a repeated call in
 * the same state does nothing. Notifications from native code arrive in JNICTJNativeNotify, which
 * decodes them and passes them to the public Signal fields.
 */
package belrenor.cloud.nt;

import belrenor.liba.Signal;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ResultParser;
import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

public class CloudJNIBinder
{
	static
	{
		System.loadLibrary("NET");
		System.loadLibrary("ClassCloud");
		System.loadLibrary("CloudMain");
	}

	private NetworkService networkService;
	private boolean started;
	private String serviceKey;
	
	public CloudJNIBinder(NetworkService service)
	{
		networkService = service;
	}

	public static void uninitJNI()
	{
		JNIJTCUninitJNI();
	}
	
	/**
	 * serviceKey goes through NetAddressUtil.ipv4ToInt, so it must be a dotted IPv4 string. Native
	 * code also receives the BSSID bytes (or null) and the files directory path.
	 */
	public final void startNetwork(String serviceKey, byte[] cloudKey)
	{
		Log.i("cloud","startNetwork,"+started);
		if(!started)
		{
			// Set before the native call, so a second start is ignored.
			started = true;
			String bssid = BlackScreenController.getWifiBssid(networkService);			
			JNIJTCStartNetWork(
					NetAddressUtil.ipv4ToInt(serviceKey),	
					cloudKey,
					bssid == null ? null : bssid.getBytes(),
					networkService.getFilesDir() + "");
		}
	}

	public final void stopNetwork()
	{
		if(started)
		{
			JNIJTCStopNetWork();
			// Cleared only after the native stop returns, which lets a later startNetwork run
			// again.
			started = false;
		}
	}

	// 底层通知回调
	public void JNICTJNativeNotify(int type, byte contentBytes[])
	{
		Log.d("cloud", "CloudJNIBinder, JNICTJNativeNotify() :" + NotifyType.values()[type]);
		ByteBuffer buffer = ByteBuffer.wrap(contentBytes);
		NotifyMessage message = new NotifyMessage();
		// 小端格式：4字节长度 + 内容
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// Layout: a little-endian 4-byte length, then that many content bytes, decoded with the
		// default charset. For example, bytes 05 00 00 00 followed by five bytes give a
		// five-character string.
		message.length = buffer.getInt();
		byte[] dst = new byte[message.length];
		buffer.get(dst, 0, message.length);
		message.content = new String(dst);
		switch(NotifyType.values()[type])
		{
		// These AP events carry JSON, which is parsed into an APEntity and passed with
		// ResultCode.Succ. UI_REQUEST_AP_INFO passes the raw string instead.
		case UI_KNOWN_AP:
		case UI_UNKNOWN_AP:
		case UI_REMOVE_AP:
		case UI_CURRENT_AP_CHANGED:
		case UI_NEED_CONNECTED:
			@SuppressWarnings("unchecked")
			APEntity apEntity = ResultParser.fromJson(APEntity.class, message.content);
			notifyTypeMap.a(NotifyType.values()[type], ResultCode.Succ, apEntity);
			break;
			
		case UI_ROUTED_AP_CHANGED:		//路由AP改变
			routedApChangedSignal.a(new Object[]{});	
			break;
		case UI_REPORT_SMB_STATUS:		//smb 服务状态
			// The content must be a decimal integer, or parseInt throws NumberFormatException.
			int flag = Integer.parseInt(message.content);	
			smbStatusSignal.a(new Object[]{flag});
			break;
		case UI_REQUEST_AP_INFO:		//请求AP信息
			notifyTypeMap.a(NotifyType.values()[type], ResultCode.Succ, message.content);
			break;
		default: break;
		}
	 }	
	public final void initJNI()
	{
		JNIJTCInitJNI(this);
	}
	private native static void JNIJTCRequestClassroomCloudSucc(String cloudId);//请求教室云成功后通知底层
	private native static void JNIJTCStartNetWork(int addrv4, byte[] cloudKey, byte[] bssid, String path);//启动底层网络
	private native static void JNIJTCStopNetWork();//停止底层网络
	private native static void JNIJTCUninitJNI();
	private native static void JNIJTCInitJNI(Object thiz);	
	public native static void JNIJTCLoginFailed(String code, String message);//登录失败了
	public native static void JNIJTCLoginSucc(String x,String y,String z);//登录成功了
	
	public static void requestClassroomCloud(String s){
		JNIJTCRequestClassroomCloudSucc(s);
		}

	public final Signal notifyTypeMap = new Signal(
			NotifyType.class,
			ResultCode.class,
			Object.class);
	public final Signal smbSelectItemSignal = new Signal(ArrayList.class);
	/** The upload picker's selection goes to the disk screen's listeners of smbSelectItemSignal. */
	public final Signal uploadCallback = smbSelectItemSignal;
	public final Signal smbStatusSignal = new Signal(Integer.class);
	public final Signal routedApChangedSignal = new Signal();
}
