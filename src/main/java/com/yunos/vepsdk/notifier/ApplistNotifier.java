/*
 * Callback that delivers a list of AppInfo entries in one call.
 */
package com.yunos.vepsdk.notifier;

import com.yunos.vepsdk.model.AppInfo;

import java.util.List;

public interface ApplistNotifier {
	abstract void onResult(List<AppInfo> applist);
}
