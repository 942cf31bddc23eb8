package belrenor.cloud.nt;

import belrenor.cloud.http.CloudHttpClient;
import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

final class WifiStatusTask implements Runnable
{
	final NetworkService service;
	private Boolean wifiOk;

	WifiStatusTask(NetworkService service, Boolean isWifiOK)
	{
		super();
		this.service = service;
		this.wifiOk = isWifiOK;
	}

	/**
	 * The status is stored on the service before start or stop. Both binder calls are guarded, so
	 * repeats are harmless. A status still queued when the service is destroyed is dropped.
	 */
	public final void run()
	{
		if (service.mCloudJNIBinder == null) return;
		service.wifiOk = wifiOk;
		if (service.wifiOk)
		{
			service.mCloudJNIBinder.startNetwork(
					NetAddressUtil
			.intToIpv4(BlackScreenController
					.getInterfaceIp(BlackScreenController
							.findWifiOrEthInterface())),	//获取wifi IPv4
					NetworkService.getCloudKeyBytes());	//获取首地址mac
			CloudHttpClient.getInstance().request(new WifiStatusCallback(this));
		}
		else
		{
			service.mCloudJNIBinder.stopNetwork();
		}
		service.wifiStatusType.a(service.wifiOk);
	}

}
