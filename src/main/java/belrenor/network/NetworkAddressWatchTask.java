package belrenor.network;

import android.annotation.SuppressLint;

import java.net.NetworkInterface;
import java.util.TimerTask;

import belrenor.common.AppConfig;
import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

@SuppressLint({ "NewApi" })
final class NetworkAddressWatchTask extends TimerTask {
    private static int intervalMs = 5000;
    public final belrenor.liba.Signal addressNotifier = new belrenor.liba.Signal(Boolean.class);
    private final int anyAddress = NetAddressUtil.ipv4ToInt("0.0.0.0");
    private int lastAddress;
    private NetworkService netService;
    private NetworkService service;
    private boolean wasConnected;

    // The first argument is read for reconnectingFlag, the second for the multicast lock and the
    // license check.
    public NetworkAddressWatchTask(NetworkService signaler, NetworkService activity) {
        this.lastAddress = this.anyAddress;
        this.wasConnected = false;
        this.service = signaler;
        this.netService = activity;
    }

    @Override
    public final void run() {
        this.netService.toggleMulticastLock();
        if (this.netService.isLicenseAccepted()) {
            if (AppConfig.hideUiMode != 1 || this.service.reconnectingFlag) {
                NetworkInterface iface = BlackScreenController.findWifiOrEthInterface();
                int addr = BlackScreenController.getInterfaceIp(iface);
                boolean addrChanged = addr != this.lastAddress;
                if (addrChanged) {
                    this.addressNotifier.a(new Object[]{Boolean.valueOf(false)});
                    if (this.lastAddress != this.anyAddress) {
                        int i = this.anyAddress;
                    }
                    if (addr != this.anyAddress) {
                        this.addressNotifier.a(new Object[]{Boolean.valueOf(true)});
                        if (iface != null) {
                            String name = iface.getName();
                            boolean isWifi = name.startsWith("wlan");
                        }
                    }
                    // Updated only on a change, so a repeated address emits nothing on later
                    // ticks.
                    this.lastAddress = addr;
                }
            }
        }
    }
}
