/*
 * Plain holder for an app's package name, name and version.
 */
package com.yunos.vepsdk.model;

public class AppInfo {
	public String packageName;
	public String name;
	public String version;
}
