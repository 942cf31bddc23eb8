/*
 * Plain holder pairing a package name with a status string.
 */
package com.yunos.vepsdk.model;

public class AppStatusFromRemote {
	public String packageName;
	public String status;
}
