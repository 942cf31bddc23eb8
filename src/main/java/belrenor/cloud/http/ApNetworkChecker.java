/*
 * Checks an AP description (an APEntity parsed from JSON) against the device's network.
 * pickMatchingIp returns the first listed AP address whose subnet, under that entry's own mask,
 * also contains the local IP; parseIp and isSameSubnet supply the octet arithmetic. isMacAllowed
 * compares the current Wi-Fi BSSID, and the MAC list stored in the Activity's preferences, against
 * the entity's MACs. The Activity used for both lookups is held in a field set by setActivity, and
 * getInstance creates the single shared instance on first use.
 */
package belrenor.cloud.http;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import belrenor.cloud.ResultParser;
import belrenor.cloud.http.entity.APEntity;
import belrenor.util.BlackScreenController;

public final class ApNetworkChecker {

	private static ApNetworkChecker instance;

	private static ApNetworkChecker getInstance() {
		if (instance == null) {
			instance = new ApNetworkChecker();
		}
		return instance;
	}

	private String localIp;

	/**
	 * @param localIp 本机ip
	 * @return ap ip
	 */
	private String pickMatchingIp(String localIp, APEntity entity) {
		Log.d("cloud", "entity:" + entity);
		if (entity != null && entity.getIp_list() != null) {
			boolean same = false;
			for (String addr : entity.getIp_list()) {
				String[] mask = addr.split(":");
				Log.d("cloud", "addr:" + mask);
				if (mask != null) {
					Log.d("cloud", "addr:" + mask[0] + " 1:" + mask[1] + " localIpAddress:" + localIp);
					// The first entry on the local subnet wins and its address is returned; null
					// means the list was absent or no entry matched.
					same = isSameSubnet(mask[0], mask[1], localIp);
					if (same) {
						return mask[0];
					}
				}
			}
		}
		return null;
	}

	private static APEntity parseApEntity(String result) {
		return ResultParser.fromJson(APEntity.class, result);
	}

	private Activity activity;

	private void setActivity(Activity activity) {
		this.activity = activity;
	}

	private boolean isSameSubnet(String addr, String mask, String localIp) {
		boolean same = false;
		if (addr != null && mask != null && localIp != null) {
			IpOctets a = parseIp(addr);
			IpOctets b = parseIp(localIp);
			IpOctets c = parseIp(mask);
			if (a != null && b != null && c != null) {
				a.octet1 = a.octet1 & c.octet1;
				a.octet2 = a.octet2 & c.octet2;
				a.octet3 = a.octet3 & c.octet3;
				a.octet4 = a.octet4 & c.octet4;

				b.octet1 = b.octet1 & c.octet1;
				b.octet2 = b.octet2 & c.octet2;
				b.octet3 = b.octet3 & c.octet3;
				b.octet4 = b.octet4 & c.octet4;

				if (a.octet1 == b.octet1 && a.octet2 == b.octet2 && a.octet3 == b.octet3 && a.octet4 == b.octet4) {
					same = true;
				}
			}
		}
		return same;
	}

	// A MAC found in the list yields false; no match yields true.
	private boolean isMacAllowed(APEntity entity) {
		boolean allowed = false;

		// With no MAC list there is nothing to match, so the network is allowed.
		if (entity.getMac_list() == null) {
			allowed = true;
		} else {
			String wifiBSSID = BlackScreenController.getWifiBssid(activity);
			// When no BSSID is available, the loop is skipped and the stored list is still
			// checked.
			if (wifiBSSID != null) {
				for (String mac : entity.getMac_list()) {
					// Spaces are stripped from each listed MAC, and the comparison with the BSSID
					// ignores case.
					mac = mac.replace(" ", "");
					Log.d("cloud", "localMac:" + wifiBSSID + " mac:" + mac);
					if (mac.equalsIgnoreCase(wifiBSSID)) {
						return allowed;
					}
				}
			}
			// Without an Activity the stored list is not read and the method falls through to
			// allowing the network.
			if (activity != null) {
				// The stored "AP_MAC" text loses its brackets and is split on commas, so "[a, b]"
				// gives a and b, trimmed and matched exactly.
				SharedPreferences sp = activity.getPreferences(Activity.MODE_PRIVATE);
				String apMacList = sp.getString("AP_MAC", "");
				Log.d("cloud", "apMacList:" + apMacList);
				apMacList = apMacList.replace("[", "");
				apMacList = apMacList.replace("]", "");
				String[] macArray = apMacList.split(",");

				for (int i = 0; i < macArray.length; i++) {
					for (String mac : entity.getMac_list()) {
						Log.d("cloud", "i:" + i + " mac:" + mac + " macArray[i]:" + macArray[i]);
						if (mac.equals(macArray[i].trim())) {
							return allowed;
						}
					}
				}
			}
			// Reached only when neither the BSSID nor any stored MAC matched an entry.
			allowed = true;
		}

		return allowed;
	}

	private IpOctets parseIp(String ip) {
		IpOctets ipAddress = null;
		if (ip != null && ip.isEmpty() == false) {
			int a = 0, b = 0, c = 0, d = 0;
			ipAddress = new IpOctets(this);
			// The text is split on dots and the first four parts are parsed in turn. Any octet
			// above 255 makes the result null, and so does a null or empty string.
			String[] addrArray = ip.split("\\.");

			a = Integer.parseInt(addrArray[0]);
			if (a > 255) {
				return null;
			}
			ipAddress.octet1 = a;

			b = Integer.parseInt(addrArray[1]);
			if (b > 255) {
				return null;
			}
			ipAddress.octet2 = b;

			c = Integer.parseInt(addrArray[2]);
			if (c > 255) {
				return null;
			}
			ipAddress.octet3 = c;

			d = Integer.parseInt(addrArray[3]);
			if (d > 255) {
				return null;
			}
			ipAddress.octet4 = d;
		}
		return ipAddress;
	}

}
