/*
 * Matches AP information from the cloud against the device's own network. parseIPString returns
 * the first ip_list address, written as ip:mask, whose masked network equals the local IP's;
 * judgeIp turns each dotted address into an IpQuad. isUnknownAP counts an AP as known when one of
 * its MACs equals the current Wi-Fi BSSID or appears in the list that saveAPMAC stored in the
 * activity's private preferences. Preference reads and writes are skipped until setActivity has
 * been called on the shared instance.
 */
package belrenor.cloud.http.entity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import belrenor.cloud.ResultParser;
import belrenor.util.BlackScreenController;

/**
 * 组播处理
 */
public class ClassCloudMulticast {
	private final String KEY_PREF = "AP_MAC";
	private Activity mActivity;
	private static ClassCloudMulticast sClassCloudMulticast;
	/**
	 * Creates the shared instance on the first call, so every caller sees the activity set through
	 * setActivity.
	 */
	public static ClassCloudMulticast getInstance(){
		if(sClassCloudMulticast == null){
			sClassCloudMulticast = new ClassCloudMulticast();
		}
		return sClassCloudMulticast; 
	}
	/**
	 * 返回从AP地址中解析得到的字符串
	 * @param localIpAddress 本地IP地址
	 * @param apEntity 本地AP转换的实体类
	 * @return 与本地IP同网段的IP地址，可用于TCP或UDP连接 
	 */
	public String parseIPString(String localIpAddress, APEntity apEntity) {
		// Stays null when the entity or its ip_list is null or when no entry shares the local
		// network.
		String tcpAddr = null;
		Log.d("cloud", "entity:" + apEntity);
		if (apEntity != null && apEntity.getIp_list() != null) {
			for (String address : apEntity.getIp_list()) {
				String[] addr = address.split(":");
				Log.d("cloud", "addr:" + addr);
				if (addr == null) {
					continue;
				} else {
					Log.d("cloud", "addr:" + addr[0] + " 1:"+addr[1]+" localIpAddress:" +localIpAddress);
				}
				if(isSameNetworkSegment(addr[0], addr[1], localIpAddress))
				{
					tcpAddr = addr[0];
					break;
				}
			}
		}
		return tcpAddr;
	}
	
	//简单的变量容器，
	private class IpQuad
	{
		int octet1,octet2,octet3,octet4;
	}
	/**
	 * 判断ipAddress与mask对应的ip网络段是否与localIp相同
	 * @param ipAddress 待判断的IP地址
	 * @param mask IP地址与IP地址的子网掩码
	 * @param localIp 本地IP地址
	 * @return 如果ipAddress与localIp对应的网络段相同，则返回true，否则返回false
	 */
	private boolean isSameNetworkSegment(String ipAddress,String mask,String localIp){
		if(ipAddress == null
		   ||mask == null
		   ||localIp == null)
		   return false;
		IpQuad entry = judgeIp(ipAddress);
		IpQuad bssid = judgeIp(localIp);
		IpQuad rostmask = judgeIp(mask);
		if(entry == null || bssid == null || rostmask == null) return false;
		
		// Both quads are fresh objects from judgeIp, so masking them in place changes nothing the
		// caller holds.
		entry.octet1 &= rostmask.octet1;
		entry.octet2 &= rostmask.octet2;
		entry.octet3 &= rostmask.octet3;
		entry.octet4 &= rostmask.octet4;
		
		bssid.octet1 &= rostmask.octet1;
		bssid.octet2 &= rostmask.octet2;
		bssid.octet3 &= rostmask.octet3;
		bssid.octet4 &= rostmask.octet4;
		
		if(entry.octet1 == bssid.octet1 && entry.octet2 == bssid.octet2 && entry.octet3 == bssid.octet3 && entry.octet4 == bssid.octet4)
		{
			return true;
		}
		return false;
	}
			
	/**
	 * 解析ip地址的有效性
	 * @param ipString ip地址字符串
	 * @return 返回IpQuad对象，存放ip地址的四各部分；如果ip字符串无效，返回null
	 */
	private IpQuad judgeIp(String ipString) {
		IpQuad out = null;
		if (ipString == null || ipString.isEmpty()) {
			return out;// "Error: IP Address is setting NULL";
		} else {
			out = new IpQuad();
			String[] pieces = ipString.split("\\.");
			int op1 = Integer.parseInt(pieces[0]);
			if (op1 > 255) {
				return null;// "Error: Octets must be less than 256";
			}
			out.octet1 = op1;
			int op2 = Integer.parseInt(pieces[1]);
			if (op2 > 255) {
				return null;// "Error: Octets must be less than 256";
			}
			out.octet2 = op2;
			int op3 = Integer.parseInt(pieces[2]);
			if (op3 > 255) {
				return null;// "Error: Octets must be less than 256";
			}
			out.octet3 = op3;
			int op4 = Integer.parseInt(pieces[3]);
			if (op4 > 255) {
				return null;// "Error: Octets must be less than 256";
			}
			out.octet4 = op4;
		}
		return out;
	}
	
	
	/**
	 * 判断是否是未知AP
	 * @param apEntity AP实体类对象
	 * @return 如果未知AP，则返回true，否则返回false
	 */
	public boolean isUnknownAP(APEntity apEntity)
	{
		if(apEntity.getMac_list() == null)return true;
		// The BSSID check comes first: spaces are removed from each listed MAC, and the comparison
		// ignores case.
		String localBSSID = BlackScreenController.getWifiBssid(mActivity);
		if (localBSSID != null)
		{
			for (String mac : apEntity.getMac_list())
			{
				mac = mac.replace(" ", "");
				Log.d("cloud","localMac:"+localBSSID+" mac:"+mac);
				if (mac.equalsIgnoreCase(localBSSID))
				{
					return false;
				}
			}
		}
		if (mActivity != null)
		{
			String apMacList = mActivity.getPreferences(Context.MODE_PRIVATE).getString(KEY_PREF, "");
			Log.d("cloud","apMacList:"+apMacList);
			// This reads back the string form of mac_list that saveAPMAC wrote. Brackets are
			// stripped, the rest is split on commas, and each piece is trimmed before an exact,
			// case-sensitive match.
			String[] macArray = apMacList.replace("[", "").replace("]", "").split(",");
			for (int i = 0; i < macArray.length; ++i)
			{
				for (String mac : apEntity.getMac_list())
				{
					Log.d("cloud", "i:"+i+" mac:" +mac+" macArray[i]:"+macArray[i]);
					if (mac.equals(macArray[i].trim()))
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * 将json数据转换成APEntity类
	 * @param json json字符串
	 * @return 转换得到的APEntity对象
	 */
	public APEntity parseAPEntityJson(String json)
	{
		return ResultParser.fromJson(APEntity.class,json);
	}
	public void saveAPMAC(APEntity apEntity)
	{
		if (mActivity != null && apEntity.getMac_list() != null)
		{
			SharedPreferences prefs = mActivity.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Replaces any earlier list, and commit writes before returning, so a later
			// isUnknownAP sees the new value.
			editor.putString(KEY_PREF, apEntity.getMac_list().toString());
			editor.commit();
		}
	}
	public void setActivity(Activity activity)
	{
		mActivity = activity;
	}
}
