/*
 * An Android service that keeps the classroom network running while it exists. onCreate takes a
 * screen wake lock and a multicast lock, creates and initialises the CloudJNIBinder, registers for
 * connectivity broadcasts, and starts a polling timer that runs WifiCheckTask. onDestroy undoes
 * each of these steps. WifiCheckTask reports changes through onWifiStatusChanged, which posts a
 * WifiStatusTask to handler; that task starts or stops the binder and stores the result in wifiOk.
 */
package belrenor.cloud.nt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import belrenor.liba.Signal;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Timer;

import belrenor.liba.ServiceHelper;
import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

public class NetworkService extends ServiceHelper.SimpleService{
	
	private static void start(Context c) {
		Log.i("NetworkService", "start(Context context)");
		c.startService(new Intent(c, NetworkService.class));		
	}
	
	private static void stop(Context c){
		c.stopService(new Intent(c, NetworkService.class));
	}
	
	
	private PowerManager.WakeLock wakeLock;
	private WifiManager.MulticastLock multicastLock;
	public CloudJNIBinder mCloudJNIBinder; //底层绑定
	public final Signal wifiStatusType = new Signal(Boolean.class);
	private Timer wifiCheckTimer;
	private WifiCheckTask wifiCheckTask;			
	private NetworkConnectChangedReceiver connectChangedReceiver;//网络状态接收器
	
	
	private String cloudKey;
	private String unusedKey;
	
	
	public NetworkService(){
		Log.i("NetworkService", "NetworkService()");
	}	
	//注册网络状态改变接收器
	private void registerConnectChangedReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectChangedReceiver = new NetworkConnectChangedReceiver(this);
		registerReceiver(connectChangedReceiver,intentFilter);
	} 
	
	
	
	/**
	 * Wifi是否OK?为了减少工作量，相同的状态不需要再调用该函数!!!!
	 */
	boolean wifiOk = false;
	/**
	 * Runs on the timer thread and only posts, so no binder work happens here.
	 */
	void onWifiStatusChanged(Boolean wifiOk) {
		Log.d("belrenor", "NetworkService, WifiStatusChanged() isWifiOk:"
				+ wifiOk);
		handler.post(new WifiStatusTask(this, wifiOk));//主线程执行wifi网络改变响应
	}
	
	/**
	 * Created while the service is constructed, so it is bound to the main thread's looper.
	 */
	Handler handler = new Handler();
	
	
	private void startWifiCheck(){
		// Cancelling first keeps at most one polling timer running, even if this method is called
		// again.
		cancelWifiCheck();
		wifiCheckTimer = new Timer();
		wifiCheckTask = new WifiCheckTask(this, this);
		// The first check runs after 1 s, then every 5 s.
		wifiCheckTimer.schedule(wifiCheckTask, 1 * 1000, 5 * 1000);//定时轮询wifi状态	
	};
	
	private void cancelWifiCheck(){
		if(wifiCheckTask != null) wifiCheckTask.cancel();
		if(wifiCheckTimer != null) wifiCheckTimer.cancel();
	}
		
	@Override
	public void onCreate() {
		Log.i("NetworkService", "onCreate()");
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
		// keeps it on briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "BelrenorTeacherWakeLock");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		multicastLock = wm.createMulticastLock("BelrenorMulticastLock");
		if (! multicastLock.isHeld()) {
			multicastLock.acquire();
		}
		
		mCloudJNIBinder = new CloudJNIBinder(this);
		mCloudJNIBinder.initJNI();
		
		registerConnectChangedReceiver();
		startWifiCheck();
		
	}

	@Override
	public void onDestroy() {
		Log.i("NetworkService", "onDestroy()");
		//反初始化底层
		if(mCloudJNIBinder != null) {
			CloudJNIBinder.uninitJNI();
			mCloudJNIBinder = null;
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (multicastLock.isHeld()) {
			multicastLock.release();
		}
		cancelWifiCheck();//wifi连接状态轮询停止
		unregisterReceiver(connectChangedReceiver);//网络状态响应接收器，反注册
	}
	//网络连接状态
	boolean connected = false;
	private boolean flagHeld;
	
	
	
	//获取网卡MAC地址的字节形式
	static byte[] getCloudKeyBytes(){
		NetworkInterface ni = BlackScreenController.findWifiOrEthInterface();//获取mac
		String macStr = BlackScreenController.getMacString(ni);		
		// Null when no Wi-Fi or Ethernet MAC string is found; otherwise that MAC converted to
		// bytes.
		return macStr != null ? NetAddressUtil.macToBytes(macStr) : null;	
	}
}
