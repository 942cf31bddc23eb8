/*
 * Callback for app lifecycle changes, each tagged as a host or a container app.
 */
package com.yunos.vepsdk.notifier;

public interface AppStatusNotifier {
	final int APP_TYPE_HOST = 1;
	final int APP_TYPE_CNTR = 2;

	final int STATUS_APP_UNKNOWN = -1;

	final int STATUS_HOST_APP_START = 1;
	final int STATUS_HOST_APP_SHOW = 2;
	final int STATUS_HOST_APP_STOP = 3;
	final int STATUS_HOST_APP_HIDE = 4;

	/**
	 * These values overlap the host group, so app_status must be read together with app_type.
	 */
	final int STATUS_CTNR_APP_RESUME = 2;
	final int STATUS_CTNR_APP_STOP = 3;
	final int STATUS_CTNR_APP_DESTROY = 4;

	void onAppStatusChange(int app_type, String pkg, int app_status);
}
