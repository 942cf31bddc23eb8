/*
 * Helpers that find the device's Wi-Fi or Ethernet network interface by name prefix and read
 * values from it: the first non-loopback IPv4 address packed into an int, the hardware address as
 * text, and the BSSID of the connected access point. The finders accept an interface only when
 * BlackScreenController.getInterfaceIp returns nonzero for it, except the ethernet fallback in
 * findWlanOrEthernetInterface, which takes any name starting with "eth". SocketException during
 * enumeration is printed and ends in a null result rather than propagating.
 */
package belrenor.liba;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import belrenor.util.BlackScreenController;
import belrenor.util.NetAddressUtil;

public final class NetworkUtils
{
    /**
     * Returns the first non-loopback IPv4 address converted by NetAddressUtil.ipv4ToInt, or 0 when
     * the interface is null or has no such address.
     */
    public static int getInetAddressValue(NetworkInterface networkInterface)
    {
        int ipValue = 0;

        if (networkInterface != null)
        {
            Enumeration addresses = networkInterface.getInetAddresses();

            while (addresses.hasMoreElements())
            {
                InetAddress address = (InetAddress) addresses.nextElement();

                // IPv6 and loopback entries are passed over, and the break keeps the first match,
                // so with several IPv4 addresses the enumeration order decides which one is used.
                if (!address.isLoopbackAddress() && address instanceof  Inet4Address)
                {
                    Log.d("inet", address.getHostAddress());
                    ipValue = NetAddressUtil.ipv4ToInt(address.getHostAddress());
                    break;
                }
            }
        }

        return ipValue;
    }

    /**
     * Returns the BSSID of the current connection only if it also appears in the latest scan
     * results; with no WifiManager, no scan list, no connection info or no match it returns null.
     */
    public static String getBssid(Context context)
    {
        String bssid = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        if (wifiManager != null)
        {
            List scanResults = wifiManager.getScanResults();
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            if (scanResults != null && connectionInfo != null)
            {
                for (int i = 0; i < scanResults.size(); ++i)
                {
                    ScanResult result = (ScanResult) scanResults.get(i);
                    // A null BSSID in the connection info ends the loop with bssid still null;
                    // this check also guards the equals call below.
                    if (connectionInfo.getBSSID() == null)
                    {
                        break;
                    }

                    // There is no break after a match, so the loop keeps scanning, but any match
                    // stores the same string.
                    if (connectionInfo.getBSSID().equals(result.BSSID))
                    {
                        bssid = result.BSSID;
                    }
                }
            }
        }

        return bssid;
    }

    /**
     * Returns the first interface named "eth…" whose getInterfaceIp is nonzero, or null when none
     * qualifies or enumeration throws.
     */
    public static NetworkInterface findEthernetInterface()
    {
        NetworkInterface networkInterface = null;

        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements())
            {
                networkInterface = (NetworkInterface) interfaces.nextElement();
                if (networkInterface.getName().startsWith("eth"))
                {
                    int ip = BlackScreenController.getInterfaceIp(networkInterface);
                    // A zero from getInterfaceIp skips the interface, so an eth0 giving 0 lets a
                    // later eth1 with a nonzero value be chosen.
                    if (ip != 0)
                    {
                        return networkInterface;
                    }

                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static WifiManager getWifiManager(Context context)
    {
        return (WifiManager) context.getSystemService("wifi");
    }

    /**
     * Formats the interface's hardware address with NetAddressUtil.macToString; returns null for a
     * null interface or when reading the address throws SocketException.
     */
    public static String getMacAddress(NetworkInterface networkInterface)
    {
        String macAddress = null;

        if (networkInterface != null)
        {
            try
            {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                macAddress = NetAddressUtil.macToString(hardwareAddress);
            }
            catch (SocketException e)
            {
                e.printStackTrace();
            }
        }

        return macAddress;
    }

    /**
     * Same search as findEthernetInterface, but for names starting with "wlan".
     */
    public static NetworkInterface findWlanInterface()
    {
        NetworkInterface networkInterface = null;

        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements())
            {
                networkInterface = (NetworkInterface) interfaces.nextElement();
                if (networkInterface.getName().startsWith("wlan"))
                {
                    int ip = BlackScreenController.getInterfaceIp(networkInterface);
                    if (ip != 0)
                    {
                        return networkInterface;
                    }

                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prefers the first wlan interface with a nonzero getInterfaceIp; failing that, it returns the
     * first eth interface found in a second pass, or null.
     */
    public static NetworkInterface findWlanOrEthernetInterface()
    {
        NetworkInterface networkInterface = null;

        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements())
            {
                networkInterface = (NetworkInterface) interfaces.nextElement();
                if (networkInterface.getName().startsWith("wlan"))
                {
                    int ip = BlackScreenController.getInterfaceIp(networkInterface);

                    if (ip != 0)
                    {
                        return networkInterface;
                    }
                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }

        // No usable wlan interface: fall back to the first ethernet interface
        try
        {
            // A fresh enumeration is needed because the one from the wlan pass has been run to its
            // end.
            Enumeration ethInterfaces = NetworkInterface.getNetworkInterfaces();

            while (ethInterfaces.hasMoreElements())
            {
                networkInterface = (NetworkInterface) ethInterfaces.nextElement();
                // Unlike findEthernetInterface, no getInterfaceIp check is made here, so an eth
                // interface with a zero value can still be returned.
                if (networkInterface.getName().startsWith("eth"))
                {
                    return networkInterface;
                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
