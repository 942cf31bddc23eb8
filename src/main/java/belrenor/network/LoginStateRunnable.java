/*
 * Applies a login-state change to the service and stores the flag in connectedFlag. When logged
 * in, it starts the student JNI binder with the internal files path, the Wi-Fi or Ethernet IPv4
 * address and the MAC bytes. When logged out, it tears down the channel, stops the binder, signals
 * each tracked channel, empties the map and resets the black screen. Both paths end by emitting
 * signalMemberUpdate with the new flag.
 */
package belrenor.network;

import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

final class LoginStateRunnable implements Runnable {
	private NetworkService service;
	/**
	 * Boxed value; run unboxes it, so a null here would throw a NullPointerException.
	 */
	private Boolean loggedIn;

	LoginStateRunnable(NetworkService s, Boolean b) {
		this.service = s;
		this.loggedIn = b;
	}

	@Override
	public final void run() {
		this.service.connectedFlag = this.loggedIn.booleanValue();
		if (this.service.connectedFlag) {
			this.service.mStudentJNIBinder.start(NetworkService.getInternalFilesPath(),
				NetAddressUtil.intToIpv4(BlackScreenController.getInterfaceIp(BlackScreenController.findWifiOrEthInterface())), this.service.getMacAddressBytes());
			this.service.setStatusBeforeLogin(HomeScreenType.HomeLogin);
		}
		else {
			this.service.disconnectChannel();
			StudentJNIBinder.stop();
			// The signals run before the clear, so each entry's id, name and address are still
			// present.
			for (PendingRequest ch : this.service.channelMap.values()) {
				service.signalChannelLeave.a(String.valueOf(ch.channelId), ch.name, ch.ipAddress);
			}
			this.service.channelMap.clear();
			this.service.setStatusBeforeLogin(HomeScreenType.HomeCantLogin);
			if (this.service.blackScreenDialog != null) {
				// Reached only when a dialog exists; the call passes false, zero counts and an
				// empty text.
				this.service.blackScreenDialog.setBlackScreenState(Boolean.valueOf(false), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0));
			}
		}
		this.service.signalMemberUpdate.a(new Object[] { Boolean.valueOf(this.service.connectedFlag) });
	}
}
