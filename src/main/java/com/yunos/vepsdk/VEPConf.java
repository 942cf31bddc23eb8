/*
 * Holds the SDK version and the log tag built from it, "vepsdk-1.0.4".
 */
package com.yunos.vepsdk;

public class VEPConf {
	public static String VERSION = "1.0.4";
	public static String TAG = "vepsdk"+"-"+VEPConf.VERSION;
}
