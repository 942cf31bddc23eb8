/*
 * A timer task that reads the device's IP on each run and reports changes to NetworkService. It
 * uses the Wi-Fi interface's IP when that interface exists and the Ethernet one otherwise. An IP
 * of 0 means no network.
 */
package belrenor.cloud.nt;

import belrenor.liba.Signal;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.TimerTask;

import belrenor.util.BlackScreenController;

final class WifiCheckTask extends TimerTask {
	private NetworkService service;
	private NetworkService connectivityService;
	private Signal wifiStatusType;
	
	public WifiCheckTask(NetworkService networkService, NetworkService connectivityService) {
		super();
		this.service = networkService;
		new Signal(Boolean.class);
		// -1 marks that nothing has been seen yet, so the first run sends no false.
		lastState = -1;
	}

	private int lastState;
	private int currentState;
	private static int INTERVAL_MS = 5000;
	
	//TimerTask执行的任务
	public final void run() {
		NetworkInterface wlan = null;
		if ((wlan = BlackScreenController.findWlanInterface()) != null) {
			currentState = BlackScreenController.getInterfaceIp(wlan);//当前wifi状态
		}else{
			currentState = BlackScreenController.getInterfaceIp(BlackScreenController.findEthInterface());
		}
		Log.d("belrenor","NetworkService, WifiCheckTask");
		// Example: if Ethernet goes from an IP to 0, false is sent and lastState becomes 0. On
		// Wi-Fi, true is sent only if service.connected turns on within about a second. Otherwise
		// lastState is left unchanged and the next run repeats the check.
		if (currentState != lastState) {
			if (lastState != -1) {
				service.onWifiStatusChanged(false);
			}
			//有可用IP的时候
			if (currentState != 0) {
				if (wlan != null) {	//wifi网卡，需等待网络连接完成
					int i = 0;
					//最多检查10次，每次间隔100毫秒，已连接就发true；否则直接退出，等下次轮询
					for (; i < 10; i++) {
						if (service.connected) {
							service.onWifiStatusChanged(true);
							break;
						}
						try {
							Thread.sleep(100L);//睡眠，等待wifi响应。
						} catch (InterruptedException e) {
							e.printStackTrace();
						}			
						Log.d("belrenor","NetworkService, WifiStatusChanged() i:" +i);			
					}
					//判断退出的条件在i中
					if (i == 10) {
						return;
					}
				} else {
					service.onWifiStatusChanged(true);
				}
			}
			lastState = currentState;
		}
	}
}
